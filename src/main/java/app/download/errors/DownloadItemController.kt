/*
 * Handles one download row: it observes the row's entity and, when the user plays, cancels,
 * deletes or retries it, either opens the offline player, shows a rights or license dialog, or
 * fetches a new license and restarts the download. UI effects go out as BaseActivity.UiEvent
 * values through the view model's basicAction listener, and the view model's state LiveData is set
 * to Idle before background work. checkLicense and renewLicense run their network calls on
 * Dispatchers.IO inside viewModelScope, and each turns a failure into a dialog. saveProgress
 * writes to the download DAO in the background before several of those dialogs. Most actions read
 * entityLiveData.value, so they do nothing until that LiveData holds a row.
 */
package app.download.errors

import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.CdmDiagnostics
import app.api.ContentApi
import app.api.DrmApi
import app.base.BaseActivity
import app.binding.runInBackground
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.persistence.DownloadEntity
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.download.model.DownloadErrorType
import jp.co.valvilio.nba.screen.download.DownloadPlayerActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * downloadId picks the row this controller acts on; defaultOfflineLicenseValidity is only echoed
 * back by isOfflineLicenseValid.
 */
class DownloadItemController(
    val viewModel: DownloadViewModel,
    val downloadId: String,
    private val defaultOfflineLicenseValidity: Boolean
) {

    /**
     * The user sequential id is read once, when the controller is built, so this LiveData keeps
     * following that user's row even if the stored id changes later.
     */
    val entityLiveData = viewModel.database.getDownloadDao().observeDownload(
        downloadId, AppPreferences(NbaApplication.appContext).loginUserSequentialId
    )

    /**
     * Returns the constructor flag as is; play and checkLicense ask NbaDownloadTracker about the
     * stored license instead.
     */
    val isOfflineLicenseValid: Boolean get() = defaultOfflineLicenseValidity

    /**
     * Each reason selects one dialog in showErrorDialog. OfflineLicenseExpiredInOfflineEnv is used
     * only by play when there is no network, and its dialog has no positive action.
     */
    enum class LicenseErrorReason {
        OfflineLicenseExpired,
        OfflineLicenseExpiredInOfflineEnv,
        LostRightsByOtherDevices,
        LostRightsBySubscriptionPlan
    }

    /**
     * May be null; every call site uses ?.invoke, so events are dropped when no listener is
     * attached.
     */
    private val errorListener get() = viewModel.basicAction.get()

    private val downloadConfig get() = viewModel.database.getDownloadDao()

    private val retryCount get() = viewModel.limit

    /**
     * Calls the DAO's updatePostDownloadSuccess with false, the given value and retryCount on a
     * background thread. The write is not awaited, so the dialog that follows can appear before it
     * is stored.
     */
    private fun saveProgress(progress: Int) {
        runInBackground {
            downloadConfig.updatePostDownloadSuccess(
                false, progress, retryCount
            )
        }
    }

    /**
     * Does nothing when the content type is null. Otherwise it refreshes the session, fetches the
     * content and then checks, in this order, view right, playability and the stored offline
     * license. The first check that fails shows its dialog and ends the coroutine.
     */
    private fun checkLicense(contentType: DrmApi.ContentType?, entity: DownloadEntity) {
        contentType ?: return
        viewModel.state.postValue(DownloadViewModel.DownloadState.Idle)
        viewModel.viewModelScope.launchSafely {
            // The try branch yields (response, null) and the catch yields (null, throwable), so
            // only one of the two let blocks below does any work.
            val (playResponse, exception) = withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val playResponse = ContentApi().fetchContent(
                        entity.contentId.toString(), contentType.apiKey
                    )
                    Pair(playResponse, null)
                } catch (ex: Throwable) {
                    Pair(null, ex)
                }
            }

            playResponse?.let {
                viewModel.state.postValue(DownloadViewModel.DownloadState.Busy)
                // The subscription check comes first. A row that has lost both the view right and
                // playability gets only the subscription dialog.
                if (!it.data.hasViewRight) {
                    saveProgress(entity.contentId)
                    showErrorDialog(LicenseErrorReason.LostRightsBySubscriptionPlan) {
                        // Reads the LiveData when the user taps, so this entity can differ from
                        // the one passed to checkLicense.
                        entityLiveData.value?.let { entity ->
                            NbaDownloadTracker.requireInstance.saveLicenseAndResume(
                                entity.downloadId, entity.licenseUrl, entity.keySetId
                            )
                        }
                    }
                    CdmDiagnostics.recordException(Exception(LicenseErrorReason.LostRightsBySubscriptionPlan.name))
                    return@launchSafely
                }

                if (!it.data.isPlayable) {
                    saveProgress(entity.contentId)
                    showErrorDialog(LicenseErrorReason.LostRightsByOtherDevices) {
                        renewLicense()
                    }
                    CdmDiagnostics.recordException(Exception(LicenseErrorReason.LostRightsByOtherDevices.name))
                    return@launchSafely
                }

                // Both server checks passed; opening the player still needs a valid stored offline
                // license, otherwise the user is offered a renewal.
                if (NbaDownloadTracker.requireInstance
                        .isOfflineLicenseValid(entity.licenseUrl, entity.keySetId)
                ) {
                    errorListener?.invoke(
                        BaseActivity.UiEvent.StartActivity(
                            DownloadPlayerActivity.createIntent(
                                NbaApplication.appContext, entity.contentId
                            )
                        )
                    )
                } else {
                    saveProgress(entity.contentId)
                    showErrorDialog(LicenseErrorReason.OfflineLicenseExpired) {
                        renewLicense()
                    }
                    CdmDiagnostics.recordException(Exception(LicenseErrorReason.OfflineLicenseExpired.name))
                }
            }

            // Any Throwable, including one from the session refresh, becomes a network error
            // dialog whose title and message come from ErrorResponse.fromThrowable.
            exception?.let {
                viewModel.state.postValue(DownloadViewModel.DownloadState.Busy)
                val error = ErrorResponse.fromThrowable(NbaApplication.appContext, it)
                errorListener?.invoke(
                    BaseActivity.UiEvent.ErrorDialogNetworkError(error.title, error.message)
                )
                CdmDiagnostics.recordException(it)
            }
        }
    }

    /**
     * positiveAction defaults to null; the OfflineLicenseExpiredInOfflineEnv branch ignores it
     * even when one is given.
     */
    private fun showErrorDialog(
        reason: LicenseErrorReason, positiveAction: (() -> Unit)? = null
    ) {
        when (reason) {
            LicenseErrorReason.OfflineLicenseExpired -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = R.string.download_not_playable_title.getStringFromResource(),
                        message = R.string.download_license_renewal_fail_content.getStringFromResource(),
                        positiveBtnMsgId = R.string.download_license_renewal_button,
                        positiveAction = positiveAction,
                        negativeBtnMsgId = R.string.download_not_playable_dialog_ok
                    )
                )
            }

            LicenseErrorReason.OfflineLicenseExpiredInOfflineEnv -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = R.string.download_not_playable_during_offline_mode.getStringFromResource(),
                        message = R.string.download_not_playable_during_offline_mode_content.getStringFromResource(),
                        positiveBtnMsgId = R.string.download_not_playable_during_offline_mode_dialog_ok
                    )
                )
            }

            LicenseErrorReason.LostRightsByOtherDevices -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = R.string.lost_playback_rights_title.getStringFromResource(),
                        message = R.string.lost_playback_rights_by_other_devices_content.getStringFromResource(),
                        positiveBtnMsgId = R.string.lost_playback_rights_button,
                        positiveAction = positiveAction,
                        negativeBtnMsgId = R.string.lost_playback_rights_not_now
                    )
                )
            }

            LicenseErrorReason.LostRightsBySubscriptionPlan -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = R.string.lost_playback_rights_by_subscription_title.getStringFromResource(),
                        message = R.string.lost_playback_rights_by_subscription_content.getStringFromResource(),
                        positiveBtnMsgId = R.string.lost_playback_rights_by_subscription_ok_button,
                        positiveAction = positiveAction
                    )
                )
            }
        }
    }

    /**
     * A null sourceId falls back to the row's own sourceId. With no content type or no loaded row,
     * the method returns without posting any state.
     */
    fun renewLicense(
        sourceId: Int? = null
    ) {
        val contentType = viewModel.contentType ?: return
        val item = entityLiveData.value ?: return
        val sid = sourceId ?: item.sourceId
        val dataVersion = item.dataVersion
        viewModel.state.postValue(DownloadViewModel.DownloadState.Idle)
        viewModel.viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                // runCatching wraps every step, so a throw from the session refresh, either
                // license call, the stream fetch or startDownload makes the result a failure and
                // skips the steps after it.
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    // For example, dataVersion 2 uses fetchLicense, while 1 or 0 use
                    // fetchLicenseSecure.
                    val resp = if (dataVersion > 1) {
                        DrmApi().fetchLicense(
                            contentType, sid
                        )
                    } else {
                        DrmApi().fetchLicenseSecure(
                            contentType, sid
                        )
                    }
                    // Its return value is not read here, but if it throws, startDownload is not
                    // reached.
                    ContentApi().fetchContentStream(
                        item.contentId.toString(), contentType.apiKey
                    )
                    // On the main thread, where the download helpers are made and released.
                    withContext(Dispatchers.Main) { NbaDownloadTracker.requireInstance.startDownload(
                        item,
                        sid,
                        resp.data.licenseUrl,
                        resp.data.token,
                        resp.data.vendorType,
                    ) }
                }
            }

            // Only failure posts a state here; on success this method leaves the state at Idle.
            if (result.isFailure) {
                viewModel.state.postValue(DownloadViewModel.DownloadState.Busy)
                // Stores the row's contentId through saveProgress before the generic network error
                // dialog is shown.
                saveProgress(item.contentId)
                errorListener?.invoke(
                    BaseActivity.UiEvent.ErrorDialogNetworkError(
                        R.string.common_error_title_network.getStringFromResource(),
                        R.string.common_error_description_network.getStringFromResource()
                    )
                )
            }
        }
    }

    /**
     * Shows a confirmation dialog. On confirm, if a row is loaded, it posts Idle, calls
     * saveLicenseAndResume and only then runs deleteAction; with no loaded row, deleteAction is
     * never called.
     */
    fun deleteDownload(deleteAction: () -> Unit) {
        errorListener?.invoke(
            BaseActivity.UiEvent.AlertDialog(
                title = R.string.lost_playback_rights_by_subscription_title.getStringFromResource(),
                message = R.string.tv_lost_playback_rights_by_subscription_content.getStringFromResource(),
                positiveBtnMsgId = R.string.lost_playback_rights_by_subscription_ok_button,
                positiveAction = {
                    entityLiveData.value?.let {
                        viewModel.state.postValue(DownloadViewModel.DownloadState.Idle)
                        NbaDownloadTracker.requireInstance
                            .saveLicenseAndResume(it.downloadId, it.licenseUrl, it.keySetId)
                        deleteAction()
                    }
                },
                negativeBtnMsgId = R.string.download_not_playable_dialog_cancel
            )
        )
    }

    /**
     * Hands downloadId to the tracker; the row is not read or changed here.
     */
    fun cancelDownload() {
        NbaDownloadTracker.requireInstance.stopDownload(downloadId)
    }

    /**
     * Without a loaded row nothing happens, not even the analytics event.
     */
    fun play() {
        val item = entityLiveData.value ?: return
        if (!AppUtil.isNetworkConnected(NbaApplication.appContext)) {
            // When postDownloadSuccess is false, the stored license is not checked at all and the
            // offline dialog is shown straight away.
            if (!item.postDownloadSuccess) {
                showErrorDialog(LicenseErrorReason.OfflineLicenseExpiredInOfflineEnv)
            } else {
                if (NbaDownloadTracker.requireInstance
                        .isOfflineLicenseValid(item.licenseUrl, item.keySetId)
                ) {
                    errorListener?.invoke(
                        BaseActivity.UiEvent.StartActivity(
                            DownloadPlayerActivity.createIntent(
                                NbaApplication.appContext, item.contentId
                            )
                        )
                    )
                } else {
                    saveProgress(item.contentId)
                    showErrorDialog(LicenseErrorReason.OfflineLicenseExpiredInOfflineEnv)
                }
            }
            return
        }

        // checkLicense launches a coroutine and returns at once, so the analytics event below is
        // sent before the license outcome is known, whatever that outcome is.
        checkLicense(viewModel.contentType, item)

        // Any other content type, including null, is reported under "game_id".
        val contentIdKey = if (viewModel.contentType == DrmApi.ContentType.Video) {
            "video_id"
        } else {
            "game_id"
        }
        // A null keySetId or an empty one both count as false.
        val hasKeySetId = item.keySetId?.isNotEmpty() == true

        Analytics.trackTapEvent(
            AnalyticsEvent.TapDownloadPlay, mapOf(
                contentIdKey to item.contentId.toString(),
                "download_id" to item.downloadId,
                "post_download_success" to item.postDownloadSuccess.toString(),
                "has_key_set_id" to hasKeySetId.toString(),
            )
        )
    }

    /**
     * Asks AppUtil for the current error type: NONE restarts this download, the Wi-Fi and network
     * cases show dialogs, and any other type does nothing.
     */
    fun handleNetworkStatus() {
        when (AppUtil.getDownloadErrorType()) {
            DownloadErrorType.NONE -> {
                NbaDownloadTracker.requireInstance.restartDownload(downloadId)
            }

            DownloadErrorType.WIFI_CONNECT_ERROR -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = R.string.download_wifi_only_title.getStringFromResource(),
                        message = R.string.download_wifi_only_content.getStringFromResource(),
                        positiveBtnMsgId = R.string.download_wifi_only_dialog_ok
                    )
                )
            }

            DownloadErrorType.NETWORK_ERROR -> {
                errorListener?.invoke(
                    BaseActivity.UiEvent.ErrorDialogNetworkError(
                        R.string.common_error_title_network.getStringFromResource(),
                        R.string.common_error_description_network.getStringFromResource()
                    )
                )
            }

            else -> {}
        }
    }
}
