/*
 * Turns download events from the player library's tracker into rows of the app's download
 * database, and starts new downloads from stored entities. A Start event inserts a queued row
 * keyed by the manifest URL. An UpdatedLicense event looks that row up, checks the content stream
 * through the API, and stores the license key set id with a success flag. The single instance
 * lives in the companion object and is created by DownloadInitializer, which requireInstance runs
 * on first use.
 */
package jp.co.valvilio.nba.download

import app.analytics.CdmDiagnostics
import android.annotation.SuppressLint
import android.content.Context
import app.api.ContentApi
import app.api.DrmApi
import app.binding.runInBackground
import app.binding.formatShortDate
import app.binding.launchSafely
import app.binding.parseIntSafe
import com.valvilio.gssd.androidexoplayer.download.DownloadState
import com.valvilio.gssd.androidexoplayer.download.DownloadTracker
import app.download.DownloadProvider
import app.download.DownloadContent
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.db.DownloadDatabase
import jp.co.valvilio.nba.download.model.NbaDownloadContent
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.nba.model.VideoBitrate
import app.persistence.DownloadEntity
import app.player.BitrateTier
import app.download2.DownloadStatus
import java.util.Date

class NbaDownloadTracker private constructor(
    context: Context,
    private val database: DownloadDatabase
) : DownloadTracker(
    context = context,
    httpDataSourceFactory = DownloadProvider.createHttpDataSourceFactory(context),
    downloadManager = DownloadProvider.getDownloadManager()
) {
    /**
     * Releases the offline license for the given key set id and removes the download.
     */
    fun saveLicenseAndResume(downloadId: String, licenseUrl: String, keySetId: ByteArray?) {
        // Work runs on a new IO coroutine, so this returns at once; within it the license release
        // comes before the download is removed.
        CoroutineScope(Dispatchers.IO).launch {
            releaseOfflineLicense(licenseUrl = licenseUrl, keySetId = keySetId)
            removeDownload(downloadId)
        }
    }

    /**
     * Matches the service class given to DownloadProvider in DownloadInitializer.
     */
    override val downloadServiceClass = NBADownloadService::class.java

    /**
     * Returns ContentField's serialized fields of the content rather than a license key. A null or
     * other content type makes the cast throw.
     */
    override fun getContentKeySetId(downloadContent: DownloadContent?): ByteArray {
        return ContentField.serialize(content = downloadContent as NbaDownloadContent)
    }

    override fun notifyDownloadState(downloadState: DownloadState) {
        if (downloadState is DownloadState.Start) {
            runInBackground {
                // Content of any other type is ignored and nothing is inserted.
                val download = downloadState.downloadContent as? NbaDownloadContent ?: return@runInBackground
                // The row's downloadId is the manifest URL, which is the key the UpdatedLicense
                // branch uses to find and update it. A missing video or audio format stores
                // bitrate 0. The title gets the bitrate tier's label appended after a space, so
                // "Game" becomes "Game " plus that label. Duration is stored multiplied by 1000.
                database.getDownloadDao().insertDownload(
                    downloadEntity = DownloadEntity(
                        contentId = download.contentId.parseIntSafe(),
                        sourceId = download.sourceId,
                        title = download.title + " " + VideoBitrate.fromBitrateRange(BitrateTier.fromBitrate(downloadState.videoFormat?.bitrate ?: 0)).label,
                        manifestUrl = download.manifestUrl,
                        drmAuthToken = download.licenseAuthToken.orEmpty(),
                        licenseUrl = download.licenseUrl.orEmpty(),
                        videoBitrate = downloadState.videoFormat?.bitrate ?: 0,
                        audioBitrate = downloadState.audioFormat?.bitrate ?: 0,
                        contentType = download.contentType,
                        status = DownloadStatus.Queuing.ordinal,
                        resumePosition = download.resumePosition,
                        duration = download.duration * 1000,
                        thumbnailUrl = download.thumbnailUrl,
                        awayTeamScore = download.awayTeamScore,
                        awayTeamIconUrl = download.awayTeamIconUrl,
                        awayTeamName = download.awayTeamName,
                        homeTeamScore = download.homeTeamScore,
                        homeTeamIconUrl = download.homeTeamIconUrl,
                        homeTeamName = download.homeTeamName,
                        commentator = download.commentator,
                        caster = download.caster,
                        userId = download.userId.toInt(),
                        downloadId = download.manifestUrl,
                        downloadedDate = Date().formatShortDate(),
                        downloadSize = download.downloadSize,
                        cuePoint1 = download.cuePoint1,
                        cuePoint2 = download.cuePoint2,
                        cuePoint3 = download.cuePoint3,
                        cuePoint4 = download.cuePoint4,
                        vendorType = download.vendorType.orEmpty(),
                        dataVersion = 2,
                    )
                )
            }
        } else if (downloadState is DownloadState.UpdatedLicense) {
            runInBackground {
                val download = downloadState.downloadContent as? NbaDownloadContent ?: return@runInBackground
                // Without a matching row, the license event is dropped and nothing is updated.
                val licenseItem = database.getDownloadDao().getDownloadById(download.manifestUrl)
                    ?: return@runInBackground

                // The license is only marked as held when the content can still be fetched.
                CoroutineScope(Dispatchers.IO).launchSafely {
                    // The session refresh and the stream fetch must both succeed to reach the
                    // success update; any Exception from either leads to the failure update.
                    try {
                        LoginHelper.refreshSessionIfNeeded()
                        val api = ContentApi()
                        // The stored integer content id is sent as a string with the stored
                        // content type; only whether this throws matters, and its result is
                        // unused.
                        api.fetchContentStream(licenseItem.contentId.toString(), licenseItem.contentType)
                        runInBackground {
                            // A null key set id is stored as an empty array.
                            database.getDownloadDao().updateDownloadInfo(
                                downloadId = download.manifestUrl,
                                resourceId = download.sourceId,
                                contentType = download.contentType,
                                licenseUrl = download.licenseUrl.orEmpty(),
                                keySetId = downloadState.keySetId ?: ByteArray(0),
                                vendorType = download.vendorType.orEmpty(),
                                postDownloadSuccess = true,
                                userId = download.userId.toInt()
                            )
                        }
                    } catch (ex: Exception) {
                        // Same update as the success branch except postDownloadSuccess is false,
                        // so the key set id is still saved.
                        runInBackground {
                            database.getDownloadDao().updateDownloadInfo(
                                downloadId = download.manifestUrl,
                                resourceId = download.sourceId,
                                contentType = download.contentType,
                                licenseUrl = download.licenseUrl.orEmpty(),
                                keySetId = downloadState.keySetId ?: ByteArray(0),
                                vendorType = download.vendorType.orEmpty(),
                                postDownloadSuccess = false,
                                userId = download.userId.toInt()
                            )
                        }
                    }
                }
            }
        }
    }

    fun startDownload(entity: DownloadEntity, resourceId: Int, licenseUrl: String, drmAuthToken: String, vendorType: String?) {
        try {
            // A stored "vod" type is sent as the Game API key and any other type passes through.
            // The user id comes from the current login preference, not from the entity, and the
            // bitrate tier is derived from the entity's video bitrate.
            prepareDownload(NbaDownloadContent(
                contentType = if (entity.contentType == "vod") DrmApi.ContentType.Game.apiKey else entity.contentType,
                sourceId = resourceId,
                title = entity.title,
                manifestUrl = entity.manifestUrl,
                thumbnailUrl = entity.thumbnailUrl,
                contentId = entity.contentId.toString(),
                userId = AppPreferences(NbaApplication.appContext).loginUserSequentialId.toString(),
                licenseUrl = licenseUrl,
                licenseAuthToken = drmAuthToken,
                vendorType = vendorType
            ), BitrateTier.fromBitrate(entity.videoBitrate))
        } catch (ex: IllegalStateException) {
            // Only IllegalStateException is recorded and swallowed; other exceptions reach the
            // caller.
            CdmDiagnostics.recordExceptionWithMetadata(ex, CdmDiagnostics.CdmReportType.CDMInfo)
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: NbaDownloadTracker? = null

        /**
         * If no tracker exists yet, the full initializer runs, which calls init, and the non-null
         * assertion relies on that.
         */
        val requireInstance: NbaDownloadTracker
            get() {
                var current = instance
                if (current == null) {
                    DownloadInitializer.initialize()
                    current = instance!!
                }
                return current
            }

        fun init(context: Context, db: DownloadDatabase) {
            // Each call replaces the previous instance, so later requireInstance calls return the
            // tracker built here.
            instance = NbaDownloadTracker(context, db)
        }
    }
}
