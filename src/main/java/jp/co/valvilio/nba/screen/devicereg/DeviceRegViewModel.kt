/*
 * Backs a device screen with a paged device list and a token submission, reporting progress
 * through uiState. The list comes from one settings fetch: the paging source posts Loading, then
 * Success or Error, and fills currentPage and canLoadMore from the response. registerDevice posts
 * Submitting, calls the server off the main thread, then posts Success or Error and runs the
 * matching callback. All LiveData writes use postValue, so they may come from background threads.
 */
package jp.co.valvilio.nba.screen.devicereg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import api.ErrorResponse
import app.binding.getStringFromResource
import app.binding.isZero
import app.binding.launchSafely
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.base.BaseActivity.UiEvent
import actions.ActionState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.UserApi

/**
 * Needed for the unchecked cast in Factory.create.
 */
@Suppress("UNCHECKED_CAST")
class DeviceRegViewModel private constructor() : BlockViewModel() {
    val uiState: MutableLiveData<UiState?> = MutableLiveData()

    sealed class UiState {
        object Loading : UiState()
        object Submitting : UiState()
        object Success : UiState()
        data class Error(val errorAction: UiEvent) : UiState()
    }

    /**
     * The constructor is private, so this factory is the only way to build the model.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a DeviceRegViewModel whatever modelClass is asked for.
            return DeviceRegViewModel() as T
        }
    }

    /**
     * cachedIn keeps loaded pages in viewModelScope, and each invalidation builds a fresh source
     * through the factory lambda.
     */
    internal val pagingData =
        Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = { DeviceListPagingSource(this) }).liveData.cachedIn(viewModelScope)

    private inner class DeviceListPagingSource(
        private val sharedViewModel: DeviceRegViewModel
    ) : ContentPagingSource<ActionState>() {
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, ActionState> {
            // Only page 1 hits the server. For example, page 2 gets an empty page with a null
            // nextKey, which ends paging.
            if (nextPageNumber > 1) {
                return LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null)
            }

            sharedViewModel.uiState.postValue(UiState.Loading)

            // The session is refreshed before fetchSettings so the request is made with a current
            // login.
            LoginHelper.refreshSessionIfNeeded()
            val settingsResponse = UserApi().fetchSettings()
            settingsResponse.data.apply {
                this@DeviceRegViewModel.currentPage.postValue(maxDeviceNumber)
                sharedViewModel.canLoadMore.postValue(viewingDevices.size.isZero())

                sharedViewModel.uiState.postValue(UiState.Success)
                // nextKey 2 makes Paging ask once more, which hits the early empty return above.
                return LoadResult.Page(
                    data = viewingDevices.map { ActionState(sharedViewModel, it) },
                    prevKey = null, // Only paging forward.
                    nextKey = nextPageNumber + 1
                )
            }
        }

        // Failures go both to Paging as LoadResult.Error and to uiState, so the screen can show
        // the message.
        override suspend fun handleLoadError(
            nextPageNumber: Int, exception: Exception
        ) = LoadResult.Error<Int, ActionState>(exception).apply {
            sharedViewModel.uiState.postValue(
                UiState.Error(UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.appContext, exception)))
            )
        }
    }

    /**
     * Both start with value set synchronously, so observers read 0 and true before any load posts.
     */
    val currentPage = MutableLiveData<Int>().also { it.value = 0 }
    val canLoadMore = MutableLiveData<Boolean>().also { it.value = true }

    fun registerDevice(token: String, deviceName: String, successCallback: (() -> Unit)?, failedCallback: (() -> Unit)?) {
        uiState.postValue(UiState.Submitting)
        // The try/catch folds the outcome into a Pair, so exactly one side is non-null and both
        // branches below are checked.
        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    Pair(UserApi().deleteDevice(token), null)
                } catch (e: Throwable) {
                    Pair(null, e)
                }
            }

            result.first?.let {
                // 10000000 is the server's success code.
                if (it.error.code == 10000000) {
                    uiState.postValue(UiState.Success)
                    successCallback?.invoke()
                } else {
                    // The callback runs before the Error state is posted.
                    failedCallback?.invoke()
                    uiState.postValue(
                        UiState.Error(
                            UiEvent.ErrorDialogNetworkError(
                                R.string.error_action_server_fail.getStringFromResource(),
                                R.string.error_action_server_unavailable.getStringFromResource()
                            )
                        )
                    )
                }
            }

            // Any thrown error, including a failed session refresh, lands here and shows a toast
            // naming deviceName.
            result.second?.let {
                failedCallback?.invoke()
                uiState.postValue(UiState.Error(UiEvent.Toast(NbaApplication.appContext.getString(R.string.devices_registration_failed, deviceName))))
            }
        }
    }

    companion object
}
