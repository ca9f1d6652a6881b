/*
 * Lazily creates one shared FirebaseAnalytics instance using double-checked locking on a private
 * lock, built from the provider app's application context when that exists, otherwise from
 * AppContextHolder.INSTANCE.
 */
package app.analytics2

import app.core.AppContextHolder
import app.core.FirebaseAppProvider
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
internal var analytics: FirebaseAnalytics? = null

private val lock: Any = Any()

internal fun AppContextHolder.getOrCreateAnalytics(): FirebaseAnalytics {
    if (analytics == null) {
        synchronized(lock) {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(FirebaseAppProvider.getApp(AppContextHolder.INSTANCE)?.applicationContext ?: AppContextHolder.INSTANCE)
            }
        }
    }
    return analytics!!
}
