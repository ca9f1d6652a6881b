package startup

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The first work of the app's start: Firebase, which the crash reporting and analytics set up
 * right after it in NbaApplication.onCreate need. On a device Firebase's own start-up provider
 * may have done it already; then this changes nothing.
 */
class StartupTasks(private val application: Application) {
    fun start() {
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application)
        }
    }
}
