/*
 * Refreshes the session if needed and fetches settings, returning (settings, null) on success or
 * (null, error) when any Throwable is caught.
 */
package jp.co.valvilio.nba.screen.game

import app.api.UserApi
import jp.co.valvilio.nba.util.LoginHelper
import app.model.ViewingDevicesResponse

internal suspend fun LoginFetchCoroutine(): Pair<ViewingDevicesResponse?, Throwable?> =
    try {
        LoginHelper.refreshSessionIfNeeded()
        UserApi().fetchSettings() to null
    } catch (error: Throwable) {
        null to error
    }
