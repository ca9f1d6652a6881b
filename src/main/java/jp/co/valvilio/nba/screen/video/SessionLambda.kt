/*
 * Returns the blocked user IDs, or a default-constructed IdListResponse with no network call when
 * there is no session.
 */
package jp.co.valvilio.nba.screen.video

import app.api.UserApi
import app.model.IdListResponse
import jp.co.valvilio.nba.util.LoginHelper

class SessionLambda {
    
    suspend operator fun invoke(): IdListResponse {
        return when {
            !LoginHelper.hasSession -> IdListResponse()
            else -> UserApi().fetchBlockedUserIds()
        }
    }
}
