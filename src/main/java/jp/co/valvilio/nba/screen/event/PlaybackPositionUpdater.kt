/*
 * Reads the player's current position and passes it to the view model's resume-position logic.
 */
package jp.co.valvilio.nba.screen.event

import com.valvilio.gssd.androidexoplayer.RExoPlayer

class PlaybackPositionUpdater(private val viewModel: EventViewModel, private val player: RExoPlayer?) : Runnable {

    override fun run() {
        val playbackPosition =
            if (!viewModel.casting && player != null) player.currentPosition.toInt() else null
        viewModel.playFromResumePosition(playbackPosition, false)
    }

}
