/*
 * Refreshes the session when needed and registers the device with the keyword. Any exception is
 * caught, so the returned pair carries either the response or the throwable instead of throwing.
 */
package jp.co.valvilio.nba.screen.video

import app.api.UserApi
import app.model.BaseResponse
import jp.co.valvilio.nba.util.LoginHelper

class FetchAccountCoroutine(private val keyword: String) {
    suspend fun fetch(): Pair<BaseResponse?, Throwable?> {
        val result = runCatching {
            LoginHelper.refreshSessionIfNeeded()
            UserApi().registerDevice(keyword)
        }

        val msg = result.getOrNull()
        val throwable = result.exceptionOrNull()

        return Pair(msg, throwable)
    }
}
