/*
 * Collects player interactions and sends them as "[PLAYER]"-prefixed events through a
 * PlayerAdapter, splitting their dimensions into a custom map and a top-level map. An event
 * tracked while there is no adapter, or while the adapter's status is pending, is queued. Queued
 * events are sent in order ahead of the next event that can go out. Non-start events also drive a
 * PlaybackStateMachine, whose switch events come back through the same fireEventAdapter path.
 * initialize, start and trackPlayerInteraction act only when started is true, while reset always
 * drops the adapter, the state machine and the queue.
 */
package app.analytics3

import applog.QosLog
import app.playback.InfinityConfig
import java.util.concurrent.atomic.AtomicReference
import player.PlayerAdapter
import app.playback.PlaybackOptions as PlayerOptions

open class PlayerAnalytics(private val options: PlayerOptions, private val infinity: InfinityConfig) {
    private var started = false
    private var adapter: PlayerAdapter<Any>? = null
    private var userState: PlaybackStateMachine? = null
    /**
     * With the TrackerSettings values shown, isEnabled is false, so initialize sets userState to
     * null.
     */
    private val settings: TrackerSettings = TrackerSettings()
    private var pageName = ""
    private var pageTitle = ""
    /**
     * Kept in arrival order; entries from trackPlayerInteraction always carry a null contentId.
     */
    private val pendingEvents: MutableList<PendingEvent> = ArrayList()

    private class PendingEvent(
        val eventName: String,
        val contentId: String?,
        val dimensions: Map<String, String>?,
        val metrics: Map<String, Double>,
        val startEvent: Boolean
    )

    /**
     * Merges page, then internal, then user dimensions, so user values win on equal keys;
     * eventSource is set last and overrides any supplied value. Example: internal contentId "c1"
     * plus user utmSource "mail" gives top {contentId=c1, utmSource=mail}, and custom keeps page,
     * eventType, utmSource and eventSource but loses contentId.
     */
    private fun buildEventDimensions(
        dimensionsInternal: Map<String, String>?,
        dimensionsUser: Map<String, String>?
    ): Map<String, Map<String, String>> {
        val eventDimensions = mutableMapOf("page" to pageName)
        dimensionsInternal?.let { eventDimensions.putAll(it) }
        dimensionsUser?.let { eventDimensions.putAll(it) }
        eventDimensions["eventSource"] = "Product Analytics"

        // Reserved global dimensions
        val globalDimensions = arrayOf("contentid", "contentId", "contentID", "utmSource", "utmMedium", "utmCampaign", "utmTerm", "utmContent",
            "profileId", "profile_id"
        )
        val globalToRemove = arrayOf("contentid", "contentId", "contentID", "profileId", "profile_id")

        // Copy global dimensions to the top level; content and profile ids are then removed from the custom ones
        val custom: MutableMap<String, String> = eventDimensions
        val top: MutableMap<String, String> = LinkedHashMap()
        for (dim in globalDimensions) {
            if (custom.containsKey(dim)) {
                // The !! holds because the key was just checked and the map only holds non-null
                // String values.
                top[dim] = eventDimensions[dim]!!
            }
        }
        for (dim in globalToRemove) {
            custom.remove(dim)
        }
        return mutableMapOf(
            "custom" to custom,
            "top" to top
        )
    }


    /**
     * Also handed to the state machine as its event callback. Without an adapter the event is
     * dropped with an error log, not queued.
     */
    private fun fireEventAdapter(
        eventName: String,
        dimensionsInternal: Map<String, String>?,
        dimensionsUser: Map<String, String>?,
        metrics: Map<String, Double>
    ) {
        val eventDimensions = buildEventDimensions(dimensionsInternal, dimensionsUser)
        val localAdapter = adapter
        // buildEventDimensions always returns both keys, so the empty-map fallbacks are not
        // reached; top is copied into a mutable map for the adapter.
        val custom: Map<String, String> = if (eventDimensions.containsKey("custom")) eventDimensions["custom"]!! else LinkedHashMap()
        val top: MutableMap<String, String> = if (eventDimensions.containsKey("top")) eventDimensions["top"]!!.toMutableMap() else LinkedHashMap()
        if (localAdapter == null) {
            QosLog.logger.error("Adapter event cannot be fired since adapter is unavailable.")
        } else {
            localAdapter.fireEvent(eventName, custom, metrics, top)
        }
    }

    /**
     * A given contentId goes into the internal dimensions, so it ends up in top and is removed
     * from custom.
     */
    private fun trackPlayerEvent(
        eventName: String, contentId: String?, dimensions: Map<String, String>?,
        metrics: Map<String, Double>, startEvent: Boolean
    ) {
        val extraInternal = hashMapOf(
                "eventType" to "ContentPlayback"
        )
        if (contentId != null) {
            extraInternal["contentId"] = contentId
        }
        QosLog.logger.debug("[PLAYER] $eventName")
        fireEventAdapter("[PLAYER] $eventName", extraInternal, dimensions, metrics)

        // Report non-start events to the user state machine
        if (!startEvent) {
            userState?.onTrackedEvent(eventName)
        }
    }

    /**
     * Replays queued events in order, each of which may also reach the state machine, and then
     * empties the queue.
     */
    private fun flushPendingEvents() {
        for (e in pendingEvents) {
            trackPlayerEvent(e.eventName, e.contentId, e.dimensions, e.metrics, e.startEvent)
        }
        pendingEvents.clear()
    }

    /**
     * An existing userState is reported as an error and then replaced by a new machine.
     */
    fun initialize(adapter: PlayerAdapter<Any>) {
        if (started) {
            this.adapter = adapter

            // Create user state machine
            if (settings.isEnabled) {
                if (userState != null) {
                    QosLog.logger.error("userState is already initialized.")
                }
                userState = PlaybackStateMachine(
                    settings.activeStateDimension,
                    settings.activeStateTimeout,
                    this::fireEventAdapter,
                    AtomicReference(options)
                )
            } else {
                userState = null
            }
        }
    }

    /**
     * Stops the state machine's timer before dropping it; queued events are discarded, not sent.
     */
    fun reset() {
        userState?.stop()
        userState = null
        adapter = null
        pendingEvents.clear()
    }

    /**
     * Goes through trackPlayerInteraction with startEvent true, so it is queued like any other
     * event when the adapter is not ready.
     */
    fun start() {
        if (started) {
            trackPlayerInteraction("start", LinkedHashMap(), LinkedHashMap(), true)
        }
    }

    /**
     * Gives Java callers a three-argument form in which startEvent is false.
     */
    @JvmOverloads
    fun trackPlayerInteraction(
        eventName: String, dimensions: Map<String, String>?,
        metrics: Map<String, Double>, startEvent: Boolean = false
    ) {
        if (!started) {
            QosLog.logger.error("Cannot track player interaction since Product Analytics is uninitialized.")
        } else if (eventName == "") {
            QosLog.logger.error("Cannot track player interaction since no interaction name has been supplied.")
        } else {
            val currentAdapter = adapter
            // The event goes out at once, after any queued ones, when there is an adapter and its
            // status is not pending. Otherwise it is queued.
            if (currentAdapter != null && !currentAdapter.status.pending) {
                // Flushing first keeps the queued events ahead of this one.
                flushPendingEvents()
                trackPlayerEvent(eventName, null, dimensions, metrics, startEvent)
            } else {
                pendingEvents.add(PendingEvent(eventName, null, dimensions, metrics, startEvent))
            }
        }
    }

}
