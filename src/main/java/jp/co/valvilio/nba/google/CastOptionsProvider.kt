/*
 * Supplies the Cast framework's configuration. getCastOptions builds the notification options
 * first, wraps them in media options, and then wraps those in the final CastOptions, so each
 * builder depends on the one before it. A tap on the notification opens TopActivity, and the
 * expanded controller is ExpandedControlsActivity; both are passed as class names, not instances.
 */
package jp.co.valvilio.nba.google

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import jp.co.valvilio.nba.cast.views.ExpandedControlsActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import app.cast.notification.CastNotificationActions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions: NotificationOptions = NotificationOptions.Builder()
                .setNotificationActionsProvider(CastNotificationActions(context))
                .setTargetActivityClassName(TopActivity::class.java.name)
                .build()

        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                .build()

        return CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                .setEnableReconnectionService(true)
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * An empty list adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider> =
        ArrayList()
}
