/*
 * Binds one download entity to the fragment's download progress view as a VOD screen, and wires
 * its pause, resume and delete buttons to the shared download tracker. Pause stops the download
 * and delete opens a simple dialog. Resume branches on the current download error type: with no
 * error it restarts the download, and otherwise it asks the hosting activity's event handler to
 * show a Wi-Fi or network error dialog. Every listener uses the entity captured at bind time, so
 * rebinding is needed for a different entity.
 */
package jp.co.valvilio.nba.screen.game

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.dialog.AlertMessageDialog
import app.favorite.AppUtil
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.download.model.DownloadErrorType
import jp.co.valvilio.nba.screen.download.DownloadProgressView
import app.persistence.DownloadEntity

class DownloadProgressBinder(
    private val fragment: GameDetailFragment
) : (DownloadEntity) -> Unit {
    override fun invoke(entity: DownloadEntity) {
        bindDownloadProgress(entity)
    }

    fun bindDownloadProgress(entity: DownloadEntity) {
        // The tracker is read once for each bind, and every listener below captures this same
        // instance.
        val trackerInstance = NbaDownloadTracker.requireInstance
        fragment.binding.downloadProgress.bind(
            playableDevice = true,
            downloadEntity = entity,
            enableOfflineLicense = true,
            screenType = DownloadProgressView.ScreenType.VOD,
            pauseListener = { trackerInstance.stopDownload(entity.downloadId) },
            resumeListener = {
                when (AppUtil.getDownloadErrorType()) {
                    // The error type is read when resume is tapped, not at bind time, so it
                    // reflects the connection state at that moment.
                    DownloadErrorType.NONE -> trackerInstance.restartDownload(entity.downloadId)

                    // No dialog appears if the activity is not a BaseActivity or its event handler
                    // reference no longer holds a handler.
                    DownloadErrorType.WIFI_CONNECT_ERROR -> (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                        BaseActivity.UiEvent.AlertDialog(
                            title = getStringFromResource(2131952115),
                            message = getStringFromResource(2131952113),
                            positiveBtnMsgId = 2131952114
                        )
                    )

                    DownloadErrorType.NETWORK_ERROR -> (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                        BaseActivity.UiEvent.ErrorDialogNetworkError(
                            title = getStringFromResource(2131951688),
                            message = getStringFromResource(2131951681)
                        )
                    )

                    else -> {}
                }
            },
            deleteListener = {
                (fragment.context)?.run {
                    // This runs only while the fragment has a context, so a tap after detach does
                    // nothing. The dialog callback passes the entity's download id, license URL
                    // and key set id to the tracker.
                    AlertMessageDialog.showSimpleDialog(fragment.parentFragmentManager, this) {
                        trackerInstance.saveLicenseAndResume(
                            entity.downloadId, entity.licenseUrl, entity.keySetId
                        )
                    }
                }
            },
        )
    }
}
