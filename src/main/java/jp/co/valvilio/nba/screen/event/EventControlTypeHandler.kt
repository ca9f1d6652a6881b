/*
 * invoke routes each PlaybackAction through a private fragment extension to the current player.
 */
package jp.co.valvilio.nba.screen.event

import app.player2.PlaybackAction

/**
 * Forwards a selected control action to the current player.
 */
internal class EventControlTypeHandler(
    private val fragment: EventDetailFragment
) : (PlaybackAction) -> Unit {
    
    override fun invoke(controlType: PlaybackAction) {
        fragment.onControlTypeSelected(controlType)
    }
    
    private fun EventDetailFragment.onControlTypeSelected(controlType: PlaybackAction) {
        // With no player view model or no current player value, the action is dropped without any
        // effect.
        fragment.getPlayerViewModel()?.player?.value?.dispatchControl(controlType)
    }
}
