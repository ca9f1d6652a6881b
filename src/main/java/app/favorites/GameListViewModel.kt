/*
 * Loads the user's favorite games for a paged list. Each page fetches one page of favorite ids,
 * then fetches those games, and wraps each game in a FavoriteActionHandler that holds its own live
 * data. The Pager creates a new GamePagingSource for each refresh and caches the results in
 * viewModelScope. Every loaded page is also appended to the shared items, and the first page sets
 * the loading flag.
 */
package app.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.FavoriteApi
import app.api.GameApi
import app.binding.appendAll
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.GameListResponse
import app.nba.model.GameInfoModel
import jp.co.valvilio.nba.util.LoginHelper

class GameListViewModel private constructor() : BlockViewModel() {
    companion object {
        private const val PAGE_SIZE_LIMIT = 10
    }

    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
    }

    val state = MutableLiveData<ScreenState>(ScreenState.Loading)

    class GamePagingSource(private val sharedViewModel: GameListViewModel) :
        ContentPagingSource<FavoriteActionHandler>() {

        // Each request asks for PAGE_SIZE_LIMIT (10) favorites of type "game" for the given page,
        // after the login session is refreshed.
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, FavoriteActionHandler> {
            LoginHelper.refreshSessionIfNeeded()

            val contentLookupResponse =
                FavoriteApi().fetchFavorites(
                    contentType = "game",
                    limit = PAGE_SIZE_LIMIT,
                    page = nextPageNumber,
                )

            // If there are no favorites, the game lookup is skipped, so the page comes back empty
            // and paging stops.
            val gameListResponse = if (contentLookupResponse.data.favoriteList.isEmpty()) {
                GameListResponse()
            } else {
                val ids = contentLookupResponse.data.favoriteList.map { it.contentId }
                GameApi().fetchGamesByIds(ids)
            }

            val games = gameListResponse.data.gameList.map {
                // Every game here comes from the favorites list, so it is flagged as a favorite
                // before it is converted.
                it.setFavoriteFlg(1)

                val gameLiveData = MediatorLiveData<GameInfoModel>()
                gameLiveData.postValue(GameInfoModel.fromGameInfo(it))
                FavoriteActionHandler(sharedViewModel, gameLiveData)
            }

            val mutableGames = games.toMutableList()

            // Only the first page sets the flag: 0 games posts false, and any games post true.
            if (nextPageNumber == 1) {
                sharedViewModel.loading.postValue(mutableGames.isEmpty().not())
            }

            // items grows across pages until clearItems is called.
            sharedViewModel.items.appendAll(mutableGames)
            return LoadResult.Page(
                data = mutableGames,
                prevKey = null,
                nextKey = if (mutableGames.isEmpty()) null else nextPageNumber + 1
            )
        }

        override suspend fun handleLoadError(
            nextPageNumber: Int,
            error: Exception
        ): LoadResult<Int, FavoriteActionHandler> {
            // The error goes to Paging unchanged, with no retry here.
            return LoadResult.Error(error)
        }
    }

    val pagingData = Pager(
        config = PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = { GamePagingSource(this) }
    ).liveData
        .cachedIn(scope = viewModelScope)

    // An empty observer keeps the mediator active so its value can be read and cleared.
    val items = MediatorLiveData<List<FavoriteActionHandler>>()
        .apply {
            observeForever { }
        }
    val loading = MutableLiveData(true)
    /** Read by the list layout's binding as listModel.data: true (games found) hides the no-game text. */
    fun getData() = loading

    /**
     * This only clears items when its value is a MutableList; otherwise it does nothing.
     */
    fun clearItems() {
        (items.value as? MutableList)?.clear()
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The constructor is private, so instances come only from here, whatever modelClass
            // asks for.
            return GameListViewModel() as T
        }
    }
}
