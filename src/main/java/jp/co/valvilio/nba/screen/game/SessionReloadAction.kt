/*
 * Callback that reloads game data, passing true and then false.
 */
package jp.co.valvilio.nba.screen.game

/** Handles refresh action. */
internal class SessionReloadAction(
    private val viewModel: GameViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadGameData(true, false)
    }
}
