package jp.co.valvilio.nba.screen.game

import android.os.Handler
import java.util.TimerTask

class DisconnectTimerTask(
    private val handler: Handler,
    private val fragment: GameDetailFragment
) : TimerTask() {
    /**
     * Runs on the Timer thread, so the disconnect is posted to handler's thread.
     */
    override fun run() {
        handler.post(DisconnectRunnable(fragment))
    }

}
