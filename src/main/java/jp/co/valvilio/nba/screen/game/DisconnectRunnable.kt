/*
 * Handles a stream disconnect on the game detail fragment: the player is reset first, then it
 * either sends a control broadcast in picture-in-picture mode or shows a dialog that reloads
 * through ReloadAction.
 */
package jp.co.valvilio.nba.screen.game

import app.binding.getStringFromResource
import app.binding.sendControlBroadcast
import app.dialog.AlertMessageDialog
import app.player2.PlaybackAction
import jp.co.valvilio.nba.R

/**
 * Runnable that resets the stream player and, outside picture-in-picture mode, offers to reload the game.
 */
internal class DisconnectRunnable(
    private val fragment: GameDetailFragment,
) : Runnable {
    override fun run() {
        // Exits early when the fragment is detached from its context.
        fragment.context ?: return

        // Clear player state
        fragment.playerViewModel
            ?.player
            ?.value
            ?.dispatchControl(PlaybackAction.Reset)

        if (fragment.isInPipMode) {
            fragment.sendControlBroadcast()
            return
        }

        // Passed cancelable = false, and reload is the only action given here.
        AlertMessageDialog.show(
            fragment.parentFragmentManager,
            message = getStringFromResource(R.string.you_have_discon),
            positiveResId = R.string.button_reload,
            positiveAction = ReloadAction(fragment),
            cancelable = false,
        )
    }
}
