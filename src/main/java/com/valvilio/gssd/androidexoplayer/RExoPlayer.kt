/*
 * Builds and drives a Media3 ExoPlayer with IMA ads, DRM and live support, and reports its state
 * to an RExoPlayerViewModel. Builder collects the options and calls initialize, which creates the
 * bandwidth meter, track selector, renderers, load control, ads loader and media source factory,
 * then builds the player, optionally wraps it and posts a Created state. Callers then control
 * playback only through dispatchControl. Its Prepare and ChangeContent actions go through
 * loadMediaItem, which builds the MediaItem and records the DRM token's validity window.
 * resumeOrReload checks that window and posts Paused instead of resuming once it has run out,
 * while release tears everything down and leaves the instance unusable.
 */
package com.valvilio.gssd.androidexoplayer

import analytics.PlayerEventListener
import analytics.PlayerAnalytics
import android.content.Context
import android.net.Uri
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.valvilio.gssd.androidexoplayer.exception.NotSupportedDeviceBrandException
import app.player2.AmazonDeviceDetector
import app.player2.PlaybackAction
import app.download.DownloadProvider
import app.player.LiveConfiguration
import app.player.VendorType
import app.player.PlaybackInfo
import app.player.PlayerSettings
import track.ConfigTrackSelection
import track.TrackController
import java.util.Date
import java.util.Locale

/**
 * The constructor only stores wrapperPlayerCreator; every other field stays null or uninitialised
 * until the private initialize runs, which only Builder.build calls.
 */
@UnstableApi
class RExoPlayer(private val wrapperPlayerCreator: ((Player) -> Player)? = null) {

  private var viewModel: RExoPlayerViewModel? = null
  /**
   * Holds the wrapper's result when wrapperPlayerCreator is set, otherwise the ExoPlayer itself;
   * null before initialize and after release.
   */
  private var player: Player? = null
  private var dataSourceFactory: DataSource.Factory? = null
  private var adsLoader: ImaAdsLoader? = null
  /**
   * Assigned in initialize to the application context; ChangeVideoTrack and ChangeAudioTrack read
   * it, and reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var context: Context

  private var bandwidthMeter: DefaultBandwidthMeter? = null

  private var trackSelector: DefaultTrackSelector? = null

  // Adds a "securityLevel: L3" header to every DRM license request
  private var forceSecurityLevelL3: Boolean = false

  /**
   * First accessed inside initialize, after player holds the raw ExoPlayer and viewModel is set,
   * so the listener is bound to the unwrapped player; an earlier access would fail the !! getters.
   */
  private val playerEventListener: PlayerEventListener by lazy {
    PlayerEventListener(getPlayer(), getViewModel())
  }

  private val analyticsListener: PlayerAnalytics by lazy {
    PlayerAnalytics(getPlayer(), getViewModel())
  }

  /**
   * Each of these getters throws NullPointerException when its field is null: before initialize
   * or, for the player, after release.
   */
  private fun getPlayer() = player!!

  private fun getViewModel() = viewModel!!

  private fun getTrackSelector() = trackSelector!!

  private fun getDataSourceFactory() = dataSourceFactory!!

  private fun getBandwidthMeter() = bandwidthMeter!!

  /**
   * viewModel and playerView are mandatory; the rest default to full volume, unmuted, default
   * PlayerSettings, no forced L3 header and no wrapper.
   */
  class Builder(private val context: Context) {

    private var viewModel: RExoPlayerViewModel? = null
    private var playerView: AdViewProvider? = null
    private var adEventListener: AdEvent.AdEventListener? = null
    private var adErrorListener: AdErrorEvent.AdErrorListener? = null
    private var settings: PlayerSettings = PlayerSettings()
    private var forceSecurityLevelL3: Boolean = false
    private var volume: Float = 1f
    private var mute: Boolean = false
    private var wrapperPlayerCreator: ((Player) -> Player)? = null

