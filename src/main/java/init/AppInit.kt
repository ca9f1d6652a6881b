package init

import android.app.Application

/**
 * The app-wide start hook NbaApplication calls once its services are registered. Everything the
 * code needs at start is done by the calls around it, so there is nothing more to do here.
 */
object AppInit {
    fun start(application: Application) {
    }
}
