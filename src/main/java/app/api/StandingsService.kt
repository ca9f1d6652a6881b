/*
 * Returns the logged-in user's current subscriptions from ApiClient.service, or an empty
 * SubscriptionResponse without a request when nobody is logged in.
 */
package app.api

import api.ApiClient
import app.favorite.AppUtil
import app.model.SubscriptionResponse

class StandingsService {

    suspend fun fetchStandings(): SubscriptionResponse {
        return if (AppUtil.isLoggedIn()) {
            ApiClient.service.getCurrentSubscriptions()
        } else {
            SubscriptionResponse()
        }
    }
}
