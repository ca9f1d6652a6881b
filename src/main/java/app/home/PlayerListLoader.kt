/*
 * Uses the same "player" filter as PlayerEntriesLoader, but sends the list to fetchLeadersPerGame
 * instead of fetchLeadersDaily.
 */
package app.home

import app.model.FavoriteItem
import app.nba.model.PlayerRankingData
import kotlinx.coroutines.CoroutineScope

public suspend fun PlayerListLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): List<PlayerRankingData> {
    return viewModel.fetchLeadersPerGame(items.filter { it.contentType == "player" }
    )
}