    fun build(): RExoPlayer {
      // Checked before any RExoPlayer exists, so a missing dependency throws
      // IllegalArgumentException without leaving a half-built instance.
      requireNotNull(viewModel) { "ViewModel is null" }
      requireNotNull(playerView) { "PlayerView is null" }

      val exoPlayer = RExoPlayer(wrapperPlayerCreator)
      // Only the application context is passed on, so the player never keeps a reference to an
      // activity context.
      exoPlayer.initialize(
        context.applicationContext,
        requireNotNull(playerView),
        adEventListener,
        adErrorListener,
        requireNotNull(viewModel),
        settings,
        forceSecurityLevelL3,
        volume,
        mute,
      )

      return exoPlayer
    }

    /**
     * Becomes the level that unmuting restores, because initialize applies it through ChangeVolume
     * before ChangeMuteSetting.
     */
    fun setVolume(volume: Float): Builder {
      this.volume = volume
      return this
    }

    fun setMute(isMute: Boolean): Builder {
      this.mute = isMute
      return this
    }

    fun setSettings(settings: PlayerSettings): Builder {
      this.settings = settings
      return this
    }

    fun setPlayerView(view: AdViewProvider): Builder {
      this.playerView = view
      return this
    }

    fun setAdEventListener(listener: AdEvent.AdEventListener?): Builder {
      this.adEventListener = listener
      return this
    }

    fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener?): Builder {
      this.adErrorListener = listener
      return this
    }

    fun setViewModel(viewModel: RExoPlayerViewModel): Builder {
      this.viewModel = viewModel
      return this
    }

    fun setForceSecurityLevelL3(forceUseSecurityLevelL3: Boolean): Builder {
      this.forceSecurityLevelL3 = forceUseSecurityLevelL3
      return this
    }

