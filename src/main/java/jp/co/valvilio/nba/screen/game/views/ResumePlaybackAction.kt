/*
 * Marks playback as pending, then asks the view to resume the player.
 */
package jp.co.valvilio.nba.screen.game.views

class ResumePlaybackAction(
    private val view: GameDetailPlaybackView
) : () -> Unit {
    override fun invoke() {
        view.isPendingPlayback = true
        view.resumePlayer()
    }
}
