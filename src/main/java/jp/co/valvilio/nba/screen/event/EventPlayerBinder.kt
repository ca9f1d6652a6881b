/*
 * Invoked with the player once it is available, this callback wires the playback view to the
 * fragment, its view models and its view lifecycle. It then applies the fragment's fullscreen flag
 * to both the view and the requested window orientation. It also installs an OrientationController
 * on the content layout, attached to the view lifecycle, as the fragment's playbackController.
 * Finally it pauses the player if one was given. The stretch button keeps the requested
 * orientation, the fragment flag and the view's stretch state in step.
 */
package jp.co.valvilio.nba.screen.event

import android.content.res.Configuration
import app.base.BaseActivity
import app.binding.getWindowMode
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import app.favorite.OrientationController
import jp.co.valvilio.nba.screen.event.views.EventDetailPlaybackView
import app.model.EventResponse
import app.player2.PlaybackAction

/**
 * Binder for player view in event detail.
 * Sets up the playback view once the player is available and pauses the player.
 */
internal class EventPlayerBinder(
    private val view: EventDetailPlaybackView,
    private val fragment: EventDetailFragment,
    private val eventData: EventResponse.EventData
) : (RExoPlayer?) -> Unit {
    
    override fun invoke(player: RExoPlayer?) {
        view.window = fragment.activity?.window
        view.setCellularAllowed(fragment.isCellularAllowed)
        view.setTitle(eventData.eventNameJp)
        view.setViewModel(fragment.getEventViewModel())
        // Viewing starts here (start_flg 1, the concurrent-view check), as the video page's player setup reports it.
        fragment.getEventViewModel().playFromResumePosition(null, true)
        // This step is skipped when the fragment has no player view model.
        fragment.getPlayerViewModel()?.let { view.setPlayerViewModel(it) }
        view.observeLifecycle(fragment.viewLifecycleOwner)
        view.setOnClickStretchButtonAction {
            fragment.requestOrientation(fragment.getWindowMode(it))
            fragment.isFullscreen = it
            view.setStretched(it)
        }
        view.setLoginAction {
            (fragment.activity as BaseActivity).checkLogin()
        }

        val isLandscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isFullscreen = fragment.isFullscreen
        fragment.isFullscreen = isFullscreen

        // Layout, stretch state and window orientation all follow the fragment's stored fullscreen
        // flag, while isLandscape comes from the current configuration.
        view.updateOrientation(isLandscape, isFullscreen, false)
        view.setStretched(isFullscreen)
        view.updateFullscreenLayout(isFullscreen)
        view.setControllerEnabled(true)
        view.setWifiAlertListener(fragment.wifiAlertListener)
        fragment.requestOrientation(fragment.getWindowMode(isFullscreen))
        fragment.playbackController = OrientationController(
            fragment,
            fragment.getBinding().contentLayout
        ).apply { attach(fragment.viewLifecycleOwner) }

        // player is nullable; when it is null, nothing is paused.
        player?.dispatchControl(PlaybackAction.Pause)
    }

}
