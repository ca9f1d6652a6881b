/*
 * Refreshes the session if needed, then fetches user settings and returns them in a pair with a
 * null error.
 */
package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import app.model.ViewingDevicesResponse

internal class LoginAndFetchCoroutine(
    private val coroutineScope: CoroutineScope
) {

    suspend operator fun invoke(): Pair<ViewingDevicesResponse?, Throwable?> {
        return try {
            LoginHelper.refreshSessionIfNeeded()
            val settings = UserApi().fetchSettings()
            Pair(settings, null)
        } catch (e: Throwable) {
            // Because Throwable is caught, any failure from either call returns (null, error)
            // instead of propagating.
            Pair(null, e)
        }
    }
}
