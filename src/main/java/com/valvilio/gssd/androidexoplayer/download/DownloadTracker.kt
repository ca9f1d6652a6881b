/*
 * Tracks media downloads and offline Widevine licenses for DASH content, using Media3's
 * DownloadHelper and DownloadService and reporting every outcome through the subclass's
 * notifyDownloadState. A map of Download records keyed by request URI is filled from the download
 * index at construction and kept current by a DownloadManager listener, and lookups for completed
 * requests read from it. prepareDownload builds a DownloadHelper and waits for its prepare
 * callback. It then picks a video format in the requested bitrate tier and a matching audio
 * format, selects those tracks and sends the request to the download service. updateOfflineLicense
 * and prepareOfflineLicenseDownload prepare a helper only to find the DRM format, then fetch a
 * license key set on a background coroutine and deliver it on the main thread. The helper, media
 * item, content and license job each sit in a single shared slot, so each new preparation
 * overwrites what an earlier one stored there.
 */
package com.valvilio.gssd.androidexoplayer.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import app.download.DownloadProvider
import app.download.DownloadContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player2.PlayerLogger
import app.player.AudioBitrateRange
import app.player.BitrateTier
import app.player.DrmScheme
import app.player.VendorType
import java.io.IOException
import java.security.InvalidParameterException

/**
 * Base for an app-specific tracker: subclasses name the DownloadService class to command, supply
 * the key set id attached to new requests, and receive every state change. forceUseSecurityLevelL3
 * only adds an extra license request header when a media item is built.
 */
