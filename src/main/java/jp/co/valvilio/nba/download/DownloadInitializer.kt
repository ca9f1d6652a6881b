/*
 * Sets up the shared download stack for the signed-in user, then creates the download tracker
 * singleton. The tracker must come second because its constructor takes the HTTP data source
 * factory and download manager from DownloadProvider.
 */
package jp.co.valvilio.nba.download

import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import app.download.DownloadProvider
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication

@UnstableApi
class DownloadInitializer {
    companion object {
        fun initialize() {
            val context = NbaApplication.nbaApplication
            val appPreferences = AppPreferences(context)

            // The user's sequential id keys both the database name and the download folder, so id
            // 42 uses exoplayer_internal.db_42 and downloads/42. Cellular is allowed only when
            // Wi-Fi-only is off.
            DownloadProvider.initialize(
                context = context,
                databaseName = "exoplayer_internal.db_${appPreferences.loginUserSequentialId}",
                databaseVersion = 1,
                downloadDirectoryName = "downloads/${appPreferences.loginUserSequentialId}",
                notificationChannelId = "download_channel",
                userAgent = Util.getUserAgent(context, "Courtside Player"),
                downloadServiceClass = NBADownloadService::class.java,
                allowDownloadWithCellular = !appPreferences.isWifiOnlyDownload,
            )

            NbaDownloadTracker.init(context, context.downloadDatabase)
        }
    }
}
