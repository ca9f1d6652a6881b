/*
 * Binds one download entity's progress view on the video detail screen and wires its pause, resume
 * and delete actions to the shared download tracker. Each call rebinds the fragment's
 * downloadProgress view, so the listeners capture that entity's downloadId. Resume first checks
 * the current download error type, and only NONE restarts the download.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.dialog.AlertMessageDialog
import app.favorite.AppUtil
import app.persistence.DownloadEntity
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.download.model.DownloadErrorType
import jp.co.valvilio.nba.screen.download.DownloadProgressView

/**
 * Class to bind the download progress of a Download entity.
 */
class DownloadEntityObserver(private val fragment: VideoDetailFragment) : (DownloadEntity) -> Unit {

    /**
     * Delegates so the observer can be passed anywhere a (DownloadEntity) -> Unit is expected.
     */
    override fun invoke(entity: DownloadEntity) = bindDownloadProgress(entity)

    /**
     * Method to bind Download progress UI
     * @param entity the download entity to be bound
     */
    fun bindDownloadProgress(entity: DownloadEntity) {
        // Fetched once per bind and captured by all three listeners below.
        val downloadTracker = NbaDownloadTracker.requireInstance
        // Device playability and offline licensing are always passed as true, with the VIDEO
        // screen type.
        fragment.requireBinding().downloadProgress.bind(
            playableDevice = true,
            downloadEntity = entity,
            enableOfflineLicense = true,
            screenType = DownloadProgressView.ScreenType.VIDEO,
            pauseListener = {
                downloadTracker.stopDownload(entity.downloadId)
            },
            resumeListener = {
                when (AppUtil.getDownloadErrorType()) {
                    DownloadErrorType.NONE -> {
                        // Restarts by the captured downloadId, so it acts on the entity from the
                        // latest bind.
                        downloadTracker.restartDownload(entity.downloadId)
                    }
                    // Shows a Wi-Fi required alert instead of resuming; it is silently skipped if
                    // the activity is not a BaseActivity or the handler reference is cleared.
                    DownloadErrorType.WIFI_CONNECT_ERROR -> {
                        (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                            BaseActivity.UiEvent.AlertDialog(
                                title = getStringFromResource(R.string.download_wifi_required_dialog_title),
                                message = getStringFromResource(R.string.download_wifi_required_dialog_message),
                                positiveBtnMsgId = R.string.download_wifi_required_dialog_btn
                            )
                        )
                    }
                    // Shows a network error dialog in the same way, with the same silent skip.
                    DownloadErrorType.NETWORK_ERROR -> {
                        (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorDialogNetworkError(
                                title = getStringFromResource(R.string.popup_text_id93),
                                message = getStringFromResource(R.string.popup_text_id86)
                            )
                        )
                    }
                    else -> {
                    }
                }
            },
            deleteListener = {
                fragment.context?.let {
                    // Skipped entirely when the fragment has no context, for example once it is
                    // detached.
                    AlertMessageDialog.showCautionDialog(
                        fragment.parentFragmentManager,
                        it
                    ) {
                        // Passed as the dialog's callback, so the tracker call runs only when the
                        // dialog invokes it.
                        downloadTracker.saveLicenseAndResume(
                            entity.downloadId,
                            entity.licenseUrl,
                            entity.keySetId
                        )
                    }
                }
            }
        )
    }
}
