/*
 * Once a playback token arrives, this loads the game on the cast controller at the local playback
 * position and play state. It then notifies the player adapter and releases the local player.
 */
package jp.co.valvilio.nba.screen.game

import sellero.GameCastControllerView
import app.nba.model.GameInfoModel

class GameCastStartHandler(
    private val castView: GameCastControllerView,
    private val gameInfo: GameInfoModel,
    private val fragment: GameDetailFragment
) : (String) -> Unit {
    override fun invoke(playbackToken: String) {
        castView.loadMedia(
            model = gameInfo,
            playingProgress = fragment.playbackPosition.toInt(),
            isAutoPlay = fragment.isPlaying,
            playbackToken = playbackToken,
        )
        // This runs after loadMedia has already read the position and the playing flag from the
        // fragment.
        fragment.playerSession?.playerAdapter?.fireCast()
        fragment.releasePlayer()
    }
}
