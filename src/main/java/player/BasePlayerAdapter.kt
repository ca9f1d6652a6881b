/*
 * Follows one player's playback as a small state machine. Callers report player changes through
 * the fire methods, which check and set Flags, start and stop the Chrono timers in Timers, and
 * pass each event, with its measured duration, to every registered EventListener. The order of
 * calls matters: a join needs a start (fireJoin fires one itself), and pause, resume and buffering
 * are ignored until joined. fireStop clears all flags, timers and buffered parameters, so the next
 * fireStart begins a fresh playback. fireError and dispatchEvent reach the listeners whatever the
 * flags, and attachSession sets the session and the pending status together.
 */
package player

import app.playback.PlaybackSession

/**
 * Base of the playback-quality (QoS) adapters: follows one player's playback through the fire*
 * calls (start, join, pause/resume, buffering, stop, error), keeps the state flags and timers, and
 * tells the listeners (the tracking session) each change.
 */
open class BasePlayerAdapter<PlayerT>(val player: PlayerT) {

    /**
     * Receives the adapter's playback events; each carries the event's parameters.
     */
    interface EventListener {
        /**
         * Every callback has an empty default body, so a listener overrides only the events it
         * needs.
         */
        fun onStart(params: Map<String, String>) {}
        fun onJoin(params: Map<String, String>) {}
        fun onPause(params: Map<String, String>) {}
        fun onResume(params: Map<String, String>) {}
        fun onBufferBegin(params: Map<String, String>) {}
        fun onBufferEnd(params: Map<String, String>) {}
        fun onStop(params: Map<String, String>) {}
        fun onError(params: Map<String, String>) {}

        /** Any other event, such as the switch to casting ("casted"). */
        fun onAdapterEvent(params: Map<String, String>) {}
    }

    /** The playback state flags. */
    class Flags {
        private var started = false
        private var joined = false
        private var paused = false
        private var seeking = false
        private var buffering = false

        fun isStarted() = started
        fun isJoined() = joined
        fun isPaused() = paused
        fun isSeeking() = seeking
        fun isBuffering() = buffering

        fun setStarted(value: Boolean) { started = value }
        fun setJoined(value: Boolean) { joined = value }
        fun setPaused(value: Boolean) { paused = value }
        fun setSeeking(value: Boolean) { seeking = value }
        fun setBuffering(value: Boolean) { buffering = value }

        /**
         * fireStop clears all five flags here in one call.
         */
        fun reset() {
            started = false
            joined = false
            paused = false
            seeking = false
            buffering = false
        }
    }

    /** A stopwatch on the monotonic clock. */
    class Chrono(private var startMillis: Long = 0L, private var stopMillis: Long = 0L) {
        /**
         * Starting again discards an earlier stop, so a reused Chrono measures from its latest
         * start.
         */
        fun start() {
            startMillis = now()
            stopMillis = 0L
        }

        /** Stops and returns the elapsed milliseconds. */
        fun stop(): Long {
            // A second stop keeps the first stop time, and a watch that was never started stays at
            // 0.
            if (startMillis != 0L && stopMillis == 0L) stopMillis = now()
            return elapsed(false)
        }

        /** Elapsed milliseconds, 0 when never started; [stop] stops the watch first. */
        fun elapsed(stop: Boolean): Long {
            // elapsed(true) goes to stop, which calls elapsed(false), so the two calls do not
            // loop.
            if (stop) return stop()
            if (startMillis == 0L) return 0L
            // A running watch measures up to now, a stopped one up to its stop time; e.g. started
            // at 5,000 ms and stopped at 7,500 ms gives 2,500.
            return (if (stopMillis != 0L) stopMillis else now()) - startMillis
        }

        fun reset() {
            startMillis = 0L
            stopMillis = 0L
        }

        fun clear() = reset()

        /**
         * The copy has the same start and stop but is its own object, so it keeps its values while
         * this watch goes on or is reset.
         */
        fun copy() = Chrono(startMillis, stopMillis)

        /**
         * nanoTime is monotonic, so changes of the wall clock do not bend durations; dividing by
         * 1,000,000 gives milliseconds.
         */
        private fun now() = System.nanoTime() / 1_000_000
    }

    /** The timers of the playback phases. */
    class Timers {
        /**
         * seek is a var so setSeekTimer can replace it; the other three are fixed instances, so
         * whoever holds one sees the resets done here.
         */
        private var seek = Chrono()
        private val buffer = Chrono()
        private val pause = Chrono()
        private val join = Chrono()

        fun seekTimer() = seek
        fun setSeekTimer(chrono: Chrono) { seek = chrono }
        fun bufferTimer() = buffer
        fun pauseTimer() = pause
        fun joinTimer() = join
    }

    /** Whether the adapter still waits for its session to take its events. */
    class Status {
        /**
         * Volatile, so a change made by attachSession on one thread is seen by readers on other
         * threads.
         */
        @Volatile
        var pending: Boolean = true
    }

