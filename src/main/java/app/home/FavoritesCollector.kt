package app.home

import api.ErrorResponse
import app.base.BaseActivity
import app.favorite.FavoriteRepository
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that reloads the favorites of the current home content
 * when the collected favorites list changes.
 */
class FavoritesCollector(private val viewModel: HomeViewModel) : FlowCollector<List<FavoriteRepository.Favorite>> {
    override suspend fun emit(events: List<FavoriteRepository.Favorite>) {
        handleEvents(events)
    }

    /**
     * If the home content is already loaded and its favorites pair is not
     * entirely empty, split the incoming favorites into team IDs and player IDs
     * and fetch the user's favorites for them. The fetched pair replaces the
     * previous favorites in the current content snapshot.
     *
     * On failure, an error view state is posted with the converted
     * [ErrorResponse].
     */
    suspend fun handleEvents(events: List<FavoriteRepository.Favorite>) {
        // With no content loaded, this emission is dropped, not deferred.
        val current = viewModel.content.value ?: return
        // A snapshot holding no favorites at all is left unchanged.
        if (current.favorites.first.isEmpty() && current.favorites.second.isEmpty()) {
            return
        }

        // Favorites of other subtypes are ignored; empty ID lists are still passed on.
        val teamIds = events.filterIsInstance<FavoriteRepository.Favorite.TeamFavorite>().map { it.id }
        val playerIds = events.filterIsInstance<FavoriteRepository.Favorite.PlayerFavorite>().map { it.id }

        try {
            // The returned pair goes into favorites in the order it is destructured.
            val (favoritePlayers, favoriteTeams) = viewModel.fetchFavoriteItems(teamIds, playerIds)
            // All other fields are copied from the current snapshot; new LoadResponse fields must
            // be added here too.
            val updated = HomeViewModel.LoadResponse(
                current.serverTime,
                current.schedules,
                favoritePlayers to favoriteTeams,
                current.news,
                current.hero,
                current.videos,
                current.communityThreads,
                current.standings,
                current.leagueLeaders,
                current.seasonLeagueLeaders,
                current.newestComments,
                current.blockList,
                current.textPlayoffBracket,
                current.inSeasonTournamentBracket,
                current.bannerSponsorAd
            )
            // postValue works off the main thread; rapid posts may coalesce to the last.
            viewModel.content.postValue(updated)
        } catch (cause: Exception) {
            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, cause)
            viewModel.state.postValue(HomeViewModel.ViewState.Error(BaseActivity.UiEvent.ErrorMessage(errorResponse)))
        }
    }
}
