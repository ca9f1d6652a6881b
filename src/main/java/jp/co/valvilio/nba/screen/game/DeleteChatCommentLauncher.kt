/*
 * Runs DeleteChatCommentCoroutine on the IO dispatcher so the session refresh and API call leave
 * the caller's thread; execute suspends until it finishes and forwards the scope as is.
 */
package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

internal class DeleteChatCommentLauncher(
    private val userId: Int,
    private val viewModel: GameViewModel,
    private val textMessage: TextMessageModel
) {
    suspend fun execute(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            DeleteChatCommentCoroutine(userId, viewModel, textMessage).execute(scope)
        }
    }
}
