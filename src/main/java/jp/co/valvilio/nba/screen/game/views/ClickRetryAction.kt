/*
 * Simulates a tap on the retry button, running its click listener.
 */
package jp.co.valvilio.nba.screen.game.views

class ClickRetryAction(
    private val view: GameDetailPlaybackView
) : () -> Unit {

    override fun invoke() {
        view.gameDetailBinding.retryButton.performClick()
    }
}
