/*
 * Passes every favorite, unfiltered by content type, to fetchFavorites and returns its pair of
 * team details and player profiles.
 */
package app.home

import app.model.FavoriteItem
import app.model.TeamDetailResponse
import app.model.PlayerProfileResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun FavoritesLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>> {
    return viewModel.fetchFavorites(items)
}
