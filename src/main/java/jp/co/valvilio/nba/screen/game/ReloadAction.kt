/*
 * Reloads the game data with both flags set, leaves fullscreen and requests the non-fullscreen
 * window orientation.
 */
package jp.co.valvilio.nba.screen.game

import app.binding.getWindowMode

internal class ReloadAction(
    private val fragment: GameDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadGameData(true, true)
        fragment.isFullscreen = false
        fragment.requestOrientation(fragment.getWindowMode(false))
    }
}
