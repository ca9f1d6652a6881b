/*
 * Provides a Media3 DownloadService base that takes its shared DownloadManager and notification
 * helper from DownloadProvider and turns download events into DownloadState values for subclasses.
 * Subclasses supply icons, texts, display names and content intents, and receive events through
 * onDownloadStateChanged. Events arrive by two paths. The inner listener is attached whenever the
 * manager is fetched; it reports state changes, removals and requirement waits, and posts
 * completed or failed notifications. The periodic foreground notification build reports the
 * progress of running downloads. On destroy, the listener is detached and the service's manager
 * helpers are cleared.
 */
package com.valvilio.gssd.androidexoplayer.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.media3.common.util.NotificationUtil
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler

import app.download.DownloadProvider
import resources.R

/**
 * foregroundId goes to DownloadService for the ongoing progress notification, and the same value
 * also seeds the ids of completed and failed notifications, so changing it shifts both.
 */
@UnstableApi
abstract class AbstractDownloadService(
    open val foregroundId: Int = 1,
    downloadChannelId: String = "download_channel",
    downloadChannelNameResId: Int = R.string.download_channel_name,
    downloadChannelDescriptionResId: Int = 0
) : DownloadService(foregroundId, DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, downloadChannelId, downloadChannelNameResId, downloadChannelDescriptionResId) {

    // posts completed/failed notifications and reports every download state change
    private val downloadListener by lazy {
        // The listener is created on first use, once the service has a context. Completed and
        // failed notifications start one above the foreground id, so with the default of 1 they
        // take ids 2, 3, 4 and so on and never replace the progress notification.
        DownloadStateListener(
                context = this,
                notificationHelper = DownloadProvider.getDownloadNotificationHelper(),
                firstNotificationId = foregroundId + 1
        )
    }

    /**
     * Completed and failed notifications are posted only while this returns true.
     */
    open fun shouldShowNotifications() = true

    /**
     * The manager comes from DownloadProvider and can outlive this service. Removing the listener
     * before adding it keeps one registration no matter how often DownloadService calls this.
     */
    override fun getDownloadManager(): DownloadManager {
        return DownloadProvider.getDownloadManager().apply {
            removeListener(downloadListener)
            addListener(downloadListener)
        }
    }

    /**
     * DownloadService rebuilds this notification at the default update interval while in the
     * foreground. Because onDownloadChanged fires on state changes rather than on progress, this
     * rebuild is where each running download sends its current percentage to
     * onDownloadStateChanged as a Changed event.
     */
    override fun getForegroundNotification(downloads: List<Download>, notMetRequirements: Int): Notification {
        downloads.forEach { download ->
            // if there's an ongoing download update current download state
            if (download.state == Download.STATE_DOWNLOADING) {
                onDownloadStateChanged(DownloadState.Changed(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        progress = download.percentDownloaded,
                        userId = getDisplayName(download.request)
                ))
            }
        }

        // No request is passed to getContentIntent, since one notification covers every download
        // in the list.
        return DownloadProvider.getDownloadNotificationHelper().buildProgressNotification(
                this,
                getProgressIconResId(),
                getContentIntent(null),
                getProgressMessage(),
                downloads,
                notMetRequirements
        )
    }

    /**
     * Fixed JobScheduler job id 1 is used to restart downloads once requirements are met again, so
     * another job with the same id in the app would clash with it.
     */
    override fun getScheduler(): Scheduler? {
        return PlatformScheduler(this, 1)
    }

    abstract fun getDisplayName(request: DownloadRequest): String
    abstract fun getNotificationContentText(request: DownloadRequest): String
    abstract fun getProgressIconResId(): Int
    abstract fun getProgressMessage(): String
    /**
     * The default ignores every event. It is called once per downloading item on each notification
     * rebuild, as well as from the listener callbacks.
     */
    open fun onDownloadStateChanged(downloadState: DownloadState) {}
    abstract fun getCompletedIconResId(): Int
    abstract fun getFailedIconResId(): Int
    abstract fun getContentIntent(downloadRequest: DownloadRequest?): PendingIntent?

    override fun onDestroy() {
        super.onDestroy()
        // Reading downloadManager calls getDownloadManager, which first detaches and reattaches
        // the listener; this line then removes it, so the shared manager keeps no reference to the
        // destroyed service.
        downloadManager.removeListener(downloadListener)
        // Drops the manager helpers DownloadService holds, so a later start binds afresh through
        // getDownloadManager.
        DownloadService.clearDownloadManagerHelpers()
    }

    /** Listens to changes on download items. */
    inner class DownloadStateListener constructor(
            context: Context,
            private val notificationHelper: DownloadNotificationHelper,
            firstNotificationId: Int
    ) : DownloadManager.Listener {

        private val applicationContext = context.applicationContext
        /**
         * Advanced only when a notification is actually posted, so each completed or failed
         * download gets its own id and earlier ones stay visible.
         */
        private var nextNotificationId = firstNotificationId

        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {

            /*** STATE_RESTARTING -> the download needs to be stopped to reload it    *
             * STATE_DOWNLOADING = 2 -> download is progress                         *
             * STATE_COMPLETED   = 3 -> download is completed                        *
             * STATE_FAILED      = 4 -> cannot download file                         *
             * STATE_REMOVING    = 5 -> download is being removed                     */

            val notification = when (download.state) {
                // Only the completed and failed states build a notification, and both take their
                // content intent and text from this download's own request.
                Download.STATE_COMPLETED -> notificationHelper.buildDownloadCompletedNotification(
                        applicationContext,
                        getCompletedIconResId(),
                        getContentIntent(download.request),
                        getNotificationContentText(download.request)
                )
                Download.STATE_FAILED -> notificationHelper.buildDownloadFailedNotification(
                        applicationContext,
                        getFailedIconResId(),
                        getContentIntent(download.request),
                        getNotificationContentText(download.request)
                )
                else -> null
            }

            // When shouldShowNotifications is false, the built notification is dropped and the id
            // counter stays where it is.
            if (shouldShowNotifications() && notification != null)
                NotificationUtil.setNotification(applicationContext, nextNotificationId++, notification)

            // States without a branch here, such as restarting, send no event.
            val downloadState = when (download.state) {
                Download.STATE_QUEUED -> DownloadState.Queuing(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        progress = download.percentDownloaded,
                        userId = getDisplayName(download.request)
                )
                Download.STATE_STOPPED -> DownloadState.Stop(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        progress = download.percentDownloaded,
                        userId = getDisplayName(download.request),
                        stopReason = download.stopReason
                )
                Download.STATE_DOWNLOADING -> DownloadState.Changed(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        progress = download.percentDownloaded,
                        userId = getDisplayName(download.request)
                )
                Download.STATE_COMPLETED -> DownloadState.Complete(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        userId = getDisplayName(download.request)
                )
                // A failed download reports Error only when the manager supplies a final
                // exception; when it is null, no event is sent.
                Download.STATE_FAILED -> finalException?.let {
                    DownloadState.Error(
                            downloadId = download.request.id,
                            requestByteData = download.request.data,
                            userId = getDisplayName(download.request),
                            error = it
                    )
                }
                Download.STATE_REMOVING -> DownloadState.Removing(
                        downloadId = download.request.id,
                        requestByteData = download.request.data,
                        userId = getDisplayName(download.request)
                )
                else -> null
            }

            downloadState?.let { onDownloadStateChanged(it) }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            onDownloadStateChanged(
                    DownloadState.Removed(
                            downloadId = download.request.id,
                            requestByteData = download.request.data,
                            userId = getDisplayName(download.request)
                    )
            )
        }

        /**
         * Only the switch into waiting is reported, as Queuing for the first current download
         * alone. An empty current list returns early, and the switch out of waiting sends nothing.
         */
        override fun onWaitingForRequirementsChanged(downloadManager: DownloadManager, waitingForRequirements: Boolean) {
            super.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements)
            if (waitingForRequirements) {
                val currentDownload = downloadManager.currentDownloads.firstOrNull() ?: return

                onDownloadStateChanged(DownloadState.Queuing(
                        downloadId = currentDownload.request.id,
                        requestByteData = currentDownload.request.data,
                        progress = currentDownload.percentDownloaded,
                        userId = getDisplayName(currentDownload.request)
                ))
            }
        }
    }

    companion object
}
