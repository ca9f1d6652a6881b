package app.playback

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import landara.RemoteRequest
import player.PlayerAdapter

/**
 * A playback-quality (QoS) session: takes the events of its player adapter (start, join,
 * pause/resume, buffering, seeks, stop, errors, casting) and sends each to the QoS host as a GET
 * of /<event> with the session's options as parameters. The host is the setting "nba.qos.host"
 * (a system property the tests and the start command point at the stand-in server), else
 * [DEFAULT_HOST].
 */
class PlaybackSession(private var options: PlaybackOptions, context: Context) : PlayerAdapter.PlayerAdapterListener {

    /** Told of every event the session reports. */
    fun interface EventListener {
        fun onEvent(name: String, params: Map<String, String>)
    }

    /** Builds the parameters of a request of this session. */
    inner class RequestBuilder {
        fun buildParams(values: MutableMap<String, String>, path: String): Map<String, String> {
            val params = LinkedHashMap(options.toParams())
            params["code"] = sessionCode
            params["path"] = path
            params.putAll(values)
            return params
        }
    }

    private val appContext = context.applicationContext
    private val sessionCode = java.util.UUID.randomUUID().toString()
    private val requestBuilder = RequestBuilder()
    private var activity: WeakReference<Activity>? = null
    private var eventListener: EventListener? = null
    private val sent = mutableListOf<Pair<String, Map<String, String>>>()

    var playerAdapter: PlayerAdapter<*>? = null
        private set

    fun setOptions(options: PlaybackOptions) {
        this.options = options
    }

    fun options(): PlaybackOptions = options

    fun getHost(): String = System.getProperty(HOST_PROPERTY) ?: DEFAULT_HOST

    fun getRequestBuilder(): RequestBuilder = requestBuilder

    /** True while the adapter's playback is started and not yet stopped. */
    fun isActive(): Boolean = playerAdapter?.flags()?.isStarted() == true

    /** Takes the events of [adapter], letting go of the previous one. */
    fun setPlayerAdapter(adapter: PlayerAdapter<*>?) {
        playerAdapter?.let {
            it.removeEventListener(this)
            it.attachSession(null)
        }
        playerAdapter = adapter
        adapter?.addEventListener(this)
        adapter?.attachSession(this)
    }

    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    fun attachActivity(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    /** Ends the playback being reported (a stop event when it was started). */
    fun stopPlayback() {
        playerAdapter?.fireStop()
    }

    fun stopTracking() = stopPlayback()

    /** Lets go of the adapter; later player events are not reported. */
    fun releaseSession() = setPlayerAdapter(null)

    fun release() = releaseSession()

    /** The events sent so far by this session, oldest first. */
    fun sentEvents(): List<Pair<String, Map<String, String>>> = synchronized(sent) { sent.toList() }

    private fun report(event: String, params: Map<String, String>) {
        val request = requestBuilder.buildParams(params.toMutableMap(), "/$event")
        synchronized(sent) { sent.add(event to request) }
        eventListener?.onEvent(event, request)
        RemoteRequest(getHost(), "/$event").apply {
            setParams(request)
            send()
        }
    }

    override fun onStart(params: Map<String, String>) = report("start", params)
    override fun onJoin(params: Map<String, String>) = report("joinTime", params)
    override fun onPause(params: Map<String, String>) = report("pause", params)
    override fun onResume(params: Map<String, String>) = report("resume", params)
    override fun onBufferBegin(params: Map<String, String>) = Unit
    override fun onBufferEnd(params: Map<String, String>) = report("bufferUnderrun", params)
    override fun onStop(params: Map<String, String>) = report("stop", params)
    override fun onError(params: Map<String, String>) = report("error", params)
    override fun onAdapterEvent(params: Map<String, String>) = report("event", params)
    override fun onSeekBegin(convertFromBuffer: Boolean, params: Map<String, String>) = Unit
    override fun onSeekEnd(params: Map<String, String>) = report("seek", params)
    override fun onEvent(params: Map<String, String>) = report("infinity/event", params)

    companion object {
        const val HOST_PROPERTY = "nba.qos.host"
        const val DEFAULT_HOST = "https://qos.analytics.example"
    }
}
