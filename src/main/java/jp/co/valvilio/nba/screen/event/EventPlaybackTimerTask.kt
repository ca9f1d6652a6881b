/*
 * run is called on the Timer's own thread, so all of its work is posted to the handler and runs on
 * that handler's thread instead. The alert cannot be cancelled, so its OK action is the only way
 * out; that action leaves fullscreen and requests the windowed orientation before it reloads the
 * playback state.
 */
package jp.co.valvilio.nba.screen.event

import android.os.Handler
import app.binding.getStringFromResource
import app.binding.getWindowMode
import app.binding.sendControlBroadcast
import app.dialog.AlertMessageDialog
import java.util.TimerTask
import jp.co.valvilio.nba.R
import app.player2.PlaybackAction

/**
 * Resets playback on the handler's thread, then either broadcasts the event in
 * picture-in-picture mode or shows an alert that reloads the playback state.
 */
class EventPlaybackTimerTask(
    private val handler: Handler,
    private val fragment: EventDetailFragment
) : TimerTask() {
    
    override fun run() {
        handler.post {
            // The timer may fire after the fragment has lost its context; in that case both the
            // reset and the dialog are skipped.
            if (fragment.context == null) {
                return@post
            }
            
            // Nothing is reset when there is no player view model or no player.
            fragment.getPlayerViewModel()?.player?.value?.dispatchControl(
                PlaybackAction.Reset
            )
            
            if (fragment.isInPipMode) {
                fragment.sendControlBroadcast()
            } else {
                AlertMessageDialog.show(
                    fm = fragment.parentFragmentManager,
                    message = getStringFromResource(R.string.not_enough_bandwidth),
                    positiveResId = R.string.ok_lowercase,
                    positiveAction = {
                        fragment.isFullscreen = false
                        fragment.requestOrientation(fragment.getWindowMode(false))
                        fragment.getEventViewModel().reloadPlaybackState()
                    },
                    cancelable = false
                )
            }
        }
    }
}
