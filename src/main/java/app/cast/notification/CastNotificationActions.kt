/*
 * Builds the buttons for the cast media notification. The play/pause button is left out when the
 * isShowingNbaTvCast preference is set, and the stop button is always added. Each added button's
 * position is also recorded as a compact-view index. These indices are rebuilt on every
 * getNotificationActions call, so getCompactViewActionIndices reflects the last call.
 */
package app.cast.notification

import android.content.Context
import app.favorite.AppPreferences
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationAction
import com.google.android.gms.cast.framework.media.NotificationActionsProvider

class CastNotificationActions(private val context: Context) : NotificationActionsProvider(context) {

    private val compactViewIndices = ArrayList<Int>()

    private var actionCount = 0

    override fun getCompactViewActionIndices() = compactViewIndices.toIntArray()

    override fun getNotificationActions(): MutableList<NotificationAction> {
        compactViewIndices.clear()
        actionCount = 0
        val actions = ArrayList<NotificationAction>()

        if (!AppPreferences(context).isShowingNbaTvCast) {
            // Add play/pause action.
            actions += NotificationAction.Builder()
                .setAction(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK).build()
            // The post-increment records the current position and then advances it, so play/pause
            // gets 0 and stop gets 1. When play/pause is hidden, stop gets 0.
            compactViewIndices += actionCount++
        }

        // Add stop action.
        actions += NotificationAction.Builder()
            .setAction(MediaIntentReceiver.ACTION_STOP_CASTING).build()
        compactViewIndices += actionCount++
        return actions
    }
}
