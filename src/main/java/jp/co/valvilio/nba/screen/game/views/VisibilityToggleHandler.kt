/*
 * Reports and lays out the player controls as visible exactly when playerExoArt is VISIBLE, using
 * the current orientation and never picture-in-picture.
 */
package jp.co.valvilio.nba.screen.game.views

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import app.databinding.PlayerControlViewBinding

class VisibilityToggleHandler(
    private val binding: PlayerControlViewBinding,
    private val view: GameDetailPlaybackView
) : (FrameLayout) -> Unit {

    override fun invoke(it: FrameLayout) {
        val isVisible = binding.playerExoArt.visibility == View.VISIBLE
        // The listener, if set, receives the state before the layout and controls change.
        view.visibilityChangeListener?.invoke(isVisible)
        val isLandscape = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        view.updateLayout(isLandscape, isVisible, isPip = false)
        view.setControlsVisible(isVisible)
    }
}
