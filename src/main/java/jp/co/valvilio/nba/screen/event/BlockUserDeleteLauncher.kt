/*
 * Moves the unblock request onto Dispatchers.IO and suspends the caller until it has finished.
 */
package jp.co.valvilio.nba.screen.event

import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlockUserDeleteLauncher(
    private val userId: Int,
    private val viewModel: EventViewModel,
    private val chatMessage: TextMessageModel
) {

    suspend fun launch() = withContext(Dispatchers.IO) {
        BlockUserDeleteCoroutine(userId, viewModel, chatMessage).execute()
    }

}
