package app.home

import app.api.UserApi
import app.model.IdListResponse
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope

class LoginGatedFetchLambda {
    // Without a login session an empty response is returned instead of fetching.
    suspend operator fun invoke(scope: CoroutineScope): IdListResponse {
        // Checked on every call; exceptions from the fetch propagate, with no runCatching.
        return if (LoginHelper.hasSession) {
            UserApi().fetchBlockedUserIds()
        } else {
            IdListResponse()
        }
    }
}
