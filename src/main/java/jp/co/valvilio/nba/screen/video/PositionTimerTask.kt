package jp.co.valvilio.nba.screen.video

import android.os.Handler
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import java.util.TimerTask

/**
 * Timer task that passes the player's current position to the view model on the handler's thread.
 *
 * @param handler to post runnables to UI thread
 */
internal class PositionTimerTask(
    private val handler: Handler,
    private val viewModel: VideoViewModel,
    private val player: RExoPlayer?
) : TimerTask() {

    override fun run() {
        // run() is called on the Timer's own thread. The position is read and passed to the view
        // model on the handler's thread. A null player passes null.
        handler.post {
            viewModel.resumePlayback(player?.currentPosition?.toInt(), false)
        }
    }
}
