package app.home

import app.model.FavoriteItem
import app.nba.model.PlayerRankingData
import kotlinx.coroutines.CoroutineScope

public suspend fun PlayerListLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel, items: List<FavoriteItem>): List<PlayerRankingData> {
    // The match is exact and case-sensitive, so "Player" items are dropped here.
    return viewModel.loadPlayerList(items.filter { it.contentType == "player" }
    )
}
