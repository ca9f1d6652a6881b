package app.cast

import app.cast2.CastMediaBuilder
import app.cast2.CastMessenger
import app.cast2.CastStateStore
import app.nba.model.BitrateOption
import app.player.PlaybackSpeed
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import app.analytics.CdmDiagnostics
import org.json.JSONException

/**
 * Controls the media of one connected cast session for a screen's view model: loads the content
 * (CastMediaBuilder), seeks, pauses, changes speed, and asks the receiver over the app's message
 * namespace (CastMessenger) to change source, resource or bitrate. The receiver's notify_* answers
 * and the remote player's status are written to CastStateStore. Without a session every call does
 * nothing. release() detaches it from the session. The session is reached through a CastChannel:
 * the Cast framework's (SessionCastChannel) or a stand-in device's.
 */
class CastController(private val channel: CastChannel?) {

    constructor(castSession: CastSession?) : this(castSession?.let { SessionCastChannel(it) })

    /** The framework session, for the device name in the media metadata; null on a stand-in. */
    private val castSession: CastSession? get() = (channel as? SessionCastChannel)?.session

    init {
        try {
            channel?.setMessageListener(NAMESPACE) { message -> onReceiverMessage(message) }
        } catch (e: Exception) {
            CdmDiagnostics.recordException(e)
        }
        channel?.setStatusListener { publishPlaybackStatus() }
        refreshCastState()
    }

    /** True when the receiver plays the given content (content type prefix followed by its id). */
    fun isCasting(contentType: ContentType, contentId: Any?): Boolean {
        val currentId = channel?.mediaInfo?.contentId ?: return false
        return currentId == contentType.prefix + (contentId?.toString() ?: "")
    }

    val isPlaying: Boolean
        get() = channel?.isPlaying == true

    /** The receiver's approximate position in milliseconds, 0 without media. */
    val position: Long
        get() = channel?.approximateStreamPosition ?: 0L

    /** The receiver's playback rate, 1.0 without media. */
    val speed: Float
        get() = channel?.takeIf { it.mediaInfo != null }?.playbackRate?.toFloat() ?: PlaybackSpeed.SPEED_1_00.getSpeed()

    /** Loads a live stream as a one-item queue. */
    fun loadLive(castData: CastData, contentType: ContentType, playbackToken: String?) {
        val client = channel ?: return
        val item = CastMediaBuilder.createMediaQueueItem(castSession, castData, contentType, playbackToken)
        client.queueLoad(item, CastMediaBuilder.createCustomData(castData, contentType, playbackToken)) { refreshCastState() }
    }

    /** Loads a VOD with its start position and speed. */
    fun loadVod(castData: CastData, contentType: ContentType, playbackToken: String?) {
        val client = channel ?: return
        client.load(
            CastMediaBuilder.createMediaInfo(castSession, castData, contentType, playbackToken),
            CastMediaBuilder.createLoadOptions(castData, contentType, playbackToken),
        ) { refreshCastState() }
    }

    fun play() {
        channel?.play()
    }

    fun pause() {
        channel?.pause()
    }

    /**
     * Stops the receiver's media; onStopped runs when the receiver has answered, or at once
     * without media.
     */
    fun stop(onStopped: (() -> Unit)? = null) {
        val client = channel
        if (client == null || client.mediaInfo == null) {
            onStopped?.invoke()
            return
        }
        client.stop { onStopped?.invoke() }
    }

    fun seekTo(positionMs: Long) {
        channel?.seek(positionMs)
    }

    /** Seeks ahead, no further than the seekable end (live range end or duration). */
    fun seekForward(stepMs: Long) {
        val client = channel ?: return
        val end = if (client.isLiveStream) client.approximateLiveSeekableRangeEnd else client.streamDuration
        seekTo(minOf(client.approximateStreamPosition + stepMs, end))
    }

    /** Seeks back, not before 0. */
    fun seekBackward(stepMs: Long) {
        val client = channel ?: return
        seekTo(maxOf(client.approximateStreamPosition - stepMs, 0L))
    }

    /** Seeks a live stream to its live edge. */
    fun jumpToLive() {
        val client = channel ?: return
        seekTo(client.approximateLiveSeekableRangeEnd)
    }

    fun changeSpeed(speed: Float) {
        channel?.setPlaybackRate(speed.toDouble())
    }

    fun changeBitrate(bitrate: BitrateOption) {
        CastMessenger.sendChangeBitrate(NAMESPACE, channel, bitrate.bandwidth)
    }

    fun changeSource(sourceName: String) {
        CastMessenger.sendChangeSource(NAMESPACE, channel, sourceName)
    }

    fun changeResource(resourceId: Int) {
        CastMessenger.sendChangeResource(NAMESPACE, channel, resourceId)
    }

    fun release() {
        channel?.setStatusListener(null)
        try {
            channel?.setMessageListener(NAMESPACE, null)
        } catch (e: Exception) {
            CdmDiagnostics.recordException(e)
        }
    }

    /** Asks the receiver to report its resource, source, bitrates and VOD duration display. */
    fun refreshCastState() {
        CastMessenger.sendNotifyResource(NAMESPACE, channel)
        CastMessenger.sendNotifySource(NAMESPACE, channel)
        CastMessenger.sendNotifyBitrate(NAMESPACE, channel)
        CastMessenger.sendNotifyVodDurationDisplay(NAMESPACE, channel)
    }

    private fun onReceiverMessage(message: String) {
        try {
            val data = CastMessenger.getCommandData(message)
            when (CastMessenger.getCommand(message)) {
                "notify_resource" -> CastStateStore.setEventSource(CastMessenger.parseContentSourceData(data))
                "notify_source" -> CastStateStore.setGameSource(CastMessenger.parseSourceData(data))
                "notify_bitrate" -> CastStateStore.setBitrateList(CastMessenger.parseBitrateList(data))
                "notify_vod_duration_display" -> CastStateStore.setDurationDisplay(CastMessenger.parseDisplayData(data))
                else -> Unit
            }
        } catch (e: JSONException) {
            CdmDiagnostics.recordException(e)
        }
    }

    private fun publishPlaybackStatus() {
        val client = channel ?: return
        CastStateStore.setPlaybackStatus(
            when (client.playerState) {
                MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING ->
                    CastStateStore.PlaybackState.Playing(PlaybackSpeed.fromSpeed(client.playbackRate.toFloat()))
                MediaStatus.PLAYER_STATE_PAUSED -> CastStateStore.PlaybackState.Paused
                else -> CastStateStore.PlaybackState.Stopped
            },
        )
    }

    companion object {
        /** The app's message namespace on the receiver. */
        const val NAMESPACE = "urn:x-cast:jp.co.valvilio.nba"
    }
}
