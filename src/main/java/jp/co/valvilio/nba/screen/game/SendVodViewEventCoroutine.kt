/*
 * Follows the same review flow as the live variant, but the data is tagged VOD and also carries
 * the game source's sourceId. Pattern D is saved first, then showReview receives the data together
 * with the game model.
 */
package jp.co.valvilio.nba.screen.game

import app.favorite.ReviewManager
import app.nba.model.GameSource
import kotlinx.coroutines.CoroutineScope

internal class SendVodViewEventCoroutine(
    private val gameState: GameViewModel.GameState,
    private val source: GameSource
) {
    suspend fun execute(scope: CoroutineScope) {
        ReviewManager.savePattern(ReviewManager.ReviewPattern.D)
        gameState.gameModel.apply {
            // The team choice matches the live variant: away only when strictly ahead on points,
            // so a tie gives homeTeamId.
            ReviewManager.showReview(
                ReviewManager.ReviewData(
                    pattern = ReviewManager.getPatternForTime(gameState.serverTimeCal),
                    videoType = ReviewManager.StreamType.VOD.toString(),
                    gameId = gameId.toString(),
                    sourceId = source.sourceId.toString(),
                    teamId = (if (awayTeamPoints > homeTeamPoints) awayTeamId else homeTeamId).toString(),
                ), this
            )
        }
    }
}
