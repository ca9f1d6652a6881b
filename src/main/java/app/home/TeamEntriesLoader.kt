package app.home

import app.model.FavoriteItem
import app.model.TeamListResponse2
import kotlinx.coroutines.CoroutineScope

public suspend fun TeamEntriesLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel, items: List<FavoriteItem>): Pair<TeamListResponse2, TeamListResponse2> {
    // Only items whose contentType is exactly "team" are forwarded; the match is case-sensitive.
    return viewModel.loadTeams(items.filter { it.contentType == "team" }
    )
}
