/*
 * Timer tick that posts a new PlayerPositionUpdater to the handler, so the player is read on the
 * handler's thread rather than the timer thread.
 */
package jp.co.valvilio.nba.screen.game

import android.os.Handler
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import java.util.TimerTask

class PollingTimerTask(
    private val handler: Handler,
    private val viewModel: GameViewModel,
    private val player: RExoPlayer?
) : TimerTask() {
    override fun run() {
        handler.post(PlayerPositionUpdater(viewModel, player))
    }
}
