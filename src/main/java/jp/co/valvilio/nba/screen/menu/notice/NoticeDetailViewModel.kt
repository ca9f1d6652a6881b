/*
 * Fetches one notice by id, publishes it through detail, then marks it as read and syncs favorites
 * before reporting Loaded. uiState moves from Loading to either Loaded or Error. All network and
 * storage work runs on the IO dispatcher, which is why every update goes through postValue. The
 * constructor is private, so instances come only from ViewModelFactory.
 */
package jp.co.valvilio.nba.screen.menu.notice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.NoticeService
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.FavoriteSyncHelper
import app.model.NoticeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper

class NoticeDetailViewModel private constructor(private val noticeId: Int) : BlockViewModel() {

    val uiState = MutableLiveData<UiState>()
    /**
     * Receives the fetched notice before the read marking starts, so it can hold data even when
     * the state later becomes Error.
     */
    val detail = MutableLiveData<NoticeResponse.Notice>()

    sealed class UiState {
        object Loading : UiState()
        object Loaded : UiState()
        data class Error(val errorResponse: ErrorResponse) : UiState()
    }

    fun load() {
        uiState.postValue(UiState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                // Any Exception from session refresh, fetch, read marking or favorite sync lands
                // here and becomes an Error state.
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val response = NoticeService().fetchNotice(id = noticeId)
                    detail.postValue(response.data)
                    loadNotice()
                } catch (e: Exception) {
                    val error = ErrorResponse.fromThrowable(
                        context = NbaApplication.appContext,
                        throwable = e
                    )
                    uiState.postValue(UiState.Error(error))
                }
            }
        }
    }

    /**
     * Runs inside load's IO context and try block. Both branches end by syncing favorites and
     * posting Loaded, so Loaded means the read state was recorded.
     */
    private suspend fun loadNotice() {
        // Not logged in: the read state is kept locally
        if (!AppUtil.isLoggedIn()) {
            AppPreferences(NbaApplication.appContext).addReadNewsId(noticeId)
            FavoriteSyncHelper.syncFavorites(NbaApplication.appContext, viewModelScope)
            uiState.postValue(UiState.Loaded)
            return
        }
        // The session is refreshed again before the authenticated read call, separately from the
        // check before the fetch.
        LoginHelper.refreshSessionIfNeeded()
        NoticeService().markNoticeRead(newsId = noticeId)
        FavoriteSyncHelper.syncFavorites(NbaApplication.appContext, viewModelScope)
        uiState.postValue(UiState.Loaded)
    }

    class ViewModelFactory(private val noticeId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a NoticeDetailViewModel with the factory's id, whatever modelClass is asked
            // for.
            return NoticeDetailViewModel(noticeId) as T
        }
    }
}
