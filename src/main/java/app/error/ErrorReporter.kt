package app.error

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reporting: breadcrumb messages and non-fatal errors go to the debug log and, once Firebase
 * is set up, to Crashlytics. [CrashReporter] is the same reporter under the name some callers use.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    fun log(message: Any?) = CrashReporter.log(message)

    fun report(t: Throwable) = CrashReporter.report(t)

    object CrashReporter {
        private val crashlytics: FirebaseCrashlytics?
            get() = if (FirebaseApp.getApps(jp.co.valvilio.nba.NbaApplication.appContext).isEmpty()) null
            else FirebaseCrashlytics.getInstance()

        fun log(message: Any?) {
            Log.d(TAG, message.toString())
            crashlytics?.log(message.toString())
        }

        fun report(t: Throwable) {
            Log.w(TAG, t)
            crashlytics?.recordException(t)
        }

        fun logException(t: Throwable) = report(t)
    }
}
