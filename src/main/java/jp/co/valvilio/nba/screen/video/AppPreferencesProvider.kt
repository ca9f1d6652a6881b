/*
 * Gives a new AppPreferences on the application context each time it is invoked.
 */
package jp.co.valvilio.nba.screen.video

import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication

internal object AppPreferencesProvider : () -> AppPreferences {
    override fun invoke(): AppPreferences = AppPreferences(NbaApplication.appContext)
}
