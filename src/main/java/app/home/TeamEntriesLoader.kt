/*
 * Keeps favorites with contentType "team" and returns fetchRankings' pair of TeamListResponse2
 * values; fetchRankings is called even when none match.
 */
package app.home

import app.model.FavoriteItem
import app.model.TeamListResponse2
import kotlinx.coroutines.CoroutineScope

public suspend fun TeamEntriesLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): Pair<TeamListResponse2, TeamListResponse2> {
    return viewModel.fetchRankings(items.filter { it.contentType == "team" }
    )
}
