/*
 * Saves review pattern D, then asks ReviewManager to show a review prompt for a live stream. The
 * prompt is built from the game model, the pattern for the server time, and the leading team.
 */
package jp.co.valvilio.nba.screen.game

import app.favorite.ReviewManager
import kotlinx.coroutines.CoroutineScope

internal class SendLiveViewEventCoroutine(
    private val gameState: GameViewModel.GameState
) {
    suspend fun execute(scope: CoroutineScope) {
        ReviewManager.savePattern(ReviewManager.ReviewPattern.D)
        gameState.gameModel.apply {
            // The away team counts only when strictly ahead, so ties go to the home team. For
            // example, 101–99 to the away side gives awayTeamId, and 100–100 gives homeTeamId.
            ReviewManager.showReview(
                ReviewManager.ReviewData(
                    pattern = ReviewManager.getPatternForTime(gameState.serverTimeCal),
                    videoType = ReviewManager.StreamType.Live.toString(),
                    gameId = gameId.toString(),
                    teamId = (if (awayTeamPoints > homeTeamPoints) awayTeamId else homeTeamId).toString(),
                ), this
            )
        }
    }
}
