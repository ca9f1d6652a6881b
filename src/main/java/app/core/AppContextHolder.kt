package app.core

import android.content.Context
import jp.co.valvilio.nba.NbaApplication

/**
 * Gives the trackers the application context without holding an activity.
 */
object AppContextHolder {
    val INSTANCE: Context
        get() = NbaApplication.appContext
}
