/*
 * Passes each playback action to the fragment's current player, and invoke and
 * onControlTypeChanged do the same thing.
 */
package jp.co.valvilio.nba.screen.game

import app.player2.PlaybackAction

class ControlTypeHandler(
    private val fragment: GameDetailFragment
) : (PlaybackAction) -> Unit {
    override fun invoke(controlType: PlaybackAction) {
        onControlTypeChanged(controlType)
    }

    fun onControlTypeChanged(controlType: PlaybackAction) {
        // If the player view model, its player or the player's current value is null, the action
        // is dropped without any error.
        fragment.playerViewModel
            ?.player
            ?.value
            ?.dispatchControl(controlType)
    }
}
