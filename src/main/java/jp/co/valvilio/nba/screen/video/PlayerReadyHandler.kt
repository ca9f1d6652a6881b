/*
 * Runs once a player is available and wires the detail playback view to the fragment's video and
 * player view models. It then applies the current fullscreen state, layout and orientation to both
 * fragment and view. After the view is set up, it builds an orientation controller on the
 * fragment's content container and binds it to the view lifecycle. Finally, the player, which may
 * be null, is paused.
 */
package jp.co.valvilio.nba.screen.video

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import app.binding.getWindowMode
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import app.favorite.OrientationController
import jp.co.valvilio.nba.screen.video.views.VideoDetailPlaybackView
import app.model.VideoResponse2
import app.player2.PlaybackAction

class PlayerReadyHandler(
    private val view: VideoDetailPlaybackView,
    private val fragment: VideoDetailFragment,
    private val videoData: VideoResponse2.VideoData
) : (RExoPlayer?) -> Unit {

    override fun invoke(player: RExoPlayer?) {
        onPlayerReady(player)
    }

    private fun onPlayerReady(player: RExoPlayer?) {
        with(view) {
            setWifiAllowed(fragment.awaitingConsent)
            setTitle(videoData.title)
            setViewModel(fragment.videoViewModel)
            fragment.playerViewModel?.let(view::setPlayerViewModel)
            observeViewModel(fragment.viewLifecycleOwner)
            // Each stretch-button toggle first requests the matching orientation, then updates the
            // fullscreen state of the fragment and then of the view.
            setOnClickStretchButtonAction { toggleFullscreen ->
                fragment.requestOrientation(fragment.getWindowMode(toggleFullscreen))
                fragment.setFullscreenMode(toggleFullscreen)
                view.applyFullscreen(toggleFullscreen)
            }
            // The binding value is nullable, so it is compared with true.
            val isFullscreen = fragment.requireBinding().isFullscreen == true
            fragment.setFullscreenMode(isFullscreen)
            updateLayoutParams(
                fragment.resources.configuration.orientation == ORIENTATION_LANDSCAPE,
                isFullscreen,
                false
            )
            applyFullscreen(isFullscreen)
            // Brings the view's position in line with playback, and overrides the view rights.
            syncPlaybackPosition(shouldOverrideViewRights = true)
            setWifiAlertListener(fragment.playbackCallbacks)
            fragment.requestOrientation(fragment.getWindowMode(isFullscreen))
        }
        // This overwrites any controller already stored in playerController.
        fragment.playerController = OrientationController(
            fragment,
            fragment.requireBinding().contentContainer
        ).apply {
            attach(fragment.viewLifecycleOwner)
        }

        // A null player skips the pause, but the view setup above has already happened.
        player?.dispatchControl(PlaybackAction.Pause)
    }
}
