/*
 * Sets up the game detail playback view once a player is ready, then installs a new orientation
 * controller on the fragment. The view is wired to the fragment's window, cellular setting, view
 * models and view lifecycle, and its stretch and login buttons are given actions. The fragment's
 * current fullscreen value is then pushed to the fragment, the view's stretch and details state,
 * and the requested orientation, so setup restores whichever mode was active. The player argument
 * itself is not used here.
 */
package jp.co.valvilio.nba.screen.game

import android.content.res.Configuration
import app.base.BaseActivity
import app.binding.getWindowMode
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import app.favorite.OrientationController
import jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView

class PlayerSetupHandler(
    private val playbackView: GameDetailPlaybackView,
    private val fragment: GameDetailFragment
) : (RExoPlayer) -> Unit {
    override fun invoke(player: RExoPlayer) {
        setupPlayback(player)
    }

    fun setupPlayback(player: RExoPlayer) {
        playbackView.apply {
            setWindow(fragment.activity?.window)
            setAllowCellular(fragment.isAllowedCellular)
            setViewModel(fragment.viewModel)
            fragment.playerViewModel?.let { setPlayerViewModel(it) }
            // Viewing starts here (start_flg 1, the concurrent-view check), as the video page's player setup reports it;
            // no position, so the saved resume position stays.
            fragment.viewModel.resumeFromPosition(null, isComplete = true)
            attachLifecycle(fragment.viewLifecycleOwner)
            // A stretch tap updates the orientation request, the fragment's fullscreen flag and
            // the view's stretch mode together.
            setOnClickStretchButtonAction { stretch ->
                fragment.requestOrientation(fragment.getWindowMode(stretch))
                fragment.setFullscreen(stretch)
                setStretchMode(stretch)
            }
            // The cast is unchecked, so the login action expects the host activity to be a
            // BaseActivity.
            setLoginAction { (fragment.activity as BaseActivity).checkLogin() }
            // This is read once, so the fragment, the view and the orientation request all get the
            // same value.
            val isFullscreen: Boolean = fragment.isFullscreen
            fragment.setFullscreen(isFullscreen)
            // Landscape is taken from the current resource configuration rather than from the
            // fullscreen flag.
            updateOrientation(
                isScreenLandscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                isFullscreen, false
            )
            setStretchMode(isFullscreen)
            setDetailsVisible(isFullscreen)
            resetControls()
            setPlaybackVisible(true)
            setWifiAlertListener(fragment.wifiAlertListener)
            fragment.requestOrientation(fragment.getWindowMode(isFullscreen))
        }

        // This overwrites any earlier controller reference, and the new controller is tied to the
        // fragment's view lifecycle.
        fragment.playbackController =
        OrientationController(fragment, fragment.binding.container)
            .also { controller ->
                controller.attach(fragment.viewLifecycleOwner)
            }
    }
}
