/*
 * Shows the given error text, and enables retry only when that text is non-empty and isWhitespace
 * is false.
 */
package jp.co.valvilio.nba.screen.game.views

import app.binding.isWhitespace

class ErrorTextHandler(
    private val view: GameDetailPlaybackView
) : (String) -> Unit {

    override fun invoke(it: String) {
        view.gameDetailBinding.retryButton.isEnabled = it.isNotEmpty() && !it.isWhitespace()
        view.gameDetailBinding.errorText.text = it
    }
}
