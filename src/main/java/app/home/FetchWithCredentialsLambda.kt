package app.home

import app.api.StatsApi
import app.model.TeamListResponse
import kotlinx.coroutines.CoroutineScope

class FetchWithCredentialsLambda(
    private val ids: List<Int>,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<TeamListResponse?> {
        return runCatching {
            // The session lookup is inside runCatching, so its failure also becomes
            // Result.failure.
            val credentials = viewModel.userSession()
            StatsApi().getGamesForTeams(ids, credentials.userId(), credentials.accessToken())
        }
    }
}
