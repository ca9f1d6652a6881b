/*
 * Holds one media player per view model and turns playback updates into LiveData streams for the
 * UI. Construction builds the player through RExoPlayer.Builder and registers a lifecycle observer
 * on the given owner. After that, callers push updates through the setters: metadata changes go to
 * one shared PlaybackMetaData object, and position changes go to PlaybackPosition values.
 * onCleared releases the player and unregisters the observer. The nested factory passes its
 * arguments straight to the constructor, and PlayerState lists the states a player stream can
 * report.
 */
package com.valvilio.gssd.androidexoplayer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.player.ManifestData
import app.player.MediaTrack
import app.player.PlaybackError
import app.player.PlaybackSpeed
import app.player.PlayerSettings
import app.player2.PlayerLogger
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.valvilio.gssd.androidexoplayer.exception.NotSupportedDeviceBrandException

/**
 * The init block runs after all the property initializers above it, so _player and the other
 * streams already exist when initializePlayer writes to them. Building must happen on the main
 * thread, because initializePlayer sets _player.value directly rather than posting it.
 */
@UnstableApi
class RExoPlayerViewModel(
  application: Application,
  playerSettings: PlayerSettings,
  playerView: AdViewProvider,
  private val lifecycleOwner: LifecycleOwner,
  private val lifecycleCallback: ((RExoPlayerLifecycleObserver.ObserverEvent, RExoPlayer?, LifecycleOwner) -> Unit)?,
  private val wrapperPlayerCreator: ((Player) -> Player)?,
  private val volume: Float,
  private val isMute: Boolean,
  private val forceUseSecurityLevelL3: Boolean,
  private val adEventListener: AdEvent.AdEventListener?,
  private val adErrorListener: AdErrorEvent.AdErrorListener?
) :
  AndroidViewModel(application), LifecycleObserver {

  /**
   * Stays null when the device brand is rejected during init, so the later removals become no-ops.
   */
  private var lifecycleObserver: RExoPlayerLifecycleObserver? = null
  private val _player = MutableLiveData<RExoPlayer?>()

  /**
   * One mutable instance shared by every metadata setter; each setter changes a field and posts
   * this same object.
   */
  private val _metaData = PlaybackMetaData()
  /**
   * Reused and mutated by updatePlaybackPosition, so an observer that keeps a reference sees it
   * change on the next update.
   */
  private val _position = PlaybackPosition()
  private val _playerState = MutableLiveData<PlayerState>()
  private val _metaDataLiveData = MutableLiveData<PlaybackMetaData>()
  private val _positionLiveData = MutableLiveData<PlaybackPosition>()
  private val _contentTypeLiveData = MutableLiveData<ContentType>()
  private val _adEventLiveData = MutableLiveData<AdEvent>()
  private val _debugInfo = MutableLiveData<PlaybackError>()
  /**
   * Starts with the constructor's isMute value; only the private read-only view below reads it.
   */
  private val _muteLiveData = MutableLiveData(isMute)
  private val isMuteLiveData: LiveData<Boolean> = _muteLiveData
  /**
   * These streams are exposed as MutableLiveData, so observers can also write values to them.
   */
  val adEvents: MutableLiveData<AdEvent>
    get() = _adEventLiveData
  val contentType: MutableLiveData<ContentType>
    get() = _contentTypeLiveData
  val player: LiveData<RExoPlayer?>
    get() = _player
  val metaData: MutableLiveData<PlaybackMetaData>
    get() = _metaDataLiveData
  val playerState: MutableLiveData<PlayerState>
    get() = _playerState
  val position: MutableLiveData<PlaybackPosition>
    get() = _positionLiveData

  init {
    try {
      initializePlayer(
        playerSettings,
        playerView,
        lifecycleOwner,
        adEventListener,
        adErrorListener
      )
    } catch (ex: NotSupportedDeviceBrandException) {
      // The failure is only logged, so the view model still exists but player.value stays null.
      PlayerLogger.logWarning("Your device brand is not supported.", ex)
    }
  }

  private fun releasePlayer() {
    // Does nothing if no player was built or it was already released, so calling this twice is
    // harmless.
    val player = _player.value ?: return
    player.release()
    // Clears the stream so observers stop holding the released player; this uses setValue and
    // needs the main thread.
    _player.value = null
  }

  /**
   * Always sends a new object with isUserOperation false, unlike updatePlaybackPosition, which
   * reuses _position.
   */
  fun updatePosition(positionMs: Int) {
    _positionLiveData.value = PlaybackPosition(positionMs, false)
  }

  fun setAudioBitrate(bitrate: Int) {
    _metaData.audioBitrate = bitrate
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.AudioBitrateChanged
    // postValue keeps only the latest pending value, and it is always the same object. If
    // setVideoBitrate and then setAudioBitrate run before the main thread dispatches, observers
    // get one update whose latestUpdateReason is AudioBitrateChanged, although both bitrates
    // changed.
    _metaDataLiveData.postValue(_metaData)
  }

  fun setAudioTracks(audioTracks: List<MediaTrack>) {
    _metaData.audioTracks = audioTracks
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.AudioTrackChanged
    _metaDataLiveData.postValue(_metaData)
  }

  fun setBandwidth(bandwidth: Long) {
    _metaData.bandwidth = bandwidth
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.BandwidthChanged
    _metaDataLiveData.postValue(_metaData)
  }

  fun postDebugInfo(debugInfo: PlaybackError) {
    _debugInfo.postValue(debugInfo)
  }

  fun updatePlaybackPosition(
    positionMs: Long,
    isUserOperation: Boolean
  ) {
    // Negative positions are dropped without any update.
    if (positionMs < 0) return
    // toInt keeps only the low 32 bits, so positions above Int.MAX_VALUE wrap; 3_000_000_000
    // becomes -1_294_967_296.
    _position.positionMs = positionMs.toInt()
    _position.isUserOperation = isUserOperation
    // setValue delivers even though the object is the same as the previous value, because LiveData
    // does not compare values.
    _positionLiveData.value = _position
  }

  fun setSpeed(speed: PlaybackSpeed) {
    _metaData.speed = speed
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.SpeedChanged
    _metaDataLiveData.postValue(_metaData)
  }

  class PlaybackPosition(
    var positionMs: Int = 0,
    var isUserOperation: Boolean = false
  ) {
    override fun toString(): String {
      return "Position(positionMs=$positionMs, isUserOperation=$isUserOperation)"
    }

    /**
     * Compares both mutable fields, so the result can change after either field is reassigned.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PlaybackPosition) return false

      if (positionMs != other.positionMs) return false
      if (isUserOperation != other.isUserOperation) return false

      return true
    }

    /**
     * For positionMs 1000 and isUserOperation true, this gives 31 * 1000 + 1 = 31001.
     */
    override fun hashCode(): Int {
      var result = positionMs.hashCode()
      result = 31 * result + (if (isUserOperation) 1 else 0)
      return result
    }
  }

  /**
   * The player is released before the observer is removed, so the observer never acts on a view
   * model that is cleared but still holds a player.
   */
  override fun onCleared() {
    super.onCleared()
    releasePlayer()
    lifecycleObserver?.let {
      // Removing the observer matters most with the default ProcessLifecycleOwner, which outlives
      // the view model and would otherwise keep the observer and its player reachable.
      lifecycleOwner.lifecycle.removeObserver(it)
    }
  }

  fun setTimeline(manifestUrl: String, duration: Long, mimeType: String, drmScheme: String?) {
    _metaData.duration = duration
    _metaData.mimeType = mimeType
    _metaData.manifestPath = manifestUrl
    // A null scheme leaves the earlier drmScheme in place instead of clearing it.
    if (drmScheme != null) {
      _metaData.drmScheme = drmScheme
    }
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.TimelineChanged
    _metaDataLiveData.postValue(_metaData)
  }

  fun setVideoBitrate(bitrate: Int) {
    _metaData.videoBitrate = bitrate
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.VideoBitrateChanged
    _metaDataLiveData.postValue(_metaData)
  }

  fun setVideoTracks(videoTracks: List<MediaTrack>) {
    _metaData.videoTracks = videoTracks
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.VideoTrackChanged
    _metaDataLiveData.postValue(_metaData)
  }

  fun setVideoSize(width: Int, height: Int) {
    _metaData.width = width
    _metaData.height = height
    _metaData.latestUpdateReason = PlaybackMetaData.UpdateReason.VideoSizeChanged
    _metaDataLiveData.postValue(_metaData)
  }

  /**
   * The observer is removed from the constructor's lifecycleOwner, not from owner. Of the streams,
   * only these five drop owner's observers; adEvents and the mute stream keep theirs.
   * lifecycleObserver is not cleared here, so onCleared calls removeObserver again, which has no
   * effect on an observer that is no longer registered.
   */
  fun removeObservers(owner: LifecycleOwner) {
    lifecycleObserver?.let {
      lifecycleOwner.lifecycle.removeObserver(it)
    }

    _playerState.removeObservers(owner)
    _metaDataLiveData.removeObservers(owner)
    _positionLiveData.removeObservers(owner)
    _contentTypeLiveData.removeObservers(owner)
    _debugInfo.removeObservers(owner)
  }

  enum class ContentType {
    Content,
    Ad
  }

  class RExoPlayerViewModelFactory(
    private val application: Application,
    private val playerSettings: PlayerSettings,
    private val playerView: AdViewProvider,
    private val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
    private val lifecycleCallback: ((RExoPlayerLifecycleObserver.ObserverEvent, RExoPlayer?, LifecycleOwner) -> Unit)? = null,
    private val forceUseSecurityLevelL3: Boolean = false,
    private val volume: Float = 1f,
    private val isMute: Boolean = false,
    private val wrapperPlayerCreator: ((Player) -> Player)? = null,
    private val adEventListener: AdEvent.AdEventListener? = null,
    private val adErrorListener: AdErrorEvent.AdErrorListener? = null

    ) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return RExoPlayerViewModel(
        application,
        playerSettings,
        playerView,
        lifecycleOwner,
        lifecycleCallback,
        wrapperPlayerCreator,
        volume,
        isMute,
        forceUseSecurityLevelL3,
        adEventListener,
        adErrorListener
      ) as T
    }
  }

  /**
   * Closed set of player states; Created and Reconfigure carry the player together with its
   * bandwidth meter, track selector and optional IMA AdsLoader.
   */
  sealed class PlayerState {
    object Idle : PlayerState()
    data class Created(
      val player: Player,
      val bandwidthMeter: DefaultBandwidthMeter,
      val trackSelector: DefaultTrackSelector,
      val imaAdsLoader: AdsLoader?

    ) : PlayerState()

    data class Reconfigure(
      val id: Int,
      val player: Player,
      val manifestData: ManifestData,
      val bandwidthMeter: DefaultBandwidthMeter,
      val trackSelector: DefaultTrackSelector,
      val imaAdsLoader: AdsLoader?
    ) :
      PlayerState()

    object Loading : PlayerState()
    object Prepared : PlayerState()
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Ended : PlayerState()
    object Released : PlayerState()
    data class Error(val error: Exception) : PlayerState()
  }

  /**
   * Every field has a default, so a fresh instance reports empty strings, zero sizes, empty track
   * lists, normal speed and AllChanged.
   */
  class PlaybackMetaData(
    var manifestPath: String = "",
    var duration: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var mimeType: String = "",
    var videoBitrate: Int = 0,
    var audioBitrate: Int = 0,
    var bandwidth: Long = 0,
    var videoTracks: List<MediaTrack> = listOf(),
    var audioTracks: List<MediaTrack> = listOf(),
    var speed: PlaybackSpeed = PlaybackSpeed.SPEED_1_00,
    var drmScheme: String = "",
    var latestUpdateReason: UpdateReason = UpdateReason.AllChanged
  ) {

    /**
     * Each metadata setter stamps exactly one of these values; AllChanged is only the constructor
     * default.
     */
    enum class UpdateReason {
      AllChanged,
      AudioBitrateChanged,
      VideoBitrateChanged,
      BandwidthChanged,
      VideoSizeChanged,
      SpeedChanged,
      TimelineChanged,
      AudioTrackChanged,
      VideoTrackChanged
    }

    override fun toString(): String {
      return "PlaybackMetaData(manifestPath=$manifestPath, duration=$duration, width=$width, height=$height, mimeType=$mimeType, videoBitrate=$videoBitrate, audioBitrate=$audioBitrate, bandwidth=$bandwidth, videoTracks=$videoTracks, audioTracks=$audioTracks, speed=$speed, drmScheme=$drmScheme, latestUpdateReason=$latestUpdateReason)"
    }

    /**
     * Compares all thirteen fields, including latestUpdateReason, so two snapshots with the same
     * media data but different reasons are not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PlaybackMetaData) return false

      if (manifestPath != other.manifestPath) return false
      if (duration != other.duration) return false
      if (width != other.width) return false
      if (height != other.height) return false
      if (mimeType != other.mimeType) return false
      if (videoBitrate != other.videoBitrate) return false
      if (audioBitrate != other.audioBitrate) return false
      if (bandwidth != other.bandwidth) return false
      if (videoTracks != other.videoTracks) return false
      if (audioTracks != other.audioTracks) return false
      if (speed != other.speed) return false
      if (drmScheme != other.drmScheme) return false
      if (latestUpdateReason != other.latestUpdateReason) return false

      return true
    }

    /**
     * Combines the same thirteen fields with the usual multiply-by-31 step; because the fields are
     * mutable, the hash changes whenever a setter runs.
     */
    override fun hashCode(): Int {
      var result = manifestPath.hashCode()
      result = 31 * result + duration.hashCode()
      result = 31 * result + width.hashCode()
      result = 31 * result + height.hashCode()
      result = 31 * result + mimeType.hashCode()
      result = 31 * result + videoBitrate.hashCode()
      result = 31 * result + audioBitrate.hashCode()
      result = 31 * result + bandwidth.hashCode()
      result = 31 * result + videoTracks.hashCode()
      result = 31 * result + audioTracks.hashCode()
      result = 31 * result + speed.hashCode()
      result = 31 * result + drmScheme.hashCode()
      result = 31 * result + latestUpdateReason.hashCode()
      return result
    }
  }

  /**
   * Values passed as parameters are used for the settings, view and listeners, while the
   * constructor properties supply the wrapper, volume, mute and security-level options.
   */
  fun initializePlayer(
    playerSettings: PlayerSettings,
    playerView: AdViewProvider,
    lifecycleOwner: LifecycleOwner,
    adEventListener: AdEvent.AdEventListener? = null,
    adErrorListener: AdErrorEvent.AdErrorListener? = null
  ) {
    val application = getApplication<Application>()
    _player.value = RExoPlayer.Builder(application)
      .setViewModel(this)
      .setSettings(playerSettings)
      .setPlayerView(playerView)
      .setAdEventListener(adEventListener)
      .setAdErrorListener(adErrorListener)
      .setWrapperPlayerCreator(wrapperPlayerCreator)
      .setVolume(volume)
      .setMute(isMute)
      .setForceSecurityLevelL3(forceUseSecurityLevelL3)
      .build()

    // _player is set first, so player.value here is the newly built player that the observer
    // receives. The observer is registered on the lifecycleOwner parameter, while onCleared
    // removes it from the constructor's owner; the two are the same object only when init passes
    // it through.
    lifecycleObserver = RExoPlayerLifecycleObserver(player.value, lifecycleCallback).also {
      lifecycleOwner.lifecycle.addObserver(it)
    }
  }
}
