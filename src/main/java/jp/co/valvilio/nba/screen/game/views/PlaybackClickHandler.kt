/*
 * Handles taps on the playback frame. When the device is offline, playback is allowed and no error
 * is shown, a caution dialog comes first. syncState then picks the player command from the
 * player's state.
 */
package jp.co.valvilio.nba.screen.game.views

import android.widget.FrameLayout
import app.base.BaseActivity
import app.dialog.AlertMessageDialog
import app.player2.PlaybackAction
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import network.NetworkMonitor

class PlaybackClickHandler(
    private val view: GameDetailPlaybackView,
    private val player: RExoPlayer
) : (FrameLayout) -> Unit {

    override fun invoke(it: FrameLayout) {
        // Online, playback not allowed or an error already shown: the tap goes straight to
        // syncState.
        if (!NetworkMonitor.isOnline() && view.isPlaybackAllowed && !view.isErrorShown) {
            AlertMessageDialog
                .showCautionDialog(
                    (view.context as? BaseActivity)?.supportFragmentManager,
                    view.context,
                ) {
                    view.isPendingPlayback = true
                    syncState(player, view)
                }
        } else {
            syncState(player, view)
        }
    }

    companion object {
        internal fun syncState(player: RExoPlayer, view: GameDetailPlaybackView) {
            // An idle player restarts from the position saved in playerViewModel, or from 0 ms
            // when any link of that chain is null.
            if (player.isIdle) {
                player.dispatchControl(
                    PlaybackAction.Restart(view.playerViewModel?.position?.value?.positionMs?.toLong() ?: 0L, true)
                )
            } else {
                // Otherwise the choice follows playWhenReady on the bound player view; a null
                // player counts as not ready and gives Pause.
                player.dispatchControl(
                    if (view.gameDetailBinding.playerView.player?.playWhenReady == true) {
                        PlaybackAction.Stop
                    } else {
                        PlaybackAction.Pause
                    }
                )
            }
        }
    }
}
