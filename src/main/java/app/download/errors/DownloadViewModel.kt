/*
 * Loads the current user's downloads for one content type from the local database in pages of 20
 * and turns each row into a DownloadItemController that records whether its offline license is
 * still valid. With no network, the paging source builds items straight from the database rows.
 * With a network, it fetches each row's content in parallel and writes the playable flag back to
 * the database before building items. It posts to loading at each outcome. On error it rebuilds
 * the most recently queried rows offline.
 */
package app.download.errors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.DrmSession
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadResult
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.analytics.CdmDiagnostics
import app.api.ContentApi
import app.api.DrmApi.ContentType
import app.base.BaseActivity.UiEvent
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.persistence.DownloadEntity
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.db.DownloadDatabase
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.lang.ref.WeakReference

@UnstableApi
class DownloadViewModel(
    val database: DownloadDatabase,
    val contentType: ContentType?,
    val basicAction: WeakReference<(UiEvent) -> Unit>
) : BlockViewModel() {

    val state = MutableLiveData<DownloadState>()

    /**
     * The Pager builds a fresh DownloadPagingSource each time it needs one, and cachedIn keeps
     * loaded pages while viewModelScope lives.
     */
    val pagedItems = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        DownloadPagingSource(this)
    }.liveData.cachedIn(viewModelScope)

    /**
     * Read once at construction and passed to every DAO query and update below.
     */
    val limit = AppPreferences(NbaApplication.appContext).loginUserSequentialId

    val loading: MutableLiveData<Boolean> = MutableLiveData(true)

    private inner class DownloadPagingSource(private val viewModel: DownloadViewModel) : ContentPagingSource<DownloadItemController>() {

        // Keeps the last queried rows so handleLoadError can rebuild them without the network;
        // each loadPage overwrites it.
        private var items: List<DownloadEntity> = emptyList()

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, DownloadItemController> {
            // A null contentType gives an empty page with no next key, so nothing loads.
            val tabType = viewModel.contentType?.apiKey ?: return LoadResult.Page(emptyList(), null, null)
            // Pages start at 1, so page 1 gives offset 0 and page 3 gives (3 - 1) * 20 = 40.
            val offset = ((nextPageNumber - 1) * PAGE_SIZE)
            // the game tab queries its entries together with those of type "vod"
            val contentType = if(tabType == ContentType.Game.apiKey) "vod" else tabType
            // Sorting by downloadedDate and then reversing puts the newest first, but only within
            // this page of at most 20 rows.
            items = viewModel.database.getDownloadDao().getDownloadsByContentTypes(tabType, contentType, viewModel.limit, PAGE_SIZE, offset)
                .sortedWith(compareBy { it.downloadedDate }).reversed()

            if(items.isEmpty()) {
                // Loading becomes false only when the first page is empty, meaning no downloads at
                // all. A later empty page just ends paging.
                viewModel.loading.postValue(nextPageNumber != 1)
                return LoadResult.Page(emptyList(), null, null)
            }

            // Offline, every row is checked against its stored license only. The next key always
            // advances, so paging stops at the first empty page.
            if(!AppUtil.isNetworkConnected(NbaApplication.appContext)) {
                val offlineResult = items.map {
                    val isValid = hasLicense(it.licenseUrl, it.keySetId)
                    DownloadItemController(viewModel, it.downloadId, isValid)
                }.toMutableList()

                viewModel.loading.postValue(true)
                return LoadResult.Page(data = offlineResult, prevKey = null, nextKey = nextPageNumber + 1)
            }

            LoginHelper.refreshSessionIfNeeded()
            // Starts one async fetch per row. awaitAll keeps the row order and rethrows the first
            // failure out of loadPage.
            val range = items.map { entity ->
                viewModel.viewModelScope.async {
                    ContentApi().fetchContent(entity.contentId.toString(), entity.contentType)
                }
            }.awaitAll()

            val result = mutableListOf<DownloadItemController>()
            for ((index, item) in range.withIndex()) {
                // Results line up with items by index.
                val dl = items.getOrNull(index) ?: return LoadResult.Page(emptyList(), null, null)

                // Stores the server's playable flag for this contentId under the same user value
                // used in the query.
                viewModel.database.getDownloadDao().updatePostDownloadSuccess(item.data.isPlayable, dl.contentId, viewModel.limit)
                val isValid = hasLicense(dl.licenseUrl, dl.keySetId)
                result += DownloadItemController(viewModel, dl.downloadId, isValid)
            }
            return LoadResult.Page(data = result, prevKey = null,
                nextKey = if(result.isEmpty()) null else nextPageNumber + 1)
        }

        // Rebuilds items from the stored rows with local license checks and keeps paging forward.
        override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, DownloadItemController> {
            val offlineResult = items.map {
                val isValid = hasLicense(it.licenseUrl, it.keySetId)
                DownloadItemController(viewModel, it.downloadId, isValid)
            }.toMutableList()

            viewModel.loading.postValue(true)
            return LoadResult.Page(data = offlineResult, prevKey = null, nextKey = nextPageNumber + 1)
        }

        // A DrmSessionException is reported and treated as an invalid license; any other exception
        // propagates.
        private fun hasLicense(licenseUrl: String, keySetId: ByteArray?): Boolean {
            return try {
                NbaDownloadTracker.requireInstance.isOfflineLicenseValid(licenseUrl, keySetId)
            } catch (e: DrmSession.DrmSessionException) {
                CdmDiagnostics.recordExceptionWithMetadata(e, CdmDiagnostics.CdmReportType.CDMInfo)
                false
            }
        }
    }

    sealed class DownloadState {
        object Idle : DownloadState()
        object Busy : DownloadState()
    }

    class Factory(
        private val database: DownloadDatabase,
        private val contentType: ContentType?,
        private val basicAction: WeakReference<(UiEvent) -> Unit>
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a DownloadViewModel, whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DownloadViewModel(database, contentType, basicAction) as T
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }

}
