/*
 * Checks that AbstractDownloadService's DownloadStateListener posts one notification for a
 * finished download when shouldShowNotifications returns true. ShowingService gives each hook a
 * fixed answer. The DownloadManager, with its own index and a downloader factory that throws if
 * used, only serves as the listener's argument. The test calls the listener directly with a
 * completed Download and then counts the notifications in the notification manager's shadow.
 */
package com.valvilio.gssd.androidexoplayer.download

import android.app.NotificationManager
import android.app.PendingIntent
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The base download service posts a finished download's notification as its hook asks. */
@RunWith(RobolectricTestRunner::class)
class AbstractDownloadServiceTest {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun servers() = jp.co.valvilio.nba.start.AppStart.startServers()
    }

    /**
     * Subclass whose hooks return constants, with notifications switched on.
     */
    class ShowingService : AbstractDownloadService() {
        override fun shouldShowNotifications() = true
        override fun getDisplayName(request: DownloadRequest) = "1"
        override fun getNotificationContentText(request: DownloadRequest) = "Game 1"
        override fun getProgressIconResId() = android.R.drawable.stat_sys_download
        override fun getProgressMessage() = ""
        override fun getCompletedIconResId() = android.R.drawable.stat_sys_download_done
        override fun getFailedIconResId() = android.R.drawable.stat_notify_error
        override fun getContentIntent(downloadRequest: DownloadRequest?): PendingIntent? = null
    }

    @Test
    fun completedDownloadPostsItsNotificationWhenTheHookSaysToShowIt() {
        // The service instance is built but not created or started.
        val service = Robolectric.buildService(ShowingService::class.java).get()
        val manager = DownloadManager(service, DefaultDownloadIndex(StandaloneDatabaseProvider(service))) { error("no downloader") }
        val request = DownloadRequest.Builder("game-1", Uri.parse("http://127.0.0.1/game.mpd")).build()
        // The Download arguments are the start and update times (0), the content length (100) and
        // no stop or failure reason; the trailing null is the final exception.
        service.DownloadStateListener(service, DownloadNotificationHelper(service, "download_channel"), 2).onDownloadChanged(manager,
            Download(request, Download.STATE_COMPLETED, 0, 0, 100, Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE), null)
        manager.release()
        // Exactly one notification must be posted for the completed download.
        assertEquals(1, shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
