/*
 * Resets the playback view's error text to the generic error string resource.
 */
package jp.co.valvilio.nba.screen.game.views

import jp.co.valvilio.nba.R

class SetErrorTextAction(
    private val view: GameDetailPlaybackView
) : () -> Unit {

    override fun invoke() {
        view.gameDetailBinding.errorText.setText(R.string.error)
    }
}
