package jp.co.valvilio.nba.download

import android.app.PendingIntent
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadRequest
import app.binding.runInBackground
import app.download2.DownloadStatus
import app.favorite.ChangedFlagStore
import com.valvilio.gssd.androidexoplayer.download.AbstractDownloadService
import com.valvilio.gssd.androidexoplayer.download.DownloadState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.model.NbaDownloadContent
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity

/**
 * The app's media download service (registered in the manifest; started by DownloadProvider through
 * DownloadInitializer, and sent downloads by NbaDownloadTracker). Its notifications show the title
 * stored in the request data (ContentField) and open the downloaded list. Each state the base
 * class reports is written to the download's row in DownloadDatabase: progress and status while it
 * runs, the row removed once media3 has removed the download (and the downloaded list told to reload). A completed download's offline licence is then
 * fetched through NbaDownloadTracker.updateOfflineLicense.
 */
@UnstableApi
class NBADownloadService : AbstractDownloadService(
    foregroundId = FOREGROUND_NOTIFICATION_ID,
    downloadChannelId = DOWNLOAD_CHANNEL_ID,
    downloadChannelNameResId = R.string.download_channel_name,
) {

    /**
     * The user the download belongs to (the UserId field of the request data): the base class
     * passes it as the userId of the states it reports.
     */
    override fun getDisplayName(request: DownloadRequest): String =
        ContentField.readUserId(ContentField.deserialize(request.data)).toString()

    override fun getNotificationContentText(request: DownloadRequest): String =
        ContentField.readName(ContentField.deserialize(request.data))

    override fun getProgressIconResId(): Int = R.drawable.ic_download_downloading

    override fun getProgressMessage(): String = getString(R.string.download_notification_in_progress)

    override fun getCompletedIconResId(): Int = R.drawable.ic_download_complete

    override fun getFailedIconResId(): Int = R.drawable.ic_download_warning

    override fun getContentIntent(downloadRequest: DownloadRequest?): PendingIntent? =
        PendingIntent.getActivity(
            this,
            0,
            DownloadedActivity.createIntent(this, SCREEN_TYPE_VOD),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    override fun onDownloadStateChanged(downloadState: DownloadState) {
        val dao = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao()
        runInBackground {
            when (downloadState) {
                is DownloadState.Queuing -> dao.updateProgressAndStatus(
                    downloadState.downloadId, downloadState.progress, DownloadStatus.Queuing.ordinal, downloadState.userId.toInt(),
                )
                is DownloadState.Changed -> dao.updateProgressAndStatus(
                    downloadState.downloadId, downloadState.progress, DownloadStatus.InProgress.ordinal, downloadState.userId.toInt(),
                )
                is DownloadState.Stop -> dao.updateProgressAndStatus(
                    downloadState.downloadId, downloadState.progress, DownloadStatus.Pause.ordinal, downloadState.userId.toInt(),
                )
                is DownloadState.Complete -> {
                    dao.updateProgressAndStatus(
                        downloadState.downloadId, COMPLETED_PROGRESS, DownloadStatus.Complete.ordinal, downloadState.userId.toInt(),
                    )
                    // The finished download's offline licence is fetched by the tracker (on the main thread, where its
                    // DownloadHelper runs); its UpdatedLicense step registers this device and stores the key set id.
                    dao.getDownloadById(downloadState.downloadId)?.let { row ->
                        ContextCompat.getMainExecutor(this).execute {
                            NbaDownloadTracker.requireInstance.updateOfflineLicense(NbaDownloadContent(
                                contentId = row.contentId.toString(), sourceId = row.sourceId, contentType = row.contentType,
                                title = row.title, manifestUrl = row.manifestUrl, userId = row.userId.toString(),
                                licenseUrl = row.licenseUrl, licenseAuthToken = row.drmAuthToken, vendorType = row.vendorType,
                            ))
                        }
                    }
                }
                is DownloadState.Error -> dao.updateStatus(
                    downloadState.downloadId, DownloadStatus.Error.ordinal, downloadState.userId.toInt(),
                )
                is DownloadState.Removing -> dao.updateStatus(
                    downloadState.downloadId, DownloadStatus.Delete.ordinal, downloadState.userId.toInt(),
                )
                is DownloadState.Removed -> {
                    dao.deleteDownload(downloadState.downloadId, downloadState.userId.toInt())
                    // The downloaded list reloads on this flag (DownloadListFragment), on the main thread.
                    ContextCompat.getMainExecutor(this).execute { ChangedFlagStore.setChanged(true) }
                }
                else -> Unit
            }
        }
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 1
        /** The channel DownloadInitializer gives DownloadProvider's notification helper. */
        private const val DOWNLOAD_CHANNEL_ID = "download_channel"
        private const val SCREEN_TYPE_VOD = "VOD"
        private const val COMPLETED_PROGRESS = 100f
    }
}