    /**
     * The creator receives the ExoPlayer after both listeners are attached, and its result is what
     * every later call and the Created state use.
     */
    fun setWrapperPlayerCreator(wrapperPlayerCreator: ((Player) -> (Player))?): Builder {
      this.wrapperPlayerCreator = wrapperPlayerCreator
      return this
    }
  }

  /**
   * Chooses the header name that carries the DRM token: the vendor-specific name only when
   * vendorType equals VendorType.AWS.getValue(), and Authorization for any other value, including
   * null.
   */
  private fun resolveLicenseHeader(vendorType: String?): String {
    return if (vendorType == VendorType.AWS.getValue()) {
      "X-Axdrm-Message"
    } else {
      "Authorization"
    }
  }

  private fun initialize(
    context: Context,
    playerView: AdViewProvider,
    adEventListener: AdEvent.AdEventListener?,
    adErrorListener: AdErrorEvent.AdErrorListener?,
    viewModel: RExoPlayerViewModel,
    playerSettings: PlayerSettings,
    forceUseSecurityLevelL3: Boolean,
    volume: Float,
    isMute: Boolean,
  ) {
    // Checked first, so on a flagged device the exception is thrown before any field is assigned.
    if (AmazonDeviceDetector.isAmazonDevice()) {
      throw NotSupportedDeviceBrandException()
    }

    this.context = context

    dataSourceFactory = DownloadProvider.createDataSourceFactory(context.applicationContext)

    // The initial estimate drives the first track choice until real throughput has been measured.
    bandwidthMeter = DefaultBandwidthMeter.Builder(context.applicationContext)
      .setInitialBitrateEstimate(playerSettings.initialBitrateEstimate)
      .build()

    var trackSelectionParametersBuilder: DefaultTrackSelector.Parameters.Builder

    trackSelector = DefaultTrackSelector(
      context.applicationContext,
      ConfigTrackSelection.TrackSelectorConfig(
        trackSelectorConfig = playerSettings.trackSelectorConfig,
      ),
    ).also {
      // An auto config keeps the selector's defaults; otherwise the config's video size, video
      // bitrate and audio bitrate bounds are applied, which are the same bounds ChangeBitrate
      // applies later.
      if (!playerSettings.trackSelectorConfig.isAuto()) {
        trackSelectionParametersBuilder = it.buildUponParameters()

        trackSelectionParametersBuilder.setMaxVideoSize(
          playerSettings.trackSelectorConfig.getMaxWidth(),
          playerSettings.trackSelectorConfig.getMaxHeight(),
        )
        trackSelectionParametersBuilder.setMinVideoSize(
          playerSettings.trackSelectorConfig.getMinWidth(),
          playerSettings.trackSelectorConfig.getMinHeight(),
        )
        trackSelectionParametersBuilder.setMaxVideoBitrate(
          playerSettings.trackSelectorConfig.getMaxBitrate(),
        )
        trackSelectionParametersBuilder.setMinVideoBitrate(
          playerSettings.trackSelectorConfig.getMinBitrate(),
        )
        trackSelectionParametersBuilder.setMaxAudioBitrate(
          playerSettings.trackSelectorConfig.getAudioRange().getMaxBitrate(),
        )
        it.setParameters(trackSelectionParametersBuilder.build())
      }
    }

    forceSecurityLevelL3 = forceUseSecurityLevelL3

    // EXTENSION_RENDERER_MODE_ON allows extension decoders that are present alongside the platform
    // ones, and decoder fallback lets the player try another decoder when the first fails to
    // initialise.
    val renderersFactory = DefaultRenderersFactory(context.applicationContext).also {
      it.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
      it.setEnableDecoderFallback(true)
    }

    // The four buffer values are min, max, buffer-for-playback and buffer-after-rebuffer;
    // DefaultLoadControl rejects a min below either playback threshold, or a max below the min,
    // with IllegalArgumentException.
    val playerBuilder = ExoPlayer.Builder(context.applicationContext)
      .setBandwidthMeter(getBandwidthMeter())
      .setTrackSelector(getTrackSelector())
      .setRenderersFactory(renderersFactory)
      .setLoadControl(
        DefaultLoadControl.Builder().setBufferDurationsMs(
          playerSettings.bufferConfig.getMinBufferMs(),
          playerSettings.bufferConfig.getMaxBufferMs(),
          playerSettings.bufferConfig.getBufferForPlaybackMs(),
          playerSettings.bufferConfig.getBufferForPlaybackAfterReBufferMs(),
        ).build(),
      )

    // Every IMA event goes both to viewModel.adEvents and to the caller's listener, while errors
    // go only to the caller's listener; the SDK language follows the device locale.
    adsLoader = ImaAdsLoader.Builder(context.applicationContext)
      .setDebugModeEnabled(false)
      .setAdEventListener {
        forwardAdEvent(viewModel, adEventListener, it)
      }
      .setAdErrorListener {
        forwardAdError(adErrorListener, it)
      }
      .setImaSdkSettings(
        ImaSdkFactory.getInstance().createImaSdkSettings().apply {
          this.language = Locale.getDefault().language
        },
      )
      .build()

    // For items with an ads configuration, the factory obtains the loader through provideAdsLoader
    // and uses playerView for the ad UI.
    val mediaSourceFactory = DefaultMediaSourceFactory(getDataSourceFactory())
      .setLocalAdInsertionComponents(::provideAdsLoader, playerView)

    playerBuilder.setMediaSourceFactory(mediaSourceFactory)

    // Must be assigned before the build block below, because the lazy listeners read it on their
    // first access there.
    this.viewModel = viewModel

    // player is first set to the raw ExoPlayer so the listeners attach to it, and only then is it
    // replaced by the wrapper, so callers use the wrapper while the listeners stay on the inner
    // player.
    playerBuilder.build().also {
      player = it
      it.addListener(playerEventListener)
      it.addAnalyticsListener(analyticsListener)
      player = wrapperPlayerCreator?.invoke(it) ?: it
    }

    getPlayer().apply {
      repeatMode = if (playerSettings.isRepeatEnabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }
    // Order matters: the volume is stored before mute is applied. For example, volume 0.5 with
    // mute true leaves the player at 0 and the stored volume at 0.5 for a later unmute.
    dispatchControl(PlaybackAction.ChangeSpeed(playerSettings.playbackConfig.getSpeed()))
    dispatchControl(PlaybackAction.ChangeVolume(volume))
    dispatchControl(PlaybackAction.ChangeMuteSetting(isMute))

    // Other AdViewProvider types are not given the player here.
    if (playerView is PlayerView) {
      playerView.player = getPlayer()
    }
    adsLoader?.setPlayer(getPlayer())

    // postValue delivers the state asynchronously on the main thread, so observers may see it
    // after this method returns.
    viewModel.playerState.postValue(
      RExoPlayerViewModel.PlayerState.Created(
        getPlayer(),
        getBandwidthMeter(),
        getTrackSelector(),
        adsLoader?.adsLoader,
      ),
    )
  }

  /**
   * Rebuilds the current item with a fresh header map, so any earlier license headers are dropped.
   * It does nothing when there is no current item, and it leaves the item without DRM when the
   * item had none. setMediaItem also resets the position, which is why callers pass a restart
   * position to resumeOrReload.
   */
  private fun updateDrmLicense(newToken: String, newLicenseUrl: String?, vendorType: String?) {
    getPlayer().currentMediaItem?.let { mediaItem ->
      getPlayer().setMediaItem(
        mediaItem.buildUpon()
          .setDrmConfiguration(
            mediaItem.localConfiguration?.drmConfiguration?.buildUpon()?.apply {
              setLicenseRequestHeaders(
                mutableMapOf(resolveLicenseHeader(vendorType) to newToken).also { licenseHeaderMap ->
                  if (forceSecurityLevelL3) {
                    licenseHeaderMap["securityLevel"] = "L3"
                  }
                },
              )
              // A null URL keeps the license URI the item already had.
              newLicenseUrl?.let { licenseUrl -> setLicenseUri(licenseUrl) }
            }?.build(),
          )
          .build(),
      )
    }
  }

  /**
   * The same loader serves every item, whatever its adsConfiguration.
   */
  private fun provideAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? =
    adsLoader

  private fun loadMediaItem(
    playbackInfo: PlaybackInfo,
    liveSettings: LiveConfiguration?,
    downloadRequest: DownloadRequest?,
    isAutoPlay: Boolean,
  ) {
    // The analytics listener receives the manifest URL before the item is built.
    analyticsListener.setManifestUrl(playbackInfo.getManifestUrl())

    // Util.getDrmUuid accepts scheme names such as widevine or a UUID string; an unrecognised type
    // yields null, and the item is then built without any DRM configuration.
    val drmUuid = Util.getDrmUuid(playbackInfo.getDrmSchemeType().getType())
    val drmConfiguration = drmUuid?.let { uuid ->
      MediaItem.DrmConfiguration.Builder(uuid).apply {
        setLicenseRequestHeaders(
          mutableMapOf(resolveLicenseHeader(playbackInfo.getVendorType()) to playbackInfo.getDrmAuthToken()).also { licenseHeaderMap ->
            if (forceSecurityLevelL3) {
              licenseHeaderMap["securityLevel"] = "L3"
            }
          },
        )
      }.setLicenseUri(playbackInfo.getLicenseUrl()).build()
    }

    val mediaItem = MediaItem.Builder().setUri(Uri.parse(playbackInfo.getManifestUrl()))
      .setDrmConfiguration(drmConfiguration)
      .setMimeType(playbackInfo.getMimeType())

    // Only a download that carries an offline key set replaces the URI, cache key, MIME type and
    // stream keys and attaches the keySetId; a request without keySetId is ignored, and the
    // keySetId is lost when drmConfiguration is null.
    downloadRequest?.let {
      if (downloadRequest.keySetId != null) {
        mediaItem.setMediaId(downloadRequest.id)
          .setUri(downloadRequest.uri)
          .setCustomCacheKey(it.customCacheKey)
          .setMimeType(it.mimeType)
          .setStreamKeys(it.streamKeys)
          .setDrmConfiguration(drmConfiguration?.buildUpon()?.setKeySetId(downloadRequest.keySetId)?.build())
      }
    }

    playbackInfo.getAdsTagUrl()?.let {
      mediaItem.setAdsConfiguration(
        MediaItem.AdsConfiguration.Builder(Uri.parse(it)).build(),
      )
    }

    // Live items get the requested target offset; with clipping enabled, playback is limited to
    // the span from the DVR start position to the end of the source.
    liveSettings?.let { liveConfiguration ->
      mediaItem.setLiveConfiguration(
        MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(liveConfiguration.getTargetOffsetMs())
          .build(),
      ).apply {
        if (liveConfiguration.isEnableClipping()) {
          setClippingConfiguration(
            MediaItem.ClippingConfiguration.Builder()
              .setStartPositionMs(liveConfiguration.getDvrStartPositionMs())
              .setEndPositionMs(C.TIME_END_OF_SOURCE)
              .build(),
          )
        }
      }
    }

    // The player is prepared before any resume seek, and playback starts only when isAutoPlay is
    // true.
    getPlayer().setMediaItem(mediaItem.build())
    getPlayer().prepare()

    // -1 means "no resume position"
    if (playbackInfo.getResumePosition().toInt() != -1) {
      getPlayer().seekTo(playbackInfo.getResumePosition())
    }

    // These values drive resumeOrReload. For example, with a validity of 60000 ms and a Restart 70
    // s after this load, Paused is posted instead of resuming.
    tokenValidityMs = playbackInfo.getLicenseValidityTimeMs()
    lastTokenUpdate.time = Date().time

    if (isAutoPlay) {
      getPlayer().play()
    }
  }

  /**
   * With restartPosition null, playback resumes from the current position. While no item has been
   * loaded, tokenValidityMs stays at Long.MAX_VALUE, so the age check can never succeed and only
   * the force flag produces Paused.
   */
  private fun resumeOrReload(restartPosition: Long?, forceUpdateDrmAuthToken: Boolean) {
    // Trigger token-timeout scenario
    if (forceUpdateDrmAuthToken || Date().time - lastTokenUpdate.time >= tokenValidityMs) {
      getViewModel().playerState.postValue(RExoPlayerViewModel.PlayerState.Paused)
    } else {
      restartPosition?.let { position -> getPlayer().seekTo(position) }
      getPlayer().prepare()
      getPlayer().play()
    }
  }

  /**
   * lastTokenUpdate is a single Date that is updated in place and never replaced.
   */
  private var tokenValidityMs: Long = Long.MAX_VALUE
  private val lastTokenUpdate: Date = Date()
  /**
   * The last volume that was set without mute, which ChangeMuteSetting restores when mute is
   * turned off.
   */
  private var volume: Float = 1f

  /**
   * Every branch touches the player through getPlayer, so any action sent before initialize or
   * after release throws NullPointerException.
   */
  fun dispatchControl(controlType: PlaybackAction) {
    when (controlType) {
      is PlaybackAction.Prepare -> {
        loadMediaItem(
          controlType.playbackInfo,
          controlType.liveSettings,
          controlType.downloadRequest,
          controlType.isAutoPlay,
        )
      }

      is PlaybackAction.Pause -> {
        getPlayer().play()
      }

      is PlaybackAction.Restart -> {
        resumeOrReload(controlType.resumePosition, controlType.forceUpdateDrmAuthToken)
      }

      is PlaybackAction.RestartWithDrmInfo -> {
        // An empty token skips the license update and keeps the old timestamp; resumeOrReload
        // still runs its age check, so an expired token simply posts Paused again.
        if (controlType.newDrmAuthToken.isNotEmpty()) {
          updateDrmLicense(controlType.newDrmAuthToken, controlType.newLicenseUrl, controlType.vendorType)
          lastTokenUpdate.time = Date().time
        }
        resumeOrReload(controlType.resumePosition, false)
      }

      is PlaybackAction.Stop -> {
        getPlayer().pause()
      }

      is PlaybackAction.Reset -> {
        getPlayer().stop()
      }

      is PlaybackAction.Seek -> {
        getPlayer().seekTo(controlType.position)
      }

      is PlaybackAction.ChangeContent -> {
        // Reconfigure is posted before the new item is loaded, and the content always loads
        // without a download request; a live manifest gets a default LiveConfiguration.
        val manifestConfig = controlType.manifestData

        getViewModel().playerState.postValue(
          RExoPlayerViewModel.PlayerState.Reconfigure(
            controlType.id,
            getPlayer(),
            manifestConfig,
            getBandwidthMeter(),
            getTrackSelector(),
            adsLoader?.adsLoader,
          ),
        )
        loadMediaItem(
          PlaybackInfo.Builder().setVendorType(manifestConfig.getVendorType())
            .setManifestUrl(manifestConfig.getManifestUrl())
            .setLicenseUrl(manifestConfig.getLicenseUrl())
            .setMimeType(controlType.mimeType)
            .setDrmAuthToken(manifestConfig.getToken())
            .apply {
              manifestConfig.getVmapUrl()?.let { setAdsTagUrl(it) }
            }
            .setResumePosition(manifestConfig.getProgress())
            .setLicenseValidityTimeMs(manifestConfig.getLicenseValidityTime())
            .build(),

          if (manifestConfig.isLive()) LiveConfiguration.Builder().build() else null,
          null,
          controlType.isAutoPlay,
        )
      }

      is PlaybackAction.ChangeBitrate -> {
        // buildUponParameters starts from the selector's current parameters, so settings these
        // bounds do not touch are kept; the result is applied through the player, not the
        // selector.
        val player = getPlayer()
        val paramBuilder = getTrackSelector().buildUponParameters().also {
          it.setMaxVideoSize(controlType.bitrate.getMaxWidth(), controlType.bitrate.getMaxHeight())
          it.setMinVideoSize(controlType.bitrate.getMinWidth(), controlType.bitrate.getMinHeight())
          it.setMaxVideoBitrate(controlType.bitrate.getMaxBitrate())
          it.setMinVideoBitrate(controlType.bitrate.getMinBitrate())
          it.setMaxAudioBitrate(controlType.bitrate.getAudioRange().getMaxBitrate())
        }
        player.trackSelectionParameters = paramBuilder.build()
      }

      is PlaybackAction.ChangeSpeed -> {
        getPlayer().setPlaybackSpeed(controlType.speed)
      }

      is PlaybackAction.ChangeVolume -> {
        // The player volume is set directly, whatever the current mute setting.
        volume = controlType.volume
        getPlayer().volume = volume
      }

      is PlaybackAction.ChangeMuteSetting -> {
        // Unmuting restores the stored volume; for example, after ChangeVolume(0.4), mute and then
        // unmute gives 0.4.
        getPlayer().volume = if (controlType.mute) 0f else volume
      }

      is PlaybackAction.ChangeVideoTrack -> {
        (getPlayer() as? ExoPlayer)?.let { exoPlayer ->
          TrackController
            .setVideoTrack(
              applicationContext = context.applicationContext,
              exoPlayer = exoPlayer,
              trackSelector = getTrackSelector(),
              trackInfo = controlType.trackId,
            )
        }
      }

      is PlaybackAction.ChangeAudioTrack -> {
        (getPlayer() as? ExoPlayer)?.let { exoPlayer ->
          TrackController
            .setAudioTrack(
              applicationContext = context.applicationContext,
              exoPlayer = exoPlayer,
              trackSelector = getTrackSelector(),
              trackInfo = controlType.trackId,
            )
        }
      }
    }
  }

  /**
   * These getters read the live player and throw NullPointerException after release.
   */
  val currentPosition: Long get() = getPlayer().currentPosition

  val isPlaying: Boolean get() = getPlayer().isPlaying

  val isPlayingAd: Boolean get() = getPlayer().isPlayingAd

  /**
   * True before the first prepare and again after Reset, which calls stop.
   */
  val isIdle: Boolean get() = getPlayer().playbackState == Player.STATE_IDLE

  /**
   * Releasing stops the player, releases the ads loader and the player, then detaches both
   * listeners and nulls player; any later call, including a second release, throws
   * NullPointerException.
   */
  fun release() {
    dispatchControl(PlaybackAction.Reset)
    adsLoader?.release()
    getPlayer().release()
    ((getPlayer() as? ForwardingPlayer)?.wrappedPlayer ?: getPlayer())
      .apply {
        // Analytics listeners exist only on ExoPlayer, so the ForwardingPlayer wrapper is
        // unwrapped to reach the player the listener was added to.
        if (this@apply is ExoPlayer) {
          analyticsListener.also {
            it.release()
            removeAnalyticsListener(it)
          }
        }
      }
    getPlayer().also {
      playerEventListener.release()
      it.removeListener(playerEventListener)
    }
    player = null
  }

  companion object {
    /**
     * The event reaches the view model first and then the optional caller listener.
     */
    private fun forwardAdEvent(
      viewModel: RExoPlayerViewModel,
      listener: AdEvent.AdEventListener?,
      event: AdEvent,
    ) {
      viewModel.adEvents.postValue(event)
      listener?.onAdEvent(event)
    }

    /**
     * Ad errors are passed only to the caller's listener, and are dropped when that listener is
     * null.
     */
    private fun forwardAdError(
      listener: AdErrorEvent.AdErrorListener?,
      error: AdErrorEvent,
    ) {
      listener?.onAdError(error)
    }
  }
}
