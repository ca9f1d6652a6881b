package jp.co.valvilio.nba.screen.game

import sellero.GameCastControllerView
import app.nba.model.GameInfoModel

class CommentSubmitHandler(
    private val poster: GameCastControllerView,
    private val gameInfo: GameInfoModel,
    private val fragment: GameDetailFragment
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Position and playing state are read here, before the player is released below.
        poster.loadMedia(
            model = gameInfo,
            playingProgress = fragment.playbackPosition.toInt(),
            isAutoPlay = fragment.isPlaying,
            playbackToken = s,
        )
        // Cast fires while the session still holds its adapter, before release.
        fragment.playerSession?.playerAdapter?.fireCast()
        fragment.releasePlayer()
    }
}
