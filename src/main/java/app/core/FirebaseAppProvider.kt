package app.core

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * The Firebase app the Firebase SDKs are bound to: the default app, initialized from [context]
 * on first use. Null when Firebase has no options for this package.
 */
object FirebaseAppProvider {
    fun getApp(context: Context): FirebaseApp? =
        FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context)
}