    private val flags = Flags()
    private val timers = Timers()
    private val listeners = mutableListOf<EventListener>()
    private val pendingParams = mutableMapOf<String, String>()
    /**
     * Holds the fireBufferBegin parameters until fireBufferEnd merges and clears them; fireStop
     * also clears them.
     */
    private val bufferedParams = mutableMapOf<String, String>()
    private var session: PlaybackSession? = null
    val status = Status()

    fun flags() = flags
    fun controller() = timers
    fun tag(): String = javaClass.simpleName
    /**
     * A copy, so a listener may add or remove listeners during delivery without disturbing the
     * loop.
     */
    fun eventListeners(): List<EventListener> = listeners.toList()
    fun pendingParams() = pendingParams
    fun bufferedParams() = bufferedParams
    fun playbackSession(): PlaybackSession? = session

    fun addEventListener(listener: EventListener) {
        // Adding the same listener twice has no effect, so each event reaches it once.
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    /** Called by the session that takes this adapter's events (null when it lets go). */
    open fun attachSession(session: PlaybackSession?) {
        this.session = session
        // pending is true exactly when no session is attached.
        status.pending = session == null
    }

    fun resetSeekState() {
        timers.seekTimer().reset()
    }

    /** Sends [params] to the listeners as an event of its own. */
    fun dispatchEvent(params: Map<String, String>) {
        eventListeners().forEach { it.onAdapterEvent(params) }
    }

    open fun fireStart(params: Map<String, String> = emptyMap()) {
        // A repeated start is ignored; the join timer runs from here until fireJoin.
        if (flags.isStarted()) return
        flags.setStarted(true)
        timers.joinTimer().start()
        eventListeners().forEach { it.onStart(params) }
    }

    open fun fireJoin(params: Map<String, String> = emptyMap()) {
        // A join without a start first fires onStart with empty params; the join timer then starts
        // and stops at once, so joinDuration is near 0.
        if (!flags.isStarted()) fireStart()
        if (flags.isJoined()) return
        flags.setJoined(true)
        // E.g. started at 10,000 ms and joined at 11,200 ms gives joinDuration "1200".
        val joinTime = timers.joinTimer().stop()
        eventListeners().forEach { it.onJoin(params + ("joinDuration" to joinTime.toString())) }
    }

    open fun firePause(params: Map<String, String> = emptyMap()) {
        // A pause before the join, or a second pause, is ignored.
        if (!flags.isJoined() || flags.isPaused()) return
        flags.setPaused(true)
        timers.pauseTimer().start()
        eventListeners().forEach { it.onPause(params) }
    }

    open fun fireResume(params: Map<String, String> = emptyMap()) {
        if (!flags.isJoined() || !flags.isPaused()) return
        flags.setPaused(false)
        // E.g. paused at 20,000 ms and resumed at 23,000 ms gives pauseDuration "3000".
        val pauseTime = timers.pauseTimer().stop()
        eventListeners().forEach { it.onResume(params + ("pauseDuration" to pauseTime.toString())) }
    }

    open fun fireBufferBegin(params: Map<String, String> = emptyMap()) {
        // No buffering is reported before the join, while already buffering, or while the seeking
        // flag is set.
        if (!flags.isJoined() || flags.isBuffering() || flags.isSeeking()) return
        flags.setBuffering(true)
        timers.bufferTimer().start()
        bufferedParams.putAll(params)
        eventListeners().forEach { it.onBufferBegin(params) }
    }

    open fun fireBufferEnd(params: Map<String, String> = emptyMap()) {
        if (!flags.isBuffering()) return
        flags.setBuffering(false)
        val bufferTime = timers.bufferTimer().stop()
        // With map plus, later keys win: begin {a=1}, end {a=2} and 300 ms of buffering give {a=2,
        // bufferDuration=300}.
        val merged = bufferedParams + params + ("bufferDuration" to bufferTime.toString())
        bufferedParams.clear()
        eventListeners().forEach { it.onBufferEnd(merged) }
    }

    open fun fireStop(params: Map<String, String> = emptyMap()) {
        // A stop before any start is ignored.
        if (!flags.isStarted()) return
        flags.reset()
        // After these resets each timer's elapsed returns 0 until it is started again.
        timers.joinTimer().reset()
        timers.bufferTimer().reset()
        timers.pauseTimer().reset()
        timers.seekTimer().reset()
        bufferedParams.clear()
        eventListeners().forEach { it.onStop(params) }
    }

    open fun fireError(code: String, message: String, params: Map<String, String> = emptyMap()) {
        // Errors change no flags, and errorCode and errorMsg replace any params keys of the same
        // names.
        eventListeners().forEach { it.onError(params + mapOf("errorCode" to code, "errorMsg" to message)) }
    }
}
