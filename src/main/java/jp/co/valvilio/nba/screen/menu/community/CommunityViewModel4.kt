/*
 * Holds the state for a community tag screen: a one-shot load of popular tags reported through
 * state and popularTags, and a keyword search exposed as pagedTags. Each paging source the pager
 * builds reads the current searchQuery value when it loads a page. The inner source sets
 * hasResults once a search answers, and the screen can clear it with resetSearch before reloading.
 * Instances are built through Factory.
 */
package jp.co.valvilio.nba.screen.menu.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import api.ErrorResponse
import app.api.TagService
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel as BaseViewModel
import app.block.ContentPagingSource as BasePagingSource
import app.nba.model.TagSearchModel
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The private constructor leaves Factory as the only way to build an instance from outside this
 * class.
 */
class CommunityViewModel4 private constructor() : BaseViewModel() {

    sealed class CommunityState {
        object LoadedState : CommunityState()
        object ErrorState : CommunityState()
        object EmptyState : CommunityState()
        object SuccessState : CommunityState()
        data class ErrorEventState(val event: BaseActivity.UiEvent) : CommunityState()
    }

    val state = MutableLiveData<CommunityState>()
    val popularTags = MutableLiveData<List<TagSearchModel>>()

    val searchQuery: MutableLiveData<String> = MutableLiveData()

    /**
     * Each source built by the lambda reads searchQuery again, and cachedIn keeps loaded pages for
     * new observers until viewModelScope ends.
     */
    val pagedTags: LiveData<PagingData<TagSearchModel>> = Pager(PagingConfig(pageSize = 30, enablePlaceholders = false)) {
        SearchPagingSource(searchQuery)
    }.liveData.cachedIn(viewModelScope)

    /**
     * The class is inner so it can set the outer hasResults, and it reads the keyword through
     * LiveData.value at load time rather than observing it.
     */
    private inner class SearchPagingSource(private val keyword: LiveData<String>) :
        BasePagingSource<TagSearchModel>() {

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, TagSearchModel> {
            val word = keyword.value.orEmpty()
            // An empty keyword yields no first page
            if (nextPageNumber == 1 && word.isEmpty()) {
                return LoadResult.Page(listOf(), null, null)
            }
            val response = TagService().searchTags(word, nextPageNumber, 10)
            // This is set only after the service has answered, so a search that returns no tags
            // still counts as active.
            hasResults = true
            val tags = response.data.tagTitleList.map {
                TagSearchModel().apply { applyTagInfo(it) }
            }
            // For example, page 2 for a keyword asks the service for page 2 of 10 tags; a
            // non-empty answer gives nextKey 3, and an empty one ends paging.
            val nextKey = if (response.data.tagTitleList.isEmpty()) null else nextPageNumber + 1
            return LoadResult.Page(tags, null, nextKey)
        }

        override suspend fun handleLoadError(
            nextPageNumber: Int,
            exception: Exception
        ): LoadResult<Int, TagSearchModel> {
            // A failed search also counts as answered.
            hasResults = true
            // A failed first page becomes LoadResult.Error so the list can show an error. A failed
            // later page returns an empty page with no keys, which ends the list and keeps the
            // pages already loaded.
            return if (nextPageNumber == 1) LoadResult.Error(exception) else LoadResult.Page(
                listOf(),
                null,
                null
            )
        }
    }

    /**
     * Only the paging source and resetSearch write this value, and isSearchActive reads it.
     */
    var hasResults = false
        private set

    /**
     * True once a search for a keyword has answered (even with no tags), until the next reset.
     */
    fun isSearchActive(): Boolean = hasResults

    /**
     * Called when the keyword changes, before the list reloads for it.
     */
    fun resetSearch() {
        hasResults = false
    }

    fun loadInitialTags() {
        // This is posted before the request starts, so observers see loading first; postValue lets
        // the IO block below report from a background thread.
        state.postValue(CommunityState.LoadedState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val response = TagService().fetchPopularTags(10, 1)
                    // SuccessState is posted ahead of the list, so an observer of state may run
                    // before popularTags holds the new tags.
                    state.postValue(CommunityState.SuccessState)
                    popularTags.postValue(response.data.tagList.map {
                        TagSearchModel().apply { applyTagDetail(it) }
                    })
                } catch (exception: Exception) {
                    // Any exception from the request or the mapping becomes a one-off error event
                    // whose message is built from the exception.
                    state.postValue(
                        CommunityState.ErrorEventState(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext, exception
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    fun clear() {
        disposables.clear()
    }

    /**
     * It returns a new instance whatever modelClass is asked for, which is why the cast is
     * unchecked.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CommunityViewModel4() as T
    }

    companion object
}
