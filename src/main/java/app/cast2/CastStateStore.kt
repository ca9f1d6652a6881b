/*
 * Keeps cast playback state in one process-wide singleton, so every screen reads the same values.
 * Callers push values through the setters, and screens subscribe through the observe methods with
 * a LifecycleOwner or a CoroutineScope. Duration, bitrate list, game source and event data are
 * held in separate LiveData holders. The observe methods join them into one CastAdditionalData per
 * emission, and fields with no source keep their default. Session state lives in a StateFlow
 * rather than LiveData, so it is collected from coroutines and always has a value, starting as a
 * Disconnect with no session.
 */
package app.cast2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.binding.launchSafely
import app.binding.observeChanges
import app.binding.zipLiveData3
import app.cast.CastEventData
import app.cast.DeviceList
import app.cast.DisplayData
import app.cast.GameSourceInfo
import app.player.PlaybackSpeed
import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

object CastStateStore {
    /**
     * observeCombinedData and observeGameData both build on this one mediator, so clearObservers
     * removes the observers of both at once.
     */
    private val combinedState: MediatorLiveData<CastAdditionalData> = MediatorLiveData<CastAdditionalData>()

    private val durationDisplay = MutableLiveData<DisplayData>()
    private val bitrateList = MutableLiveData<DeviceList>()
    private val gameSource = MutableLiveData<GameSourceInfo>()
    private val eventSource = MutableLiveData<CastEventData>()

    /**
     * A StateFlow skips a value equal to the current one. Setting Connected(s) twice with the same
     * session therefore reaches collectors only once.
     */
    private val sessionState = MutableStateFlow<SessionState>(SessionState.Disconnect())

    private val playbackStatus = MutableLiveData<PlaybackState>()


    fun getEventSource(): MutableLiveData<CastEventData> {
        return eventSource
    }

    /**
     * The mutable flow itself is returned, so holders of this reference can also write the session
     * state.
     */
    fun getSessionFlow() = sessionState
    fun getSessionState() = sessionState.value ?: SessionState.Disconnect()

    fun getGameSource() = gameSource

    /**
     * These setters assign LiveData.value, which must happen on the main thread. Only
     * setSessionState writes a StateFlow and has no such limit.
     */
    fun setPlaybackStatus(value: PlaybackState) {
        playbackStatus.value = value
    }

    fun setEventSource(value: CastEventData) {
        eventSource.value = value
    }

    fun setSessionState(value: SessionState) {
        sessionState.value = value
    }

    fun setGameSource(value: GameSourceInfo) {
        gameSource.value = value
    }

    fun setBitrateList(value: DeviceList) {
        bitrateList.value = value
    }

    fun setDurationDisplay(value: DisplayData) {
        durationDisplay.value = value
    }

    fun observePlaybackStatus(
        owner: LifecycleOwner,
        observer: (PlaybackState) -> Unit
    ) {
        playbackStatus.observeChanges(owner) { observer(it) }
    }


    // Emits duration, filter and event data together; game source stays at its default
    fun observeCombinedData(
        owner: LifecycleOwner,
        observer: (CastAdditionalData) -> Unit
    ) {
        // The combiner receives the three holders' values under the same names as the outer
        // sources, so inside the lambda those names refer to values, not to the LiveData objects.
        combinedState.zipLiveData3(
            durationDisplay,
            bitrateList,
            eventSource
        ) { durationDisplay, bitrateList, eventSource ->
            CastAdditionalData(
                vodDurationDisplay = durationDisplay,
                bitrateList = bitrateList,
                eventSource = eventSource
            )
        }.observe(owner) {
            observer(it)
        }
    }

    // Emits duration, bitrate list and game data together; event source stays at its default
    fun observeGameData(
        owner: LifecycleOwner,
        observer: (CastAdditionalData) -> Unit
    ) {
        combinedState.zipLiveData3(
            durationDisplay,
            bitrateList,
            gameSource
        ) { durationDisplay, bitrateList, gameSource ->
            CastAdditionalData(
                vodDurationDisplay = durationDisplay,
                bitrateList = bitrateList,
                gameSource = gameSource
            )
        }.observe(owner) {
            observer(it)
        }
    }

    /**
     * Each emitted object carries only the new bitrate list; the duration, game and event fields
     * are fresh defaults.
     */
    fun observeBitrateList(
        owner: LifecycleOwner,
        observer: (CastAdditionalData) -> Unit
    ) {
        bitrateList.observe(owner) {
            observer(CastAdditionalData(bitrateList = it))
        }
    }

    /**
     * The collecting coroutine stays tied to the given scope, so it stops only when that scope is
     * cancelled, not through clearObservers.
     */
    fun observeSessionState(scope: CoroutineScope, observer: (SessionState) -> Unit) {
        scope.launchSafely {
            // Collection starts by delivering the current state. collectLatest cancels an
            // unfinished earlier handling when a newer state arrives.
            getSessionFlow().collectLatest {
                observer(it)
            }
        }
    }

    fun observeBitrateListChanges(
        owner: LifecycleOwner,
        observer: (CastAdditionalData) -> Unit
    ) {
        bitrateList.observe(owner) {
            observer(CastAdditionalData(bitrateList = it))
        }
    }

    /**
     * Only combinedState and playbackStatus are cleared here. Observers added directly on
     * bitrateList stay until the owner is destroyed.
     */
    fun clearObservers(owner: LifecycleOwner) {
        combinedState.removeObservers(owner)
        playbackStatus.removeObservers(owner)
    }

    /**
     * Every field has a default, so callers that name only some fields get empty instances for the
     * rest.
     */
    data class CastAdditionalData(
        val vodDurationDisplay: DisplayData = DisplayData(),
        val bitrateList: DeviceList = DeviceList(),
        val gameSource: GameSourceInfo = GameSourceInfo(),
        val eventSource: CastEventData = CastEventData()
    ) {
        override fun toString() = "CastAdditionalData(vodDurationDisplay=$vodDurationDisplay, " +
                "bitrateList=$bitrateList, gameSource=$gameSource, eventSource=$eventSource)"
    }

    /**
     * Every state carries the session it was created with. Disconnect and Error do not clear the
     * session; they hold whatever session the caller passed.
     */
    sealed class SessionState(open val castSession: CastSession?) {
        data class Loading(override val castSession: CastSession?) : SessionState(castSession)
        data class Start(override val castSession: CastSession?) : SessionState(castSession)
        data class Suspended(override val castSession: CastSession?) : SessionState(castSession)
        data class Connected(override val castSession: CastSession?) : SessionState(castSession)
        data class Disconnecting(override val castSession: CastSession?) : SessionState(castSession)
        data class Disconnect(override val castSession: CastSession? = null) : SessionState(castSession)
        /**
         * The Cast status code is kept beside the session so observers can tell error causes
         * apart.
         */
        data class Error(override val castSession: CastSession?, val castStatusCode: Int) : SessionState(castSession)

        /**
         * With no session or no device, friendlyName is an empty string. isConnected is false when
         * the session is null and otherwise follows the session's own connection flag, not the
         * state's subtype.
         */
        val friendlyName get() = castSession?.castDevice?.friendlyName ?: ""
        val isConnected get() = castSession?.isConnected == true
    }

    /**
     * Only Playing carries data, the current speed; Paused and Stopped are singletons compared by
     * identity.
     */
    sealed class PlaybackState {
        data class Playing(val speed: PlaybackSpeed) : PlaybackState()
        object Paused : PlaybackState()
        object Stopped : PlaybackState()
    }
}
