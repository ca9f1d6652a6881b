/*
 * Builds a new AppPreferences on the application context each time it is invoked.
 */
package jp.co.valvilio.nba.screen.game

import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication

object AppPreferencesFactory : () -> AppPreferences {
    override fun invoke(): AppPreferences {
        return AppPreferences(NbaApplication.appContext)
    }
}
