/*
 * Registers a device token after refreshing the session if needed. It returns exactly one non-null
 * side: the response on success, or the caught Throwable.
 */
package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import jp.co.valvilio.nba.util.LoginHelper
import app.model.BaseResponse

class LiveChatTokenCoroutine(private val token: String) {
    suspend fun execute(): Pair<BaseResponse?, Throwable?> {
        return try {
            LoginHelper.refreshSessionIfNeeded()
            val baseResponse: BaseResponse = UserApi().registerDevice(token)
            Pair(baseResponse, null)
        } catch (error: Throwable) {
            // Catches Throwable, not just Exception, so the caller gets every failure in the pair
            // instead of a throw.
            Pair(null, error)
        }
    }
}
