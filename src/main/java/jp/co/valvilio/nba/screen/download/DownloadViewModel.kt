/*
 * Fetches the downloadable bitrates for a single content item and exposes them as one
 * DownloadItemViewModel per bitrate. loadBitrates posts Loading, then works on the IO dispatcher:
 * it refreshes the session, reads the server time from the config service, and fetches the license
 * for the model's type and sourceId. It writes the manifest URL and bitrate list back into the
 * caller's model, then publishes the items. Any failure in that sequence posts an Error whose
 * retry runs the whole load again. Instances come only from DownloadViewModelFactory, because the
 * constructor is private.
 */
package jp.co.valvilio.nba.screen.download

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import api.ErrorResponse
import app.api.ConfigService
import app.api.DrmApi
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.download.item.DownloadItemViewModel
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.download.model.BitrateDataModel
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.withContext

@UnstableApi
class DownloadViewModel private constructor() : BlockViewModel() {

    /**
     * Moves from Loading to either Idle or Error. Values are posted from the IO thread, so
     * observers see them later on the main thread.
     */
    val state = MutableLiveData<ViewState>()
    /**
     * Holds the rows from the last successful load; a failed load leaves the previous list in
     * place.
     */
    val items = MutableLiveData<List<DownloadItemViewModel>>()


    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        data class Error(val action: BaseActivity.UiEvent) : ViewState()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the disposables inherited from BlockViewModel when the view model is cleared.
        disposables.dispose()
    }

    /**
     * Load Bitrate List.
     */
    fun loadBitrates(model: DownloadContentInfoModel) {
        state.postValue(ViewState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                var failed = false
                try {
                    // All three network steps sit inside the try, so a failure in any of them ends
                    // up in the same Error state.
                    LoginHelper.refreshSessionIfNeeded()
                    val datetimeResponse = ConfigService().fetchConfig()
                    // Taken once from the config response and shared by every item built below.
                    val currentTime = datetimeResponse.data.toCalendar()

                    val support = DrmApi().fetchLicense(model.type, model.sourceId)
                    // Changes the caller's model in place: url and bitrateDataList are
                    // overwritten, and any holder of the same object sees the new values.
                    model.url = support.data.manifestUrl
                    val mValues = support.data.bitrates.map {
                        BitrateDataModel(it.format, it.bandwidth, it.size, it.url)
                    }
                    model.bitrateDataList = mValues
                    state.postValue(ViewState.Idle)
                    items.postValue(model.bitrateDataList.map {
                        DownloadItemViewModel(
                            this@DownloadViewModel,
                            model,
                            support.data,
                            it,
                            currentTime
                        )
                    })
                } catch (exception: Exception) {
                    // The flag stops the finally block from posting Idle over the Error; postValue
                    // keeps only the latest pending value, so a later Idle could hide the error.
                    failed = true
                    state.postValue(
                        ViewState.Error(
                            BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.nbaApplication,
                                exception), {
                                // Retrying reruns the whole sequence with the same model object,
                                // including the session refresh.
                                loadBitrates(model)
                            }))
                    )
                } finally {
                    if (!failed) {
                        state.postValue(ViewState.Idle)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class DownloadViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DownloadViewModel() as T
        }
    }
}
