/*
 * Callback that reloads game data with both flags set to true.
 */
package jp.co.valvilio.nba.screen.game

/** Handles force refresh action. */
internal class ForceReloadAction(
    private val viewModel: GameViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadGameData(true, true)
    }
}