@UnstableApi
abstract class DownloadTracker(
    context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    downloadManager: DownloadManager,
    private val forceUseSecurityLevelL3: Boolean = false
) {

    /**
     * Results of releaseOfflineLicense; the DRM error values come from mapping a
     * DrmSessionException error code, while the last three cover an empty URL, a missing key set
     * id and codes with no mapping.
     */
    enum class OfflineLicenseResult {
        SUCCESS, ERROR_DRM_UNSPECIFIED, ERROR_DRM_SCHEME_UNSUPPORTED, ERROR_DRM_PROVISIONING_FAILED,
        ERROR_DRM_CONTENT_ERROR, ERROR_DRM_LICENSE_ACQUISITION_FAILED,
        ERROR_DRM_DISALLOWED_OPERATION, ERROR_DRM_SYSTEM_ERROR,
        ERROR_DRM_DEVICE_REVOKED, ERROR_DRM_LICENSE_EXPIRED,
        ERROR_DRM_LICENSE_URL_EMPTY, ERROR_NO_KEY_SET_ID,
        ERROR_UNKNOWN
    }

    abstract class OfflineLicenseOperateException : Exception()

    /**
     * Integer stop reasons passed to DownloadService; restartDownload sends Restart and
     * stopDownload sends StopByUser.
     */
    enum class StopReason(val reason: Int) {
        Restart(0),
        StopByUser(1),
        StopByConnectionFail(2)
    }

    /**
     * Service class targeted by every DownloadService.send call made here.
     */
    abstract val downloadServiceClass: Class<out DownloadService>

    private val context: Context

    /**
     * Media item from the last prepareDownload; it is built separately from the one the helper
     * holds.
     */
    private var mediaItem: MediaItem? = null
    /**
     * Helper of the latest preparation; overwritten by prepareDownload, updateOfflineLicense and
     * prepareOfflineLicenseDownload, and released by release() or by some failure paths in the
     * prepare callbacks.
     */
    private var downloadHelper: DownloadHelper? = null
    private val downloadIndex: DownloadIndex

    /**
     * Coroutine of the last license fetch, kept so release() can cancel it.
     */
    private var downloadJob: Job? = null

    /**
     * Content of the last prepareDownload; currentDownloadRequest passes it to getContentKeySetId,
     * and addDownload starts nothing while it is null.
     */
    private var content: DownloadContent? = null

    /**
     * Download records keyed by request URI, mirroring the download index;
     * findCompletedDownloadRequest reads it and subclasses can see it.
     */
    protected val downloads = HashMap<Uri, Download>()
    private val trackSelectorParameters: DefaultTrackSelector.Parameters

    init {
        // Keeps the application context so the tracker does not hold on to an activity or service
        // context.
        this.context = context.applicationContext
        this.downloadIndex = downloadManager.downloadIndex
        // Default track selector parameters for the application context; every helper built by
        // createDownloadHelper reuses them.
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(this.context)
        // Keeps the map in step with the manager: a changed download replaces the entry for its
        // URI and a removed one drops it.
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager, download: Download, finalException: Exception?
            ) {
                downloads[download.request.uri] = download
            }

            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                downloads.remove(download.request.uri)
            }
        })
        try {
            // Fills the map with every stored download; use closes the cursor even if reading
            // throws. A read failure is only logged, leaving the map with whatever rows were read
            // before it.
            downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    downloads[download.request.uri] = download
                }
            }
        } catch (e: IOException) {
            PlayerLogger.logError("Failed to query downloads", e)
        }
    }

    /**
     * Builds a DASH media item for the manifest. DRM is attached only when both a license URL and
     * a token are given, and the token travels in a header whose name depends on vendorType.
     */
    private fun createMediaItem(
        manifestUrl: String,
        licenseUrl: String?,
        licenseAuthToken: String?,
        vendorType: String?
    ): MediaItem {
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(Uri.parse(manifestUrl))
            .setMimeType(MimeTypes.APPLICATION_MPD)

        if (licenseAuthToken == null || licenseUrl == null) {
            return mediaItemBuilder.build()
        } else {
            // Looks up the Widevine UUID from the scheme's type string; if none is found the
            // configuration is null and the item is built without DRM.
            val drmConfiguration = Util.getDrmUuid(DrmScheme.WIDEVINE.getType())?.let {
                val drmConfiguration =
                    MediaItem.DrmConfiguration.Builder(it)
                        .setLicenseRequestHeaders(
                            mutableMapOf(getLicenseAuthHeaderName(vendorType) to licenseAuthToken).apply {
                                // Adds a securityLevel header with value L3 to the license request
                                // headers when the constructor flag is set.
                                if (forceUseSecurityLevelL3) {
                                    put("securityLevel", "L3")
                                }
                            }
                        ).setLicenseUri(licenseUrl).build()
                drmConfiguration
            }

            mediaItemBuilder.setDrmConfiguration(drmConfiguration)
        }
        return mediaItemBuilder.build()
    }

    /**
     * Creates a helper that sends license requests to licenseUrl, forcing that URL, through the
     * shared HTTP factory, so default request properties set on that factory go with its requests.
     * An empty URL makes require throw IllegalArgumentException.
     */
    private fun createOfflineLicenseHelper(licenseUrl: String): OfflineLicenseHelper {
        require(licenseUrl.isNotEmpty()) { "License URL is empty" }

        return OfflineLicenseHelper.newWidevineInstance(
            licenseUrl,
            true,
            httpDataSourceFactory,
            DrmSessionEventListener.EventDispatcher()
        )
    }

    /**
     * Fetches a Widevine offline license for format and hands the key set id to completion on the
     * main thread. A missing format, URL or token is logged as a warning and completion(null) is
     * called at once on the calling thread. downloadId and userId only label an Error state.
     */
    private fun downloadOfflineLicense(
        format: Format?,
        downloadId: String,
        contentId: String,
        userId: String,
        licenseUrl: String?,
        licenseAuthToken: String?,
        vendorType: String?,
        completion: (ByteArray?) -> Unit
    ) {
        if (format == null) {
            PlayerLogger.logWarning(
                "A format is required to call downloadOfflineLicense.",
                InvalidParameterException()
            )

            completion(null)
            return
        }

        if (licenseUrl == null) {
            PlayerLogger.logWarning(
                "A licenseUrl is required to call downloadOfflineLicense.",
                InvalidParameterException()
            )
            completion(null)
            return
        }

        if (licenseAuthToken == null) {
            PlayerLogger.logWarning(
                "A licenseAuthToken is required to call downloadOfflineLicense.",
                InvalidParameterException()
            )
            completion(null)
            return
        }

        // Sets the auth header as a default property on the shared factory, so it applies to the
        // license request below and to any later request through the same factory.
        httpDataSourceFactory.setDefaultRequestProperties(
            mapOf(
                getLicenseAuthHeaderName(vendorType) to licenseAuthToken
            )
        )

        // Locals captured by the coroutine; written on Default and read after the switch to Main.
        var keySetId: ByteArray? = null
        var error: DrmSession.DrmSessionException? = null
        // Runs on Dispatchers.Default in a new scope, so the blocking license request stays off
        // the caller's thread; only release() cancels it via downloadJob.
        downloadJob = CoroutineScope(Dispatchers.Default).launch {
            // runCatching absorbs any throwable other than the caught DrmSessionException, such as
            // require failing on an empty URL; keySetId stays null and no error is set, so
            // completion receives null without an Error state.
            runCatching {
                val offlineLicenseHelper: OfflineLicenseHelper =
                    createOfflineLicenseHelper(licenseUrl)
                try {
                    keySetId = offlineLicenseHelper.downloadLicense(format)
                } catch (e: DrmSession.DrmSessionException) {
                    PlayerLogger.logWarning(
                        "Failed to fetch offline DRM license",
                        e
                    )
                    error = e
                } finally {
                    // The helper is released whether or not the license download succeeded.
                    offlineLicenseHelper.release()
                }
            }

            // On Main: after a DRM error, completion gets null and an Error state carries the
            // exception; otherwise completion gets the key set id, which may still be null.
            withContext(Dispatchers.Main) {
                error?.let {
                    completion(null)
                    notifyDownloadState(DownloadState.Error(downloadId, null, userId, it))
                } ?: completion(keySetId)
            }
        }
    }

    /**
     * Picks the first format whose bitrate lies in the half-open range from min up to but
     * excluding max; with the ascending list built in prepareDownload that is the lowest such.
     * With no fit it falls back to the last, highest format, and returns null only for an empty
     * list. E.g. a range of 64000 to 128000 over 48000, 96000 and 192000 picks 96000; a range of
     * 256000 to 320000 picks 192000.
     */
    private fun selectAudioFormat(audioRange: AudioBitrateRange, audioTrackInfoList: List<Format>): Format? {
        val audioFormat =
            audioTrackInfoList.firstOrNull { it.bitrate >= audioRange.getMinBitrate() && it.bitrate < audioRange.getMaxBitrate() }
        return audioFormat ?: audioTrackInfoList.lastOrNull()
    }

    /**
     * Builds an unprepared helper for the manifest's media item with default renderers and the
     * data source factory from DownloadProvider; callers must prepare it before reading its
     * tracks.
     */
    private fun createDownloadHelper(
        manifestUrl: String,
        licenseUrl: String?,
        licenseAuthToken: String?,
        vendorType: String?
    ): DownloadHelper {
        val mediaItem: MediaItem = createMediaItem(
            manifestUrl, licenseUrl, licenseAuthToken, vendorType
        )
        val renderersFactory = DefaultRenderersFactory(context)
        val downloadHelper = DownloadHelper.forMediaItem(
            mediaItem,
            trackSelectorParameters,
            (renderersFactory),
            DownloadProvider.createDataSourceFactory(context)
        )
        return downloadHelper
    }

    /**
     * Key set id attached to requests built by currentDownloadRequest; content is null if
     * prepareDownload has not run.
     */
    abstract fun getContentKeySetId(downloadContent: DownloadContent?): ByteArray?

    abstract fun notifyDownloadState(downloadState: DownloadState)

    /**
     * Compares vendorType with the AWS value: a match sends the token as X-Axdrm-Message, while
     * null or any other vendor uses Authorization.
     */
    private fun getLicenseAuthHeaderName(vendorType: String?): String {
        return if (vendorType == VendorType.AWS.getValue()) "X-Axdrm-Message" else "Authorization"
    }

    /**
     * Walks periods, renderers and groups in order but decides on the first non-empty track group
     * it reaches. If that group's first format carries DRM init data it is returned, otherwise
     * null, with no further groups examined. It also returns null when every group is empty.
     */
    private fun findFirstDrmFormat(downloadHelper: DownloadHelper): Format? {
        for (periodIndex in 0 until downloadHelper.periodCount) {
            val mappedTrackInfo: MappedTrackInfo = downloadHelper.getMappedTrackInfo(periodIndex)
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val trackGroupArray: TrackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until trackGroupArray.length) {
                    val trackGroup: TrackGroup = trackGroupArray[groupIndex]
                    if (trackGroup.length > 0) {
                        val format: Format = trackGroup.getFormat(0)
                        return if (format.drmInitData != null) {
                            format
                        } else {
                            null
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Finds the first track, scanning groups and then tracks, whose bitrate equals the target
     * format's, and returns its group and track index. Matching is by bitrate alone, so tracks
     * with equal bitrates resolve to the earlier one. A null array, a null format or no match
     * gives null.
     */
    private fun findSelectionOverride(
        trackGroupArray: TrackGroupArray?,
        format: Format?
    ): DefaultTrackSelector.SelectionOverride? {
        if (trackGroupArray == null) {
            return null
        }

        for (groupIndex in 0 until trackGroupArray.length) {
            val trackGroup = trackGroupArray[groupIndex]
            for (trackIndex in 0 until trackGroup.length) {
                if (format?.bitrate == (trackGroup.getFormat(trackIndex).bitrate)) {
                    return DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                }
            }
        }
        return null
    }

    /**
     * True when drmInitData holds at least one scheme entry with data; null init data counts as
     * zero entries and yields false.
     */
    private fun hasSchemeData(drmInitData: DrmInitData?): Boolean {
        for (i in 0 until (drmInitData?.schemeDataCount ?: 0)) {
            val schemeData = drmInitData?.get(i)
            if (schemeData != null && schemeData.hasData()) {
                return true
            }
        }
        return false
    }

    /**
     * Turns the chosen formats into per-renderer overrides and hands the resulting request to
     * addDownload. With no periods it skips selection and downloads the whole stream. Renderer
     * layout and track groups are read from period 0 and applied to every period.
     */
    private fun selectTracksAndDownload(downloadHelper: DownloadHelper, videoFormat: Format?, audioFormat: Format?) {
        if (downloadHelper.periodCount == 0) {
            PlayerLogger.logInfo("No periods found. Downloading entire stream.")
            addDownload(currentDownloadRequest(), videoFormat, audioFormat)
            downloadHelper.release()
            return
        }
        val mappedTrackInfo: MappedTrackInfo = downloadHelper.getMappedTrackInfo(0)
        for (periodIndex in 0 until downloadHelper.periodCount) {
            // Clears the existing selections first so only the overrides added below end up in the
            // request.
            downloadHelper.clearTrackSelections(periodIndex)
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val rendererType = mappedTrackInfo.getRendererType(rendererIndex)
                val targetedFormat = when (rendererType) {
                    C.TRACK_TYPE_VIDEO -> videoFormat
                    C.TRACK_TYPE_AUDIO -> audioFormat
                    else -> null
                }
                // Renderers of other types get no selection after the clear, so their tracks stay
                // out of the request.
                if (targetedFormat != null) {
                    val parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT
                    val selectionOverride = findSelectionOverride(
                        mappedTrackInfo.getTrackGroups(rendererIndex),
                        targetedFormat
                    )
                    // When no track matches the bitrate, an empty override list is passed and the
                    // default parameters make the choice for that renderer.
                    downloadHelper.addTrackSelectionForSingleRenderer(
                        periodIndex,
                        rendererIndex,
                        parameters,
                        if (selectionOverride == null) emptyList() else listOf(selectionOverride)
                    )
                }
            }
        }
        val downloadRequest = currentDownloadRequest()
        // A request with an empty stream key list stops here without any state being sent; a null
        // request goes on to addDownload, which ignores it.
        if (downloadRequest?.streamKeys?.isEmpty() == true) {
            return
        }
        addDownload(downloadRequest, videoFormat, audioFormat)
    }

    /**
     * Sends stop reason 0 for the id, the value DownloadService uses for no stop reason, so a
     * stopped download can run again.
     */
    fun restartDownload(id: String) {
        DownloadService.sendSetStopReason(
            context,
            downloadServiceClass,
            id,
            StopReason.Restart.reason,
            false
        )
    }

    /**
     * Null requirements are ignored; otherwise the service gets the new requirements without a
     * foreground start.
     */
    fun setRequirements(requirements: Requirements?) {
        if (requirements == null) {
            return
        }
        DownloadService.sendSetRequirements(
            context,
            downloadServiceClass,
            requirements,
            false
        )
    }

    /**
     * Starts a download for content at the selected bitrate tier. The previous helper and license
     * job are released first, then a new helper is prepared; every later decision happens in the
     * asynchronous callbacks.
     */
    fun prepareDownload(
        content: DownloadContent,
        selectedBitrateRange: BitrateTier
    ) {
        release()
        this.content = content
        this.downloadHelper = createDownloadHelper(
            content.manifestUrl,
            content.licenseUrl,
            content.licenseAuthToken,
            content.vendorType
        )
        // Stores a second media item built from the same inputs; the helper keeps its own copy
        // from createDownloadHelper.
        this.mediaItem = createMediaItem(
            content.manifestUrl,
            content.licenseUrl,
            content.licenseAuthToken,
            content.vendorType
        )
        downloadHelper?.prepare(object : DownloadHelper.Callback {
            // Reports the prepare failure as an Error state; data comes from an existing completed
            // download of the same manifest URI when one exists. Live content gets its own log
            // message.
            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                val uri = Uri.parse(content.manifestUrl)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data

                val message =
                    if (e is DownloadHelper.LiveContentUnsupportedException) "Downloading live content unsupported"
                    else "Failed to start download"

                PlayerLogger.logWarning(message, e)
                notifyDownloadState(DownloadState.Error(content.manifestUrl, data, content.userId, e))
            }

            // Checks DRM, gathers every audio and video format across periods, picks one of each
            // and starts the download.
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                val uri = Uri.parse(content.manifestUrl)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data

                val format = findFirstDrmFormat(helper)

                // With no DRM format the helper is released and a warning logged, and no state is
                // sent.
                if (format == null) {
                    PlayerLogger.logWarning("Download format is not found")
                    helper.release()
                    return
                }

                // Content whose init data has no scheme payload is rejected with a
                // DrmSessionException carrying a fixed error code.
                if (!hasSchemeData(format.drmInitData)) {
                    PlayerLogger.logWarning("Downloading content where DRM scheme data is not located in the manifest is not supported")
                    notifyDownloadState(
                        DownloadState.Error(
                            content.manifestUrl, data, content.userId,
                            DrmSession.DrmSessionException(IllegalArgumentException(), 4005)
                        )
                    )
                    return
                }

                // Collects every format of the audio and video renderers in every period; clearing
                // each period's selections here also leaves them empty for
                // selectTracksAndDownload.
                val videoFormatList: ArrayList<Format> = ArrayList()
                val audioFormatList: ArrayList<Format> = ArrayList()
                for (i in 0 until helper.periodCount) {
                    helper.clearTrackSelections(i)
                    val mappedTrackInfo = helper.getMappedTrackInfo(i)
                    for (j in 0 until mappedTrackInfo.rendererCount) {
                        when (mappedTrackInfo.getRendererType(j)) {
                            C.TRACK_TYPE_AUDIO -> {
                                val trackGroupArray = mappedTrackInfo.getTrackGroups(j)
                                for (k in 0 until trackGroupArray.length) {
                                    for (l in 0 until trackGroupArray[k].length) {
                                        audioFormatList.add(trackGroupArray[k].getFormat(l))
                                    }
                                }
                            }

                            C.TRACK_TYPE_VIDEO -> {
                                val trackGroupArray = mappedTrackInfo.getTrackGroups(j)
                                for (k in 0 until trackGroupArray.length) {
                                    for (l in 0 until trackGroupArray[k].length) {
                                        videoFormatList.add(trackGroupArray[k].getFormat(l))
                                    }
                                }
                            }
                        }
                    }
                }

                // Both lists must be non-empty, so audio-only or video-only content ends here with
                // an Error state.
                if (videoFormatList.isEmpty() || audioFormatList.isEmpty()) {
                    PlayerLogger.logWarning("Download format list is empty.")
                    helper.release()
                    notifyDownloadState(
                        DownloadState.Error(
                            content.manifestUrl, data, content.userId,
                            Exception("Download format list is empty.")
                        )
                    )
                    return
                }

                // Sorted ascending by bitrate so find and selectAudioFormat return the lowest
                // bitrate within a range.
                if (videoFormatList.size > 1) {
                    videoFormatList.sortBy { it.bitrate }
                }
                if (audioFormatList.size > 1) {
                    audioFormatList.sortBy { it.bitrate }
                }

                try {
                    // With several video formats, the lowest one whose bitrate lies within the
                    // tier's inclusive min and max is used; if none does, an Error state is sent
                    // and the callback returns. A single format is used whatever its bitrate. E.g.
                    // a tier range of 1000000 to 2000000 over 800000, 1500000 and 1800000 picks
                    // 1500000.
                    val videoFormat = if (videoFormatList.size > 1) {
                        videoFormatList.find {
                            it.bitrate >= selectedBitrateRange.getMinBitrate()
                                    && it.bitrate <= selectedBitrateRange.getMaxBitrate()
                        } ?: run {
                            notifyDownloadState(
                                DownloadState.Error(
                                    content.manifestUrl, data, content.userId,
                                    Exception("Download format does not exist.")
                                )
                            )
                            return
                        }
                    } else {
                        videoFormatList.first()
                    }

                    // The audio range comes from the tier that the chosen video bitrate maps to,
                    // not from the selected tier.
                    val audioFormat = selectAudioFormat(
                        BitrateTier.fromBitrate(videoFormat.bitrate).getAudioRange(),
                        audioFormatList
                    )
                        ?: run {
                            PlayerLogger.logWarning("Audio format is not found.")
                            helper.release()
                            notifyDownloadState(
                                DownloadState.Error(
                                    content.manifestUrl, data, content.userId,
                                    Exception("Suitable download audio format is not found.")
                                )
                            )
                            return
                        }

                    selectTracksAndDownload(helper, videoFormat, audioFormat)
                } catch (e: Exception) {
                    PlayerLogger.logWarning("IndexOutOfBoundsException of video format list.")
                    helper.release()
                    notifyDownloadState(
                        DownloadState.Error(
                            content.manifestUrl, data, content.userId, e
                        )
                    )
                    return
                }
            }
        })
    }

    /**
     * Sends a Start state with the request id, its data, the stored content and the chosen
     * formats, then asks the service to add the request without a foreground start. It does
     * nothing when the request or the stored content is null.
     */
    private fun addDownload(
        downloadRequest: DownloadRequest?,
        videoFormat: Format?,
        audioFormat: Format?
    ) {
        val downloadContent = content
        if (downloadRequest != null && downloadContent != null) {
            notifyDownloadState(
                DownloadState.Start(
                    downloadRequest.id,
                    downloadRequest.data,
                    downloadContent,
                    videoFormat,
                    audioFormat
                )
            )

            DownloadService.sendAddDownload(
                context,
                downloadServiceClass,
                downloadRequest,
                false
            )
        }
    }

    /**
     * Builds the request from the helper's current selections with the subclass's key set id; null
     * when no helper exists.
     */
    private fun currentDownloadRequest(): DownloadRequest? =
        downloadHelper?.getDownloadRequest(getContentKeySetId(content))


    /**
     * Sends the user stop reason for the id, so the service keeps the download but stops running
     * it.
     */
    fun stopDownload(id: String) {
        DownloadService.sendSetStopReason(
            context,
            downloadServiceClass,
            id,
            StopReason.StopByUser.reason,
            false
        )
    }

    /**
     * Fetches the offline license again for known content: a fresh helper is prepared only to
     * locate the DRM format, then the license is downloaded. The outcome goes out as an
     * UpdatedLicense state with the new key set id, and to callback with the license URL and that
     * id. Prepare errors and scheme-data rejections call callback with two nulls.
     */
    fun updateOfflineLicense(
        content: DownloadContent,
        callback: (((String?, ByteArray?) -> Unit)?) = null
    ) {
        this.downloadHelper = createDownloadHelper(
            content.manifestUrl,
            content.licenseUrl,
            content.licenseAuthToken,
            content.vendorType
        )
        downloadHelper?.prepare(object : DownloadHelper.Callback {
            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                val uri = Uri.parse(content.manifestUrl)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data
                notifyDownloadState(DownloadState.Error(content.manifestUrl, data, content.userId, e))
                callback?.invoke(null, null)
            }

            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                val uri = Uri.parse(content.manifestUrl)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data
                val format = findFirstDrmFormat(helper)
                // A null format is not rejected here; it reaches downloadOfflineLicense, which
                // completes with null.
                if (format != null && !hasSchemeData(format.drmInitData)) {
                    PlayerLogger.logWarning("Downloading content where DRM scheme data is not located in the manifest is not supported")
                    notifyDownloadState(
                        DownloadState.Error(
                            content.manifestUrl, data, content.userId,
                            DrmSession.DrmSessionException(IllegalArgumentException(), 4005)
                        )
                    )
                    callback?.invoke(null, null)
                    return
                }
                downloadOfflineLicense(
                    format,
                    content.manifestUrl,
                    content.contentId,
                    content.userId,
                    content.licenseUrl,
                    content.licenseAuthToken,
                    content.vendorType
                ) {
                    // UpdatedLicense is sent even when the fetch produced null, so observers must
                    // check the key set id.
                    notifyDownloadState(DownloadState.UpdatedLicense(content, data, it))
                    callback?.invoke(content.licenseUrl, it)
                }
            }
        })
    }

    /**
     * Checks a stored license synchronously by asking the DRM system for the license time
     * remaining; only more than zero seconds counts as valid. An empty URL or null id returns
     * false without creating a helper.
     */
    fun isOfflineLicenseValid(licenseUrl: String, keySetId: ByteArray?): Boolean {
        if (licenseUrl.isEmpty()) {
            return false
        }

        if (keySetId == null) {
            return false
        }

        val offlineLicenseHelper = createOfflineLicenseHelper(licenseUrl)
        var isValid = false
        var isChecked = false
        try {
            val pair = offlineLicenseHelper.getLicenseDurationRemainingSec(keySetId)
            isChecked = true
            isValid = pair.first > 0
        } catch (e: Exception) {
            // In case the drm session fails, the license is treated as invalid
        }
        // Only a license that was checked and has no remaining time is released
        if (!isValid && isChecked) {
            offlineLicenseHelper.releaseLicense(keySetId)
        }
        return isValid
    }

    /**
     * Asks the service to remove the download and its data, without a foreground start.
     */
    fun removeDownload(downloadId: String) {
        DownloadService.sendRemoveDownload(
            context,
            downloadServiceClass,
            downloadId,
            false
        )
    }

    /**
     * Fetches an offline license for the manifest at downloadId, which also labels any reported
     * Error. A helper is prepared to find the DRM format, then the key set id goes to completion.
     * Prepare errors and scheme-data rejections only send an Error state, and completion is not
     * called on those paths.
     */
    fun prepareOfflineLicenseDownload(
        downloadId: String,
        contentId: String,
        userId: String,
        licenseUrl: String?,
        licenseAuthToken: String?,
        vendorType: String?,
        completion: (ByteArray?) -> Unit
    ) {
        this.downloadHelper = createDownloadHelper(
            downloadId,
            licenseUrl,
            licenseAuthToken,
            vendorType
        )
        downloadHelper?.prepare(object : DownloadHelper.Callback {
            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                val uri = Uri.parse(downloadId)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data
                notifyDownloadState(DownloadState.Error(downloadId, data, userId, e))
            }

            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                val uri = Uri.parse(downloadId)
                val request = findCompletedDownloadRequest(uri, null)
                val data = request?.data
                val format = findFirstDrmFormat(helper)

                if (format != null && !hasSchemeData(format.drmInitData)) {
                    PlayerLogger.logWarning("Downloading content where DRM scheme data is not located in the manifest is not supported")
                    notifyDownloadState(
                        DownloadState.Error(
                            downloadId, data, userId,
                            DrmSession.DrmSessionException(IllegalArgumentException(), 4005)
                        )
                    )
                    return
                }

                downloadOfflineLicense(
                    format,
                    downloadId,
                    contentId,
                    userId,
                    licenseUrl,
                    licenseAuthToken,
                    vendorType
                ) {
                    completion(it)
                }
            }
        })
    }

    /**
     * Returns the stored request for uri only when its download has completed, copied with
     * keySetId in place of the stored one; the callers here pass null. Any other state, or an
     * unknown uri, gives null.
     */
    fun findCompletedDownloadRequest(uri: Uri, keySetId: ByteArray?): DownloadRequest? {
        val download = downloads[uri]
        return if ((download != null) && download.state == Download.STATE_COMPLETED) {
            download.request.copyWithKeySetId(keySetId)
        } else {
            null
        }
    }

    /**
     * Releases the current helper and cancels any running license fetch; prepareDownload calls it
     * before building a new helper, and subclasses may extend it. Neither field is cleared.
     */
    open fun release() {
        downloadHelper?.release()
        downloadJob?.cancel()
    }

    /**
     * Releases the stored license for keySetId synchronously and reports the result. An empty URL
     * is checked before a missing id. A DrmSessionException is logged and its error code mapped to
     * a result, with codes outside the listed ones giving ERROR_UNKNOWN.
     */
    fun releaseOfflineLicense(licenseUrl: String, keySetId: ByteArray?): OfflineLicenseResult {
        if (licenseUrl.isEmpty()) {
            return OfflineLicenseResult.ERROR_DRM_LICENSE_URL_EMPTY
        }

        keySetId?.let { drmKeySetId ->
            val offlineLicenseHelper = createOfflineLicenseHelper(licenseUrl)
            try {
                offlineLicenseHelper.releaseLicense(drmKeySetId)
            } catch (e: DrmSession.DrmSessionException) {
                PlayerLogger.logError("releaseOfflineLicense error: $e")
                return when (e.errorCode) {
                    6000 -> OfflineLicenseResult.ERROR_DRM_UNSPECIFIED
                    6001 -> OfflineLicenseResult.ERROR_DRM_SCHEME_UNSUPPORTED
                    6002 -> OfflineLicenseResult.ERROR_DRM_PROVISIONING_FAILED
                    6003 -> OfflineLicenseResult.ERROR_DRM_CONTENT_ERROR
                    6004 -> OfflineLicenseResult.ERROR_DRM_LICENSE_ACQUISITION_FAILED
                    6005 -> OfflineLicenseResult.ERROR_DRM_DISALLOWED_OPERATION
                    6006 -> OfflineLicenseResult.ERROR_DRM_SYSTEM_ERROR
                    6007 -> OfflineLicenseResult.ERROR_DRM_DEVICE_REVOKED
                    6008 -> OfflineLicenseResult.ERROR_DRM_LICENSE_EXPIRED
                    else -> OfflineLicenseResult.ERROR_UNKNOWN
                }
            }
        } ?: run {
            // A null key set id returns ERROR_NO_KEY_SET_ID without creating a helper.
            return OfflineLicenseResult.ERROR_NO_KEY_SET_ID
        }

        return OfflineLicenseResult.SUCCESS
    }
}
