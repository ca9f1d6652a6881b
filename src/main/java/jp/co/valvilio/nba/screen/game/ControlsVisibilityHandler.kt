/*
 * Hides the playback view's controls when the visibility flag turns false.
 */
package jp.co.valvilio.nba.screen.game

import jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView

class ControlsVisibilityHandler(
    private val view: GameDetailPlaybackView
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        onControlsVisibilityChanged(b)
    }

    fun onControlsVisibilityChanged(b: Boolean) {
        // A true value is ignored, so this handler never shows the controls.
        if (!b) view.hideControls()
    }
}
