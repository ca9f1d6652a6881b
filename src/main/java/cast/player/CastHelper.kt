package cast.player

import android.content.Context
import android.view.Menu
import androidx.mediarouter.app.MediaRouteButton
import app.analytics.CdmDiagnostics
import app.cast2.CastSessionHolder
import app.favorite.AppPreferences
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Cast setup helpers. Failures are sent to CdmDiagnostics instead of being thrown, so callers
 * never see an exception from here.
 */
object CastHelper {
    /**
     * Retrieve current CastContext.
     *
     * @param applicationContext Current application context.
     * @return CastContext instance, or null if unavailable.
     */
    fun getCastContext(applicationContext: Context) : CastContext? {
        // Stays null when Play Services is missing or out of date, and when getSharedInstance
        // throws.
        var castContext: CastContext? = null
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS) {
            try {
                castContext = CastContext.getSharedInstance(applicationContext)
            } catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
        }
        return castContext
    }

    /**
     * Setup chromecast button to menu.
     *
     * @param applicationContext Current application context.
     * @param menu Menu holding the Chromecast item.
     * @param id Chromecast menu item id.
     */
    fun setUpMenuCastButton(applicationContext: Context, menu: Menu?, id: Int) {
        // Without a menu there is nothing to attach to, so this is a silent no-op.
        if (menu == null) {
            return
        }

        try {
            val item = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, id)
            // If the item's action view is not a MediaRouteButton, the dialog factory is never
            // set.
            val mediaRouterButton = item.actionView as? MediaRouteButton ?: return
            // The NBA TV flag is read from preferences once, here. A later preference change only
            // takes effect when the button is set up again.
            mediaRouterButton.dialogFactory = CastDialogFactory(
                AppPreferences(applicationContext).isShowingNbaTvCast
            )
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouterButton)
        } catch (e: Exception) {
            CdmDiagnostics.recordException(e)
        }
    }

    /**
     * Setup chromecast button to media route button.
     *
     * @param applicationContext Current application context.
     * @param mediaRouteButton Chromecast MediaRouteButton.
     */
    fun setUpCastButton(applicationContext: Context, mediaRouteButton: MediaRouteButton?) {
        if (mediaRouteButton == null) {
            return
        }

        try {
            mediaRouteButton.dialogFactory = CastDialogFactory(
                AppPreferences(applicationContext).isShowingNbaTvCast
            )
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
            // Only this entry point refreshes the session holder. The menu variant does not.
            CastSessionHolder.registerListener()
        } catch (e: Exception) {
            CdmDiagnostics.recordException(e)
        }
    }
}
