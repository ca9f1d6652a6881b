/*
 * When invoked with AMS data, builds a fresh playback view for the game model held by the
 * construction-time game state and swaps it into the fragment's container through replaceChild.
 */
package jp.co.valvilio.nba.screen.game

import android.content.Context
import app.binding.replaceChild

internal class ContentLayoutUpdater(
    private val fragment: GameDetailFragment,
    private val context: Context,
    private val gameState: GameViewModel.GameState,
) : (GameViewModel.AmsData) -> Unit {
    override fun invoke(amsData: GameViewModel.AmsData) = onAmsData(amsData)

    private fun onAmsData(amsData: GameViewModel.AmsData) {
        fragment.binding.container.replaceChild(
            fragment.createPlaybackViewFor(
                context,
                gameState.gameModel,
                amsData,
            ),
        )
    }
}
