package jp.co.valvilio.nba.screen.game.views

import android.content.res.Configuration
import android.widget.FrameLayout

class OrientationToggleHandler(
    private val view: GameDetailPlaybackView
) : (FrameLayout) -> Unit {

    override fun invoke(it: FrameLayout) {
        // The controls show when hidden and hide when shown; isPip is always false, so this path
        // never lays out for picture-in-picture.
        val isVisible = !view.playerView.isControllerFullyVisible
        view.visibilityChangeListener?.invoke(isVisible)
        val isLandscape = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        view.updateLayout(isLandscape, isVisible, isPip = false)
        view.setControlsVisible(isVisible)
    }
}
