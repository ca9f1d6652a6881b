package app.home

import app.api.TeamApi
import app.model.TeamListResponse
import kotlinx.coroutines.CoroutineScope

class FetchTeamsByIdsLambda(
    private val ids: List<Int>,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<TeamListResponse?> {
        return runCatching {
            // The season preferences are read inside runCatching, so a failure there also becomes
            // Result.failure.
            val preferences = viewModel.repository
            TeamApi().getTeamsByIds(ids, preferences.season, preferences.seasonType)
        }
    }
}
