/*
 * Tracks whether playback is active or passive: every tracked event makes it active and restarts a
 * timer that switches it back to passive after timeoutMillis with no further event. Each switch
 * first reports an event through fireEventAdapter, naming the old and new states, and then writes
 * the new state's name by reflection into a field of the shared options object. That field's name
 * is built from the dimension number. The public methods and the timer task all lock on the
 * instance, so a switch and a rescheduling of the timer never interleave. Construction applies
 * passive without firing an event.
 */
package app.analytics3

import applog.QosLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import app.playback.PlaybackOptions as PlayerOptions

/**
 * Class implementing user state machine that switches between "active" and "passive" user
 * states.
 */
class PlaybackStateMachine(
    activeStateDimension: Int,
    activeStateTimeout: Long,
    private val fireEventAdapter: (String, MutableMap<String, String>?, MutableMap<String, String>?, MutableMap<String, Double>) -> Unit,
    private val options: AtomicReference<PlayerOptions>
) {
    /**
     * toString of each constant is the enum name, "active" or "passive", which is what both the
     * event dimensions and the options field receive.
     */
    enum class PlaybackState(private val label: String) {
        active("active"), passive("passive");

    }

    /**
     * Latest scheduled task; a running task compares itself with this to ignore runs of tasks that
     * a newer schedule replaced.
     */
    private var timeoutTask: TimerTask? = null
    /**
     * Daemon timer thread, so a pending timeout does not keep the JVM alive.
     */
    private val timer = Timer(true)
    private var currentState: PlaybackState = PlaybackState.passive
    /**
     * For example, dimension 9 gives "contentCustomDimension9", the field looked up on the options
     * object.
     */
    private val stateDimensionName: String = "contentCustomDimension$activeStateDimension"
    private val timeoutMillis: Long = activeStateTimeout

    /**
     * The initial passive state reaches the options field, but no switch event is fired for it.
     */
    init {
        applyState(currentState)
    }

    /**
     * Called before applyState, so currentState still holds the previous state and "stateFromTo"
     * reads for example "passive to active".
     */
    private fun transition(state: PlaybackState, eventName: String) {
        QosLog.logger.debug("User changing from state $currentState to $state")
        val eventDimensions = mutableMapOf(
                "eventType" to "ContentPlayback",
                "newState" to state.toString(),
                "triggerEvent" to eventName,
                "stateFromTo" to "$currentState to $state"
        )
        when (state) {
            PlaybackState.active -> {
                fireEventAdapter("[PLAYBACK STATE] Switch to Active", eventDimensions, LinkedHashMap(), LinkedHashMap())
            }
            PlaybackState.passive -> {
                fireEventAdapter("[PLAYBACK STATE] Switch to Passive", eventDimensions, LinkedHashMap(), LinkedHashMap())
            }
        }
    }

    /**
     * currentState changes even when the field is missing or cannot be set; those failures are
     * only logged.
     */
    private fun applyState(state: PlaybackState) {
        currentState = state
        try {
            val field = options.get().javaClass.getDeclaredField(stateDimensionName)
            field.isAccessible = true
            // Set the desired value.
            field[options.get()] = state.toString()
        } catch (e: NoSuchFieldException) {
            QosLog.logger.error("Invalid attribute name: $stateDimensionName")
        } catch (e: IllegalAccessException) {
            QosLog.logger.error("Failed to set value for attribute: $stateDimensionName")
        }
    }

    /**
     * Cancels the previous task and schedules a one-shot task that switches to passive after
     * timeoutMillis.
     */
    private fun scheduleTimeout() {
        val state = PlaybackState.passive
        cancelTimeout()
        timeoutTask = object : TimerTask() {
            override fun run() {
                synchronized(this@PlaybackStateMachine) {
                    // A task that was replaced by a newer schedule before it got the lock exits
                    // without switching.
                    if (timeoutTask !== this) return
                    transition(state, "timer")
                    applyState(state)
                }
            }
        }
        timer.schedule(timeoutTask, timeoutMillis)
    }

    private fun cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask!!.cancel()
        }
    }

    /**
     * Only stops the pending timeout; the current state is left as it is.
     */
    @Synchronized
    fun stop() {
        cancelTimeout()
    }

    /**
     * An event was tracked, switch user state to active and restart the timeout back to passive.
     *
     * @param eventName Name of the tracked event.
     */
    @Synchronized
    fun onTrackedEvent(eventName: String) {
        val state = PlaybackState.active
        // When already active, no event is fired and only the timeout is restarted below.
        if (currentState != state) {
            transition(state, eventName)
            applyState(state)
        }
        scheduleTimeout()
    }

}
