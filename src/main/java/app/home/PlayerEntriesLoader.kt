/*
 * Filters favorites to contentType exactly "player", case-sensitive, and returns what
 * fetchLeadersDaily gives for that list.
 */
package app.home

import app.model.FavoriteItem
import app.nba.model.PlayerRankingData
import kotlinx.coroutines.CoroutineScope

public suspend fun PlayerEntriesLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): List<PlayerRankingData> {
    return viewModel.fetchLeadersDaily(items.filter { it.contentType == "player" }
    )
}
