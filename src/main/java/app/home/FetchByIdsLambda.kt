/*
 * Fetches players for the constructor's ids; any exception the call throws comes back as
 * Result.failure.
 */
package app.home

import app.api.PlayerService
import app.model.PlayerListResponse
import kotlinx.coroutines.CoroutineScope

class FetchByIdsLambda(private val ids: List<Int>) {
    suspend operator fun invoke(scope: CoroutineScope): Result<PlayerListResponse?> {
        return runCatching { PlayerService().fetchPlayersByIds(ids) }
    }
}
