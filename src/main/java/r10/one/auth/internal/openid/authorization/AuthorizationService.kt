package r10.one.auth.internal.openid.authorization

import android.app.PendingIntent
import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import browser.BrowserDescriptor

/** Starts the authorization in the chosen browser, through AuthorizationManagementActivity. */
class AuthorizationService(private val browser: BrowserDescriptor) {

    fun openCustomTab(
        customTabsIntent: CustomTabsIntent,
        authorizationRequest: AuthorizationRequest,
        activityContext: Context,
        completedAuthResponseIntent: PendingIntent,
        completedAuthErrorIntent: PendingIntent,
    ) {
        val authIntent = customTabsIntent.intent.apply {
            setPackage(browser.packageName)
            data = authorizationRequest.toUri()
        }
        activityContext.startActivity(
            AuthorizationManagementActivity.createStartIntent(
                activityContext,
                authorizationRequest,
                authIntent,
                completedAuthResponseIntent,
                completedAuthErrorIntent,
            ),
        )
    }
}
