/*
 * Switches to Dispatchers.IO and runs a GameRefreshCoroutine there, passing the IO scope to its
 * run; the caller suspends until that block completes.
 */
package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadGameCoroutine(
    refreshSession: Boolean,
    viewModel: GameViewModel,
    gameId: String?,
    playAfterLoad: Boolean
) {
    withContext(Dispatchers.IO) {
        GameRefreshCoroutine(refreshSession, viewModel, gameId, playAfterLoad).run(this)
    }
}
