/*
 * Forwards a playback action to the current player, which it reaches through the fragment's player
 * view model.
 */
package jp.co.valvilio.nba.screen.video

import app.player2.PlaybackAction

class ControlTypeHandler(private val fragment: VideoDetailFragment) : (PlaybackAction) -> Unit {

    override fun invoke(controlType: PlaybackAction) {
        dispatchControl(controlType)
    }

    private fun dispatchControl(controlType: PlaybackAction) {
        // The action is dropped without notice if the view model, its player value or the player
        // itself is still null.
        fragment.playerViewModel?.player?.value?.dispatchControl(controlType)
    }
}
