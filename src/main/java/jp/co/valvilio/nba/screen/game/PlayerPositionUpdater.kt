/*
 * A Runnable that sends the player's current position to GameViewModel.resumeFromPosition, always
 * with false as the second argument. It sends null when the view model is paused or there is no
 * player.
 */
package jp.co.valvilio.nba.screen.game

import com.valvilio.gssd.androidexoplayer.RExoPlayer

internal class PlayerPositionUpdater(
    private val viewModel: GameViewModel,
    private val player: RExoPlayer?
) :
    Runnable {
    override fun run() {
        viewModel.resumeFromPosition(
            if (!viewModel.paused) {
                player?.currentPosition?.toInt()
            } else {
                null
            }, false
        )
    }
}
