/*
 * Builds picture-in-picture controls and checks whether picture-in-picture can be used.
 * buildActions returns one RemoteAction whose PendingIntent broadcasts INTENT_ACTION with a play
 * or pause control type, which PipActionReceiver turns into callback calls. isPipAllowed chains
 * isPipEnabled, the device's picture-in-picture feature and the app-op mode for this app's uid.
 * hasLeaguePass separately reads the stored subscription from AppPreferences.
 */
package pip

import app.binding.getStringFromResource
import app.favorite.AppPreferences
import app.nba.model.LeaguePassPlan
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import pip.PipActionReceiver.Companion.CONTROL_TYPE_PAUSE
import pip.PipActionReceiver.Companion.CONTROL_TYPE_PLAY
import pip.PipActionReceiver.Companion.EXTRA_CONTROL_TYPE
import pip.PipActionReceiver.Companion.INTENT_ACTION
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build

object PipActions {

    private fun pendingActionIntent(
        context: Context, actionType: PipAction
    ): PendingIntent {
        // Play and pause need different request codes: both intents share one action, so with the
        // same code FLAG_UPDATE_CURRENT would overwrite the stored extra and both buttons would
        // send the same control type.
        val requestCode = if (actionType == PipAction.PLAY) 0 else 1
        val intent = if (actionType == PipAction.PLAY) Intent(INTENT_ACTION).putExtra(
            EXTRA_CONTROL_TYPE, CONTROL_TYPE_PLAY
        )
        else Intent(INTENT_ACTION).putExtra(
            EXTRA_CONTROL_TYPE, CONTROL_TYPE_PAUSE
        )
        // Setting the package keeps the broadcast within this app.
        intent.setPackage(context.packageName)
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun pauseAction(context: Context): RemoteAction {
        return RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_pip_action_pause),
            R.string.accessibility_pause.getStringFromResource(),
            R.string.accessibility_pause.getStringFromResource(),
            pendingActionIntent(context, PipAction.PAUSE)
        )
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun playAction(context: Context): RemoteAction {
        return RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_pip_action_play),
            R.string.str_play.getStringFromResource(),
            R.string.str_play.getStringFromResource(),
            pendingActionIntent(context, PipAction.PLAY)
        )
    }

    fun isPipEnabled(): Boolean {
        return true
    }

    private fun isPipSupported(): Boolean {
        return isPipEnabled() && NbaApplication.appContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        )
    }

    fun isPipAllowed(): Boolean {
        if (isPipSupported()) {
            val context = NbaApplication.appContext
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // From Q onward unsafeCheckOpNoThrow is called, and checkOpNoThrow is used on older
            // releases; both return a mode instead of throwing.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
                context.packageName
            )
            else appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
                context.packageName
            )
            // Only MODE_ALLOWED counts, so ignored, errored or default modes give false.
            return mode == AppOpsManager.MODE_ALLOWED
        }
        return false
    }

    /**
     * The list holds a single entry that toggles the current state: a pause action when isPlaying
     * is true, otherwise a play action.
     */
    fun buildActions(context: Context, isPlaying: Boolean): ArrayList<RemoteAction> {
        val actions = ArrayList<RemoteAction>()
        if (isPlaying)
            actions.add(pauseAction(context))
        else
            actions.add(playAction(context))
        return actions
    }

    enum class PipAction {
        PLAY, PAUSE
    }

    fun hasLeaguePass(context: Context): Boolean {
        // With no stored response, subscription is null and its productType is null, which falls
        // to the else branch and yields false.
        val subscription = AppPreferences(context).currentSubscriptionResponse?.toSubscription()
        var hasLeaguePass = false
        // Only the five listed LeaguePassPlan values set the flag; any other product type leaves
        // it false.
        when (subscription?.productType) {
            LeaguePassPlan.LeaguePassSeason, LeaguePassPlan.LeaguePassMonthly, LeaguePassPlan.LeaguePassAnnual, LeaguePassPlan.LeaguePassBusiness, LeaguePassPlan.LeaguePassForRMobile -> {
                hasLeaguePass = true
            }
            else -> {}
        }
        return hasLeaguePass
    }
}
