package jp.co.valvilio.nba.screen.game

import app.favorite.CommentPoster
import app.nba.model.GameInfoModel

class CommentSubmitHandler(
    private val poster: CommentPoster,
    private val gameInfo: GameInfoModel,
    private val fragment: GameDetailFragment
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Position and playing state are read here, before the player is released below.
        poster.postComment(
            gameData = gameInfo,
            playbackPosition = fragment.playbackPosition,
            stretch = fragment.isPlaying,
            comment = s,
        )
        // Cast fires while the session still holds its adapter, before release.
        fragment.playerSession?.playerAdapter?.fireCast()
        fragment.releasePlayer()
    }
}
