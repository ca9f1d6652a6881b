package app.home

import app.model.FavoriteItem
import app.nba.model.PlayerRankingData
import kotlinx.coroutines.CoroutineScope

public suspend fun PlayerEntriesLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel, items: List<FavoriteItem>): List<PlayerRankingData> {
    // Uses the same "player" filter as PlayerListLoader, but routes through loadPlayerEntries
    // instead.
    return viewModel.loadPlayerEntries(items.filter { it.contentType == "player" }
    )
}
