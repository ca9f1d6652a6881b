/*
 * Timer task that hands each tick to a Handler, so the position update runs on that handler's
 * thread instead of the timer thread.
 */
package jp.co.valvilio.nba.screen.event

import android.os.Handler
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import java.util.TimerTask

class PlaybackPositionTask(
    private val handler: Handler,
    private val viewModel: EventViewModel,
    private val player: RExoPlayer?
) : TimerTask() {

    override fun run() {
        handler.post(PlaybackPositionUpdater(viewModel, player))
    }

}
