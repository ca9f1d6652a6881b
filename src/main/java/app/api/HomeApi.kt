/*
 * Fetches the hero block through the shared service, taking no arguments.
 */
package app.api

import api.ApiClient
import app.model.HeroResponse

class HomeApi {

    suspend fun fetchHomeContent(): HeroResponse {
        return ApiClient.service.getHeroBlock()
    }
}
