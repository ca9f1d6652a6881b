/*
 * Loads what is needed to download one video source and exposes the result through two LiveData
 * fields. loadContent posts LoadingState, then on the IO dispatcher refreshes the session and
 * fetches the license for the chosen source. It then builds a title and posts a
 * DownloadContentInfoModel that merges the screen-level VodSourceData, the per-source
 * VodDataInfoModel and the fetched bitrates. Any exception becomes an Error state that carries a
 * retry action, which reruns the same load.
 */
package jp.co.valvilio.nba.screen.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import api.ErrorResponse

import app.api.DrmApi
import app.binding.getFormattedString
import app.binding.launchSafely
import app.block.BlockViewModel

import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.BitrateDataModel
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.screen.download.model.SourceType
import jp.co.valvilio.nba.screen.download.model.VodDataInfoModel
import jp.co.valvilio.nba.screen.download.model.VodSourceData
import jp.co.valvilio.nba.util.LoginHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadViewModel2 private constructor() : BlockViewModel() {

    /**
     * Moves from LoadingState to LoadedState or Error. postValue lets the IO coroutine update it,
     * but observers may see only the last of several values posted in quick succession.
     */
    val state = MutableLiveData<DownloadState>()
    val content = MutableLiveData<DownloadContentInfoModel>()

    /**
     * Each call launches its own coroutine, so overlapping calls all post to the same two fields.
     */
    fun loadContent(
        vodData: VodSourceData,
        selectedVodData: VodDataInfoModel
    ) {
        state.postValue(DownloadState.LoadingState)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // The session refresh runs before the license request so that the request uses
                    // a current login. If the refresh fails, the code skips straight to the Error
                    // state.
                    LoginHelper.refreshSessionIfNeeded()

                    val response =
                        DrmApi().fetchLicense(DrmApi.ContentType.Game, selectedVodData.sourceId)
                    val contentInfo = response.data
                    // LoadedState is posted before content, so an observer of state cannot assume
                    // that content has already been set.
                    state.postValue(DownloadState.LoadedState)

                    // A source whose sourceType equals HOME_JAPANESE's sourceName gets a title
                    // built from the content title, commentator and caster. Every other source
                    // uses the content title and its own sourceName.
                    val title =
                        if (SourceType.HOME_JAPANESE.sourceName == selectedVodData.sourceType) {
                            R.string.vod_download_full_title_jp_home.getFormattedString(
                                vodData.contentTitle,
                                selectedVodData.commentator, selectedVodData.caster
                            )
                        } else {
                            R.string.vod_download_full_title.getFormattedString(
                                vodData.contentTitle, selectedVodData.sourceName
                            )
                        }

                    content.postValue(
                        DownloadContentInfoModel(
                            type = DrmApi.ContentType.Game,
                            name = title,
                            url = contentInfo.manifestUrl,
                            sourceId = selectedVodData.sourceId,
                            contentId = vodData.contentId,
                            thumbnailUrl = vodData.thumbnailUrl,
                            awayTeamData = vodData.awayTeamData,
                            homeTeamData = vodData.homeTeamData,
                            commentator = selectedVodData.commentator,
                            caster = selectedVodData.caster,
                            duration = selectedVodData.duration,
                            bitrateDataList = contentInfo.bitrates.map {
                                // Each bitrate in the license response is copied field by field
                                // into the parcelable model, in the response's order.
                                BitrateDataModel(
                                    format = it.format,
                                    bandwidth = it.bandwidth,
                                    size = it.size,
                                    url = it.url
                                )
                            },
                            cuePoint = vodData.cuePoint
                        )
                    )
                } catch (exception: Exception) {
                    // The retry lambda captures the original arguments, so calling it repeats the
                    // whole load and starts again from LoadingState.
                    state.postValue(
                        DownloadState.Error(
                            ErrorResponse.fromThrowable(
                                NbaApplication.nbaApplication,
                                exception
                            )
                        ) {
                            loadContent(vodData, selectedVodData)
                        }
                    )
                }
            }
        }
    }

    /**
     * Error holds a lambda, so two Error values are equal only when they share the same lambda
     * instance.
     */
    sealed class DownloadState {
        data class Error(
            val error: ErrorResponse,
            val retryAction: () -> Unit
        ) : DownloadState()

        object LoadingState : DownloadState()
        object LoadedState : DownloadState()
    }

    /**
     * The constructor is private, so this factory is the only way to build the view model. It
     * returns a new DownloadViewModel2 whatever class is requested.
     */
    class DownloadViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DownloadViewModel2() as T
    }
}
