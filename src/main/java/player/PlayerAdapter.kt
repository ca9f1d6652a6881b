/*
 * Turns player-side cast, custom-event and seek reports into notifications for listeners
 * registered with the base adapter. The seek methods share state with the base class: the joined,
 * seeking, buffering and paused flags, the controller's buffer, seek and pause timers, and the
 * pendingParams and bufferedParams maps. fireSeekBegin sets the seeking flag that fireSeekEnd
 * needs, so a seek end only reaches listeners after a matching begin following join. The remaining
 * getters return null by default for subclasses to override.
 */
package player

import analytics.SdkUtils
import applog.AppLog
import util.bundle.joinEntries
import util.bundle.mergeParams

open class PlayerAdapter<PlayerT>(player: PlayerT) : BasePlayerAdapter<PlayerT>(player) {

    /**
     * Listeners that don't implement this interface are skipped by fireEvent, fireSeekBegin and
     * fireSeekEnd.
     */
    interface PlayerAdapterListener : BasePlayerAdapter.EventListener {
        fun onSeekBegin(convertFromBuffer: Boolean, params: Map<String, String>)
        fun onSeekEnd(params: Map<String, String>)
        fun onEvent(params: Map<String, String>)
    }

    open fun fireCast() {
        AppLog.log(AppLog.Level.SILENT, "[PlayerAdapter:${tag()}] fireCast")
        dispatchEvent(hashMapOf("casted" to "true"))
    }

    open fun fireEvent(eventName: String, dimensions: Map<String, String>, values: Map<String, Double>, topLevelDimensions: MutableMap<String, String>) {
        AppLog.log(AppLog.Level.SILENT, "[PlayerAdapter:${tag()}] fireEvent isStarted:${flags().isStarted()} eventName: $eventName dimensions: ${dimensions.joinEntries()} values: ${values.joinEntries()} topLevelDimensions: ${topLevelDimensions.joinEntries()}")
        // Events reported before the start flag is set are dropped, not queued.
        if (!flags().isStarted()) {
            return
        }
        eventListeners().forEach { listener ->
            (listener as? PlayerAdapterListener)?.apply {
                // The caller's topLevelDimensions map is changed in place and the same instance
                // goes to every listener; the name, values and dimensions keys overwrite any
                // caller entries with those keys.
                topLevelDimensions["name"] = eventName
                // If SdkUtils.toJson returns null, the literal "{}" is sent instead.
                topLevelDimensions["values"] = SdkUtils.toJson(values) ?:"{}"
                topLevelDimensions["dimensions"] = SdkUtils.toJson(dimensions) ?:"{}"
                onEvent(topLevelDimensions)
            }
        }
    }

    @JvmOverloads
    open fun fireSeekBegin(convertFromBuffer: Boolean = true, params: Map<String, String> = hashMapOf()) {
        // This is null when there is no playback session, so the == true check below lets seeks
        // through without a session.
        val noSeekConfig = playbackSession()?.run {
            isActive() && options().isSeekDisabled()
        }
        AppLog.log(AppLog.Level.SILENT, "[PlayerAdapter:${tag()}] fireSeekBegin noSeekConfig:$noSeekConfig flags.isJoined: ${flags().isJoined()} flags.isSeeking: ${flags().isSeeking()} flags.isBuffering: ${flags().isBuffering()}")
        // A seek start is ignored when seeks are disabled, before join, or while a seek is already
        // running, so repeated calls don't restart the seek timer.
        if (noSeekConfig == true || !flags().isJoined() || flags().isSeeking()) {
            return
        }
        if (flags().isBuffering()) {
            // if there is a buffer in progress
            if (convertFromBuffer) {
                AppLog.notice("Converting current buffer to seek")
                // The seek timer takes a copy of the buffer timer, so time already spent buffering
                // counts toward the seek; the buffer timer is then reset and its params move into
                // pendingParams.
                controller().setSeekTimer(controller().bufferTimer().copy())
                controller().bufferTimer().reset()
                pendingParams().putAll(bufferedParams())
                bufferedParams().clear()
                flags().setBuffering(false)
            } else {
                // With conversion turned off, the running buffer takes priority and no seek is
                // started.
                return
            }
        } else {
            // there is no buffer in progress
            controller().seekTimer().start()
        }
        // Listeners get only the caller's params; the merged pendingParams is kept until
        // fireSeekEnd.
        pendingParams().mergeParams(params)
        flags().setSeeking(true)
        eventListeners().forEach { listener ->
            (listener as? PlayerAdapterListener)?.onSeekBegin(convertFromBuffer, params)
        }
    }

    @JvmOverloads
    open fun fireSeekEnd(params: Map<String, String> = hashMapOf()) {
        val noSeekConfig = playbackSession()?.run {
            isActive() && options().isSeekDisabled()
        }
        AppLog.log(AppLog.Level.SILENT, "[PlayerAdapter:${tag()}] fireSeekEnd noSeekConfig:$noSeekConfig flags.isJoined: ${flags().isJoined()} flags.isSeeking: ${flags().isSeeking()}")
        // When seeks are disabled, collected params are discarded and no listener is called.
        if (noSeekConfig == true) {
            pendingParams().clear()
            return
        }
        // Without a joined, seeking state, nothing is reported and only the final clear runs.
        if (flags().isJoined() && flags().isSeeking()) {
            flags().setSeeking(false)
            controller().seekTimer().stop()
            resetSeekState()
            pendingParams().mergeParams(params)
            // The copy is needed because pendingParams is cleared at the end of this method, after
            // listeners already hold the map.
            val paramsCopy = pendingParams().toMutableMap()
            eventListeners().forEach { listener ->
                (listener as? PlayerAdapterListener)?.onSeekEnd(paramsCopy)
            }
            // Pause time recorded on the pause timer is cleared once the seek has been reported.
            if (controller().pauseTimer().elapsed(false) > 0) {
                controller().pauseTimer().clear()
            }
        }
        // This runs on every path past the disabled check, so params never carry over into the
        // next seek.
        pendingParams().clear()
    }

    open fun getPlayheadPosition(): Long? = null
    open fun getVideoId(): String? = null
    open fun isLive(): Boolean? = null
    open fun getCustomDimensions(): Map<*, *>? = null
    open fun getBitrate(): Long? = null
    open fun getWidth(): Int? = null
    open fun getHeight(): Int? = null
    /**
     * The rate comes only from the paused flag: 0.0 when paused, otherwise 1.0.
     */
    open fun getPlaybackRate(): Double = if (flags().isPaused()) 0.0 else 1.0
    open fun getStreamUrl(): String? = null
    open fun getDurationMs(): Long? = null
    open fun getBufferedMs(): Long? = null
    open fun getStartTimeMs(): Long? = null
    open fun getPlayerVersion(): String? = null
    open fun getEncoding(): String? = null
    open fun getContentId(): String? = throw NullPointerException()
    open fun getVolume(): Int? = throw NullPointerException()
    open fun getFps(): Double? = throw NullPointerException()
    open fun isMuted(): Boolean? = throw NullPointerException()
    open fun getAverageBitrate(): Double? = throw NullPointerException()
}
