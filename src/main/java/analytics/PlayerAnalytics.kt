/*
 * Passes Media3 analytics callbacks on to the RExoPlayer view model. It reports each bandwidth
 * estimate, the bitrate of each newly loaded video or audio format, and a timeline summary. That
 * summary joins the manifest URL stored by setManifestUrl with the player's current duration, mime
 * type and DRM scheme. setManifestUrl should be called before the timeline changes; otherwise the
 * summary carries the field's initial value.
 */
package analytics

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaLoadData
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel

/**
 * Analytics listener of RExoPlayer: reports the bandwidth estimate, the bitrates of the formats
 * being loaded and the timeline (manifest set with setManifestUrl, duration, mime type and DRM
 * scheme) to the view model. After release it reports nothing.
 */
@UnstableApi
class PlayerAnalytics(
    private val player: Player,
    private val viewModel: RExoPlayerViewModel,
) : AnalyticsListener {

    private var manifestUrl: String = ""
    /**
     * Only release sets this, and nothing resets it, so a released listener stays silent even if
     * the player keeps calling it.
     */
    private var released = false

    fun setManifestUrl(url: String) {
        manifestUrl = url
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        if (released) return
        viewModel.setBandwidth(bitrateEstimate)
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        if (released) return
        // Loads without a track format are skipped, and formats of other track types such as text
        // are ignored below.
        val format = mediaLoadData.trackFormat ?: return
        when (mediaLoadData.trackType) {
            C.TRACK_TYPE_VIDEO -> viewModel.setVideoBitrate(format.bitrate)
            C.TRACK_TYPE_AUDIO -> viewModel.setAudioBitrate(format.bitrate)
            else -> Unit
        }
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        // A timeline change that comes before the duration is known is dropped, so the view model
        // only gets a summary with a real duration.
        if (released || player.duration == C.TIME_UNSET) return
        val mediaItem = player.currentMediaItem
        // Null when the media item has no DRM configuration; otherwise the scheme UUID as text.
        val drmScheme = mediaItem?.localConfiguration?.drmConfiguration?.scheme?.toString()
        viewModel.setTimeline(
            manifestUrl,
            if (player.duration == C.TIME_UNSET) 0 else player.duration,
            mediaItem?.localConfiguration?.mimeType ?: "",
            drmScheme,
        )
    }

    fun release() {
        released = true
    }
}
