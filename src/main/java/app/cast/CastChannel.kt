package app.cast

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

/**
 * The receiver end of a cast session as CastController uses it: the media it plays and its
 * status, the load / queue / transport calls, and the messages of the app's namespace.
 * SessionCastChannel is the Cast framework's session; a stand-in device can take its place where no
 * Cast device is at hand.
 */
interface CastChannel {
    /** The receiver device's name, "" when unknown. */
    val deviceName: String
    val mediaInfo: MediaInfo?
    val isPlaying: Boolean
    val isLiveStream: Boolean
    val approximateStreamPosition: Long
    val approximateLiveSeekableRangeEnd: Long
    val streamDuration: Long
    /** The remote player's state (MediaStatus.PLAYER_STATE_*), PLAYER_STATE_UNKNOWN without media. */
    val playerState: Int
    val playbackRate: Double

    fun load(mediaInfo: MediaInfo, loadOptions: MediaLoadOptions, onResult: () -> Unit)
    fun queueLoad(item: MediaQueueItem, customData: JSONObject?, onResult: () -> Unit)
    fun play()
    fun pause()
    fun stop(onResult: () -> Unit)
    fun seek(positionMs: Long)
    fun setPlaybackRate(rate: Double)
    fun sendMessage(namespace: String, message: String)
    /** Sets (or, with null, removes) the receiver of the messages that arrive on the namespace. */
    fun setMessageListener(namespace: String, listener: ((String) -> Unit)?)
    /** Sets (or, with null, removes) the callback for each change of the remote player's status. */
    fun setStatusListener(listener: (() -> Unit)?)
}

/**
 * CastChannel over a Cast framework session and its RemoteMediaClient. Without a media client
 * (session not connected) the calls do nothing and the results are answered at once.
 */
class SessionCastChannel(val session: CastSession) : CastChannel {

    private val client: RemoteMediaClient? get() = session.remoteMediaClient
    private var statusCallback: RemoteMediaClient.Callback? = null

    override val deviceName: String get() = session.castDevice?.friendlyName ?: ""
    override val mediaInfo: MediaInfo? get() = client?.mediaInfo
    override val isPlaying: Boolean get() = client?.isPlaying == true
    override val isLiveStream: Boolean get() = client?.isLiveStream == true
    override val approximateStreamPosition: Long get() = client?.approximateStreamPosition ?: 0L
    override val approximateLiveSeekableRangeEnd: Long get() = client?.approximateLiveSeekableRangeEnd ?: 0L
    override val streamDuration: Long get() = client?.streamDuration ?: 0L
    override val playerState: Int get() = client?.mediaStatus?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN
    override val playbackRate: Double get() = client?.mediaStatus?.playbackRate ?: 1.0

    override fun load(mediaInfo: MediaInfo, loadOptions: MediaLoadOptions, onResult: () -> Unit) {
        client?.load(mediaInfo, loadOptions)?.setResultCallback { onResult() } ?: onResult()
    }

    override fun queueLoad(item: MediaQueueItem, customData: JSONObject?, onResult: () -> Unit) {
        client?.queueLoad(arrayOf(item), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, customData)
            ?.setResultCallback { onResult() } ?: onResult()
    }

    override fun play() {
        client?.play()
    }

    override fun pause() {
        client?.pause()
    }

    override fun stop(onResult: () -> Unit) {
        client?.stop()?.setResultCallback { onResult() } ?: onResult()
    }

    override fun seek(positionMs: Long) {
        client?.seek(MediaSeekOptions.Builder().setPosition(positionMs).build())
    }

    override fun setPlaybackRate(rate: Double) {
        client?.setPlaybackRate(rate)
    }

    override fun sendMessage(namespace: String, message: String) {
        session.sendMessage(namespace, message)
    }

    override fun setMessageListener(namespace: String, listener: ((String) -> Unit)?) {
        if (listener == null) {
            session.removeMessageReceivedCallbacks(namespace)
        } else {
            session.setMessageReceivedCallbacks(namespace, Cast.MessageReceivedCallback { _, _, message -> listener(message) })
        }
    }

    override fun setStatusListener(listener: (() -> Unit)?) {
        statusCallback?.let { client?.unregisterCallback(it) }
        statusCallback = listener?.let {
            object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() = it()
            }.also { callback -> client?.registerCallback(callback) }
        }
    }
}
