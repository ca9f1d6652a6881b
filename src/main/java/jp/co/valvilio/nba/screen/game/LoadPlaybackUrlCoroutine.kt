/*
 * Refreshes the session and registers the device token through the user API. It returns a pair
 * holding the response on success or the caught throwable on failure, with the other side null.
 */
package jp.co.valvilio.nba.screen.game

import app.api.UserApi
import app.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import jp.co.valvilio.nba.util.LoginHelper

internal class LoadPlaybackUrlCoroutine(
    private val token: String
) {
    suspend fun execute(scope: CoroutineScope): Pair<BaseResponse?, Throwable?> {
        return try {
            LoginHelper.refreshSessionIfNeeded()
            Pair(UserApi().registerDevice(token), null)
        } catch (e: Throwable) {
            Pair(null, e)
        }
    }
}
