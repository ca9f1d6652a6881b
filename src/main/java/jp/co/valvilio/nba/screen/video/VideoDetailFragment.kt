/*
 * Runs a single video's detail screen. Each load of the view model's video data picks what fills
 * contentContainer from network and access state: a local player, a cast controller, a login
 * prompt, a purchase view or an error banner. The same load also binds the buttons, tags, related
 * videos, comments and linked highlights. Local playback uses one RExoPlayerViewModel, created on
 * first use and reused after that; its state, position and ad-event observers keep resumePosition
 * current and show the content type. Cast session changes swap between the player view and the
 * cast controller, carrying resumePosition and autoPlay across the switch. On pause the fragment
 * tries picture-in-picture if setPipRequested was called since the last resume, and stops the
 * player otherwise.
 */
package jp.co.valvilio.nba.screen.video

import app.analytics.Analytics
import app.analytics.CdmDiagnostics
import app.analytics.ScreenName
import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.cast2.CastSessionHolder
import app.cast2.CastStateStore
import cast.player.CastHelper
import ui.cast.VideoCastControllerView
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.valvilio.gssd.androidexoplayer.RExoPlayerLifecycleObserver
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import app.player2.PlaybackAction
import app.databinding.VideoOptionsBinding
import app.databinding.DateCardBinding3 as RelatedVideoItemBinding
import app.databinding.TitleTextBinding5 as TagItemBinding
import app.databinding.VideoDetailBinding
import app.dialog.WifiDialogs
import app.nba.model.ItemStatus
import app.nba.model.PurchaseStatus
import app.nba.model.PurchasedItem
import app.binding.getApp
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.getWindowMode
import app.binding.hideKeyboard
import app.binding.replaceChild
import app.binding.setClickListenerOnce
import app.binding.setClickableLinkTextDefault
import app.binding.setMenuItems
import app.binding.setSafeClickListener
import app.binding.setSingleMenu
import app.binding.showDialogWithAction
import app.favorite.AppPreferences
import app.favorite.BitrateSelector
import app.favorite.ExoPlayerAdapter
import app.favorite.GameAccessResolver
import app.favorite.OrientationController
import app.favorite.AppUtil
import app.favorite.SystemBarsHelper
import app.favorite.YouboraConfigFactory
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.download.DownloadBitrateListActivity
import jp.co.valvilio.nba.screen.video.views.VideoDetailPlaybackView
import jp.co.valvilio.nba.screen.view.ChangeHighlightView
import jp.co.valvilio.nba.screen.view.ListSpinner
import listener.PlaybackListeners
import media.StreamType
import app.model.VideoResponse2
import app.model.VodItem
import network.NetworkMonitor
import pip.PipActionReceiver
import pip.PipActions
import app.player.DrmScheme
import app.player.PlaybackInfo
import app.player.PlaybackSpeed
import app.player.PlayerSettings
import app.playback.PlaybackSession
import app.view.binding.BannerView
import app.view.binding.ChangeHighlightBindings
import app.view.binding.PlayButtonView
import app.view.binding.ThumbnailInfoView
import app.view.binding.TicketPurchaseView

/**
 * Implements OrientationController.OrientationListener by reading and writing the host activity's
 * requested orientation.
 */
@UnstableApi
class VideoDetailFragment : BaseFragment(), OrientationController.OrientationListener {
    /**
     * Set in onCreateView and cleared as the last step of onDestroyView; requireBinding throws
     * while it is null.
     */
    private var binding: VideoDetailBinding? = null
    /**
     * Null until the first createAmsPlayerView call builds it; later calls reinitialise the same
     * instance.
     */
    internal var playerViewModel: RExoPlayerViewModel? = null
    internal var playerController: OrientationController? = null
    /**
     * Replaced on every createAmsPlayerView call; releasePlayerSession stops, releases and clears
     * it.
     */
    internal var playerSession: PlaybackSession? = null
    /**
     * In milliseconds. Written by loaded data, the player's position observer and cast
     * Start/Disconnecting events; read when building PlaybackInfo and when resuming after ads.
     */
    internal var resumePosition: Int = 0
    /**
     * Set to true only from the Wi-Fi dialog's confirm action, just before playback starts.
     */
    internal var awaitingConsent = false
    /**
     * Non-null only between a successful picture-in-picture entry and unregisterPipReceiver.
     */
    private var pipReceiver: PipActionReceiver? = null
    /**
     * Set when onResumeChecked runs before any video data exists; handleVideoData then sends the
     * screen event once and clears the flag.
     */
    private var shouldTrackView: Boolean = false
    /**
     * Scoped to this fragment's own ViewModelStore and keyed by the id put in by newInstance;
     * requireArguments throws if the fragment was built without arguments.
     */
    internal val videoViewModel: VideoViewModel by lazy {
        val store = viewModelStore
        val videoId = requireArguments().getInt(ARGS_KEY_VIDEO_ID)
        val database = getApp().downloadDatabase
        val factory = VideoViewModel.Factory(videoId, database)
        ViewModelProvider(store, factory)[VideoViewModel::class.java]
    }
    /**
     * Records whether playback was running at a local/cast switch, so the next view can continue
     * in the same state.
     */
    internal var autoPlay: Boolean = true
    /**
     * Set by setPipRequested and cleared in onResume. It gates tryEnterPictureInPicture and stops
     * the lifecycle OnPause hook from pausing the player.
     */
    private val pipRequested = AtomicBoolean(false)
    internal val playbackCallbacks = LoginRequiredCallback(this)

    companion object {
        private const val ARGS_KEY_VIDEO_ID = "ARGS_KEY_VIDEO_ID"

        // Puts the video id into the arguments; videoViewModel reads it back under the same key.
        fun newInstance(videoId: Int): VideoDetailFragment = VideoDetailFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_KEY_VIDEO_ID, videoId) }
        }

        // Acts only on VOD-ready items: these become opaque and clickable, and every other item is
        // left untouched. The duration is set only when isFirst is false. The intent is built at
        // click time from the current context, so a click after detach does nothing.
        private fun bindHighlightView(
            fragment: VideoDetailFragment,
            view: ChangeHighlightView,
            vod: VodItem,
            isFirst: Boolean,
            intentFactory: (Context) -> Intent
        ) {
            if (vod.isVodReady()) {
                view.setAlpha(1.0f)
                if (!isFirst) {
                    view.setDuration(vod.duration)
                }
                view.setSafeClickListener {
                    val context = fragment.context ?: return@setSafeClickListener
                    fragment.startActivity(intentFactory(context))
                }
            }
        }

        // Runs on every videoData emission. Reload emissions skip tracking and the choice of
        // content view, so the current player or banner stays, but every listener, list and tag
        // below is bound again.
        private fun handleVideoData(
            fragment: VideoDetailFragment,
            data: VideoViewModel.VideoData
        ) {
            val context = fragment.context ?: return
            // The resume position (the data's seconds, in milliseconds) comes from the data before any
            // player view is built, so a new player starts from it.
            fragment.resumePosition = data.videoData.resumeMillis
            // Only a non-reload load decides what fills contentContainer.
            if (!data.isReload) {
                if (fragment.shouldTrackView) {
                    fragment.trackVideoDetailView(data.videoData)
                    fragment.shouldTrackView = false
                }
                if (AppUtil.isNetworkConnected(context)) {
                    // viewRightFlag counts as granted only when it equals 1; any other value is
                    // passed as false.
                    val access = GameAccessResolver.resolveViewState(
                        PurchaseStatus.fromValue(data.videoData.accessLevel),
                        data.videoData.viewRightFlag == 1
                    )
                    // Logged-in users go through requestPlayback, whose answer arrives in
                    // handlePlaybackAction. Logged-out users get the cast controller when a cast
                    // session is connected, and otherwise start local playback.
                    if (access == GameAccessResolver.AccessState.ViewAllowedState) {
                        if (AppUtil.isLoggedIn()) {
                            fragment.videoViewModel.requestPlayback(VideoViewModel.PlaybackType.PLAYBACK, data)
                        } else if (CastStateStore.getSessionState().isConnected) {
                            fragment.requireBinding().contentContainer.replaceChild(
                                fragment.createPlaybackViewInternal(context, data)
                            )
                        } else {
                            fragment.playVideoWithPermission(data.videoData)
                        }
                    } else if (access == GameAccessResolver.AccessState.LoginRequiredState) {
                        fragment.requireBinding().contentContainer.replaceChild(
                            fragment.createContentInfoView(context, data.videoData)
                        )
                    } else if (access == GameAccessResolver.AccessState.PurchasedState) {
                        fragment.requireBinding().contentContainer.replaceChild(
                            fragment.createPurchasedView(context, data.videoData, data.purchasedItem)
                        )
                    } else if (access is GameAccessResolver.AccessState.Error) {
                        fragment.requireBinding().contentContainer.replaceChild(
                            fragment.createRetryErrorView(context, data.videoData)
                        )
                    }
                } else {
                    fragment.requireBinding().contentContainer.replaceChild(
                        fragment.createNetworkErrorView(context, data.videoData)
                    )
                }
            }
            // Each emission sets these handlers again, replacing the ones from the previous load.
            fragment.requireBinding().closeButton.setSafeClickListener(BackButtonClickHandler(fragment))
            fragment.requireBinding().shareButton.setSafeClickListener(ShareButtonClickHandler(fragment))
            fragment.requireBinding().checkbox.setClickListenerOnce(LikeCheckboxCallbackHandler(fragment))
            fragment.requireBinding().downloadButton.setSafeClickListener(DownloadClickHandler(fragment, data))
            // A new adapter is built per load, and the server time is the reference Calendar for
            // every related item's date label.
            fragment.requireBinding().relatedVideoList.layoutManager = RecyclerLayoutManager(context)
            fragment.requireBinding().relatedVideoList.adapter = fragment.RelatedVideoAdapter(
                context, data.relatedVideoList, data.serverTime.toCalendar()
            )
            fragment.requireBinding().tagContainer.removeAllViews()
            val inflater = LayoutInflater.from(context)
            fragment.requireBinding().tagContainer.removeAllViews()
            // One inflated chip per tag, each opening its own tag; an empty tagList leaves the
            // container empty.
            for (tag in data.videoData.tagList) {
                val tagBinding = TagItemBinding.inflate(inflater, fragment.requireBinding().tagContainer, false)
                tagBinding.setText(tag.tagName)
                tagBinding.root.setSafeClickListener(VideoTagsOpener(context, tag))
                fragment.requireBinding().tagContainer.addView(tagBinding.root)
            }
            // The event handler reference is null when the host activity is not a BaseActivity.
            fragment.videoViewModel.bindPostForm(
                data,
                fragment.requireBinding(),
                (fragment.activity as? BaseActivity)?.getEventHandlerRef()
            )
            fragment.requireBinding().scrollView.setScrollToBottomListener(BottomScrollListener(fragment))
            // A fresh comment adapter is set per load; the relatedVideos LiveData feeds it through
            // ListStateObserver.
            val commentAdapter = fragment.CommentAdapter(context)
            fragment.requireBinding().commentList.adapter = commentAdapter
            fragment.videoViewModel.relatedVideos.observe(
                fragment.viewLifecycleOwner, ListStateObserver(commentAdapter, fragment)::invoke
            )
            // The highlight start/end views stay in their layout state when linkedContent is null.
            data.linkedContent?.let { fragment.bindLinkedContent(it) }
        }

        // PLAYBACK with isPlayback true plays through the cast controller when a session is
        // connected, and locally otherwise. With isPlayback false it shows a play button whose
        // click calls requestPlayback again, which brings control back here. DOWNLOAD opens
        // bitrate selection for the download model, and every other type is ignored.
        private fun handlePlaybackAction(
            fragment: VideoDetailFragment,
            request: VideoViewModel.PlaybackRequest
        ) {
            val context = fragment.context ?: return
            when (request.type) {
                VideoViewModel.PlaybackType.PLAYBACK -> {
                    if (request.isPlayback) {
                        if (CastStateStore.getSessionState().isConnected) {
                            fragment.requireBinding().contentContainer.replaceChild(
                                fragment.createPlaybackViewInternal(context, request.data)
                            )
                        } else {
                            fragment.playVideoWithPermission(request.data.videoData)
                        }
                    } else {
                        fragment.requireBinding().contentContainer.replaceChild(
                            fragment.createPlaybackChoiceView(context, request.data)
                        )
                    }
                }

                VideoViewModel.PlaybackType.DOWNLOAD -> {
                    fragment.startActivity(
                        DownloadBitrateListActivity.createIntent(
                            context, request.data.videoData.toDownloadModel()
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Sends the video id as a string together with the title as screen parameters.
     */
    private fun trackVideoDetailView(videoData: VideoResponse2.VideoData) {
        Analytics.trackScreen(
            screenName = ScreenName.VideoDetail,
            params = mapOf(
                "video_id" to videoData.videoId.toString(),
                "video_name" to videoData.title
            )
        )
    }

    /**
     * Rebuilds only the window's actions so the toggle matches isPlaying; it does nothing unless
     * the host is a VideoDetailActivity.
     */
    private fun updatePictureInPictureParams(context: Context, isPlaying: Boolean) {
        val builder = PictureInPictureParams.Builder()
            .setActions(PipActions.buildActions(context, isPlaying))
        (activity as? VideoDetailActivity)?.setPictureInPictureParams(builder.build())
    }

    /**
     * Both highlight views become visible even when game and highlight are null; only the end view
     * gets the title text. The game uses the isFirst path, so no duration is shown on it.
     */
    private fun bindLinkedContent(linkedContent: VideoViewModel.LinkedContent) {
        requireBinding().highlightStart.visibility = View.VISIBLE
        requireBinding().highlightEnd.visibility = View.VISIBLE
        ChangeHighlightBindings.bindName(
            requireBinding().highlightEnd,
            getStringFromResource(linkedContent.titleResId)
        )
        linkedContent.game?.let { game ->
            bindHighlightView(
                this, requireBinding().highlightStart, game, true,
                GameDetailIntentFactory(game)
            )
        }
        linkedContent.highlight?.let { highlight ->
            bindHighlightView(
                this, requireBinding().highlightEnd, highlight, false,
                VideoDetailIntentFactory(highlight)
            )
        }
    }

    /**
     * Any exception from the platform call, such as when the receiver was never registered, is
     * recorded instead of thrown. The field is cleared either way, so a second call does nothing.
     */
    private fun unregisterPipReceiver() {
        pipReceiver?.let { receiver ->
            try {
                (activity as? VideoDetailActivity)?.unregisterReceiver(receiver)
            } catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
            pipReceiver = null
        }
    }

    /**
     * Entering fullscreen first hides the keyboard for the comment input, then hides the system
     * bars; leaving fullscreen only shows the bars again.
     */
    internal fun setFullscreenMode(isFullscreen: Boolean) {
        requireBinding().setIsFullscreen(isFullscreen)

        if (isFullscreen) {
            activity?.let { activity ->
                activity.hideKeyboard(requireBinding().commentFooter.searchInput)
            }
            SystemBarsHelper.hideSystemBars(activity?.window, requireBinding().root)
        } else {
            SystemBarsHelper.showSystemBars(activity?.window, requireBinding().root)
        }
    }

    /**
     * A click anywhere on the banner reloads all video data, which leads to a new handleVideoData
     * pass.
     */
    private fun createRetryErrorView(context: Context, videoData: VideoResponse2.VideoData): View =
        createErrorView(context, videoData, 2131952597, true) {
            videoViewModel.reload()
        }

    /**
     * Returns the window to its non-fullscreen mode, then builds the cast controller. Existing
     * playbackToken observers are removed before adding the new one, so only the newest controller
     * handles the token that fetchVideoInfo produces.
     */
    private fun createPlaybackViewInternal(context: Context, data: VideoViewModel.VideoData): View {
        requestOrientation(getWindowMode(false))
        setFullscreenMode(false)
        val castView = VideoCastControllerView(context)
        castView.setViewModel(videoViewModel)
        castView.setLifecycleOwner(viewLifecycleOwner)
        videoViewModel.fetchVideoInfo()
        videoViewModel.playbackToken.removeObservers(viewLifecycleOwner)
        videoViewModel.playbackToken.observe(viewLifecycleOwner, VideoCastStartHandler(castView, data, this)::invoke)
        return castView
    }

    /**
     * The retry action is attached to a click on the whole banner, not only to its button; with no
     * action the banner gets no click listener here.
     */
    private fun createErrorView(
        context: Context, videoData: VideoResponse2.VideoData, messageResId: Int,
        visibleRetryButton: Boolean = true, retryAction: (() -> Unit)? = null
    ): View = BannerView(context).apply {
        setImageUrl(videoData.thumbnail)
        setMessageResId(messageResId)
        setButtonVisible(visibleRetryButton)
        retryAction?.let { setOnClickListener(it) }
    }

    /**
     * Shown for the login-required state; a tap opens the dialog from showDialogWithAction.
     */
    private fun createContentInfoView(context: Context, videoData: VideoResponse2.VideoData): View =
        ThumbnailInfoView(context).apply {
            setContentInfo(videoData.thumbnail)
            setOnClickListener { showDialogWithAction(this@VideoDetailFragment) }
        }

    /**
     * The play click asks the view model again, and the answer comes back through
     * handlePlaybackAction.
     */
    private fun createPlaybackChoiceView(
        context: Context, data: VideoViewModel.VideoData
    ): View = PlayButtonView(context).apply {
        setData(data.videoData)
        setOnPlayClickListener(parentFragmentManager) { _, _ ->
            videoViewModel.requestPlayback(VideoViewModel.PlaybackType.PLAYBACK, data)
        }
    }

    /**
     * Builds the local player view for AMS stream data. It reuses or creates the player view
     * model, attaches a new playback session and wires the observers for readiness, position,
     * content type, player state and ad events. It returns the view for the caller to put into
     * contentContainer.
     */
    internal fun createAmsPlayerView(
        c: Context, videoData: VideoResponse2.VideoData, amsData: VideoViewModel.AmsData
    ): View {
        // Drops observers left by a previous player view, so old handlers stop getting updates for
        // this lifecycle owner.
        playerViewModel?.let { it.removeObservers(viewLifecycleOwner) }
        val videoDetailPlaybackView = VideoDetailPlaybackView(c)

        // The bitrate comes from the stream's list; the speed carries over from the current
        // player's metadata and falls back to 1.00 when there is none.
        val resolvedBitrate = BitrateSelector.selectBitrate(amsData.ams.bitrates)
        val currentSpeed = playerViewModel?.metaData?.value?.speed ?: PlaybackSpeed.SPEED_1_00
        val playerSettings = PlayerSettings(trackSelectorConfig = resolvedBitrate, playbackConfig = currentSpeed)
        // One PlaybackListeners instance is the session's event listener and also both the ad
        // event and ad error listener.
        val playbackListeners = PlaybackListeners()

        // A new session is made per call and bound to the current host activity.
        playerSession = YouboraConfigFactory.createVideoPlugin(
            c.applicationContext, videoData, amsData.ams
        ).apply {
            setEventListener(playbackListeners)
            attachActivity(activity)
        }

        // The run branch creates the view model through the factory when playerViewModel is null;
        // it also runs if initializePlayer yields null.
        playerViewModel?.initializePlayer(
            playerSettings,
            videoDetailPlaybackView.playerView,
            viewLifecycleOwner,
            playbackListeners,
            playbackListeners
        ) ?: run {
            playerViewModel = ViewModelProvider(
                viewModelStore,
                RExoPlayerViewModel.RExoPlayerViewModelFactory(
                    getApp(),
                    playerSettings,
                    videoDetailPlaybackView.playerView,
                    viewLifecycleOwner,
                    { event, player, _ ->
                        when (event) {
                            // A lifecycle pause pauses the player unless picture-in-picture was
                            // requested, so playback continues into the floating window.
                            RExoPlayerLifecycleObserver.ObserverEvent.OnPause -> {
                                if (!pipRequested.get() && player != null) {
                                    player.dispatchControl(PlaybackAction.Pause)
                                }
                            }

                            else -> {}
                        }
                    },
                    adEventListener = playbackListeners,
                    adErrorListener = playbackListeners
                )
            )[RExoPlayerViewModel::class.java]
        }

        playerViewModel?.player?.observe(
            viewLifecycleOwner, PlayerReadyHandler(videoDetailPlaybackView, this, videoData)
        )
        // Keeps resumePosition current for saving on pause, for resuming after ads and for
        // rebuilding a view.
        playerViewModel?.position?.observe(viewLifecycleOwner) { resumePosition = it.positionMs }
        // INVISIBLE hides the cast button during ads but keeps its layout space.
        playerViewModel?.contentType?.observe(viewLifecycleOwner) {
            requireBinding().castButton.visibility =
                if (it == RExoPlayerViewModel.ContentType.Ad) View.INVISIBLE else View.VISIBLE
        }
        // Built once per call as a DASH stream with DRM, from the resumePosition current at this
        // point. The ad tag is set only when a VMAP URL exists. The license validity of 300000 ms
        // is five minutes.
        val playbackInfo =
            PlaybackInfo.Builder().setVendorType(amsData.ams.vendorType).setManifestUrl(
                amsData.ams.manifestUrl
            ).setMimeType(StreamType.Dash.value).setDrmSchemeType(DrmScheme.WIDEVINE).setLicenseUrl(
                amsData.ams.licenseUrl
            ).setDrmAuthToken(amsData.ams.token).setResumePosition(resumePosition.toLong()).apply {
                videoData.ad.info?.vmapUrl?.let { setAdsTagUrl(it) }
            }.setLicenseValidityTimeMs(300000L).build()
        // On Created the session gets its player adapter before Prepare is sent, so the session
        // sees the player from the start of loading.
        playerViewModel?.playerState?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is RExoPlayerViewModel.PlayerState.Created -> {
                    playerSession?.setPlayerAdapter(
                        ExoPlayerAdapter.create(state.player, state.bandwidthMeter)
                    )
                    playerViewModel?.player?.value?.dispatchControl(
                        PlaybackAction.Prepare(playbackInfo, null, null, true)
                    )
                }

                is RExoPlayerViewModel.PlayerState.Paused -> {
                    // Each pause sends the current resumePosition to the view model to be saved,
                    // together with a ControlTypeHandler.
                    videoViewModel.refreshResumePosition(resumePosition.toLong(), ControlTypeHandler(this))
                }

                is RExoPlayerViewModel.PlayerState.Prepared -> {
                    // Prepared and Released refresh the window's actions only while in
                    // picture-in-picture, showing the playing and not-playing state.
                    if (isInPictureInPictureMode()) {
                        updatePictureInPictureParams(c, true)
                    }
                }

                is RExoPlayerViewModel.PlayerState.Released -> {
                    if (isInPictureInPictureMode()) {
                        updatePictureInPictureParams(c, false)
                    }
                }

                is RExoPlayerViewModel.PlayerState.Error -> {
                    CdmDiagnostics.recordException(state.error)
                }

                else -> {}
            }
        }
        // Ad events set the content type that drives the cast button. For example,
        // CONTENT_PAUSE_REQUESTED sets Ad and hides the button. ALL_ADS_COMPLETED or
        // CONTENT_RESUME_REQUESTED sets Content and shows it again, after resumePlayback gets
        // resumePosition.
        playerViewModel?.adEvents?.observe(viewLifecycleOwner) { event ->
            when (event.type) {
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    videoViewModel.resumePlayback(resumePosition, false)
                    playerViewModel?.contentType?.value = RExoPlayerViewModel.ContentType.Content
                }

                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    playerViewModel?.contentType?.value = RExoPlayerViewModel.ContentType.Ad
                }

                else -> {}
            }
        }
        return videoDetailPlaybackView
    }

    /**
     * purchasedItem may be null; the view receives it as is.
     */
    private fun createPurchasedView(
        context: Context,
        videoData: VideoResponse2.VideoData,
        purchasedItem: PurchasedItem?
    ): View = TicketPurchaseView(context).apply {
        setThumbnail(videoData.thumbnail, purchasedItem)
    }

    /**
     * A plain offline banner with its button hidden and no click action.
     */
    private fun createNetworkErrorView(context: Context, videoData: VideoResponse2.VideoData): View =
        createErrorView(context, videoData, 2131952177, false)

    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView.
     */
    internal fun requireBinding(): VideoDetailBinding = binding!!

    /**
     * False when PipActions disables picture-in-picture, when the fragment has no activity, or
     * when the host is not a VideoDetailActivity.
     */
    internal fun isInPictureInPictureMode(): Boolean {
        val inPip = PipActions.isPipEnabled() && activity?.let { activity ->
            if (activity is VideoDetailActivity) activity.isInPictureInPictureMode
            else false
        } ?: false
        return inPip
    }

    /**
     * Each guard returns false, and onPause then stops the player. Picture-in-picture needs
     * permission, a request since the last resume, a context, a league pass, a playing player that
     * is not showing an ad, and no connected cast session.
     */
    @RequiresApi(33)
    private fun tryEnterPictureInPicture(): Boolean {
        if (!PipActions.isPipAllowed() || !pipRequested.get()) return false
        val context = context ?: return false
        if (!PipActions.hasLeaguePass(context)) return false
        // The comparison is true when the player is missing (null != false) or not playing (true
        // != false); only a playing player passes.
        if (playerViewModel?.player?.value?.isPlaying?.not() != false) return false
        if (playerViewModel?.player?.value?.isPlayingAd == true) return false
        if (CastStateStore.getSessionState().isConnected) return false
        // Only the first VideoDetailPlaybackView counts: its on-screen bounds become the source
        // hint, with a fixed 16:9 ratio, and the method returns from inside the loop.
        requireBinding().contentContainer.forEach { view ->
            if (view is VideoDetailPlaybackView) {
                requestOrientation(getWindowMode(false))
                val sourceRect = Rect().apply {
                    view.getGlobalVisibleRect(this)
                }
                val pipParams = PictureInPictureParams.Builder()
                    .setActions(PipActions.buildActions(context, true))
                    .setAspectRatio(Rational(16, 9))
                    .setSourceRectHint(sourceRect)
                    .build()
                val enteredPip =
                    (activity as? VideoDetailActivity)?.enterPictureInPictureMode(pipParams) ?: false
                // The action receiver is registered only after entry succeeds.
                if (enteredPip) {
                    registerPipReceiver(context)
                    return enteredPip
                }
                return enteredPip
            }
        }
        return false
    }

    /**
     * Stays set until the next onResume.
     */
    fun setPipRequested() = pipRequested.set(true)

    /**
     * Does nothing without a context or video data. When NetworkMonitor.isOnline() is false and
     * the Wi-Fi alert preference is on, playback waits for the dialog's confirmation; otherwise it
     * starts at once.
     */
    private fun playVideoWithPermission(videoData: VideoResponse2.VideoData?) {
        val context = context ?: return
        val videoData = videoData ?: return
        val onPlay = VideoPlayClickHandler(videoData, this, videoData, context)
        if (!NetworkMonitor.isOnline() && AppPreferences(context).isWifiAlert) {
            WifiDialogs.show(parentFragmentManager, context) {
                awaitingConsent = true
                onPlay()
            }
        } else {
            onPlay()
        }
    }

    /**
     * Maps the window's actions to the player and activity: previous finishes the activity, close
     * relaunches it, and play/pause toggles playback. RECEIVER_NOT_EXPORTED needs API 33 and
     * limits delivery to broadcasts from this app.
     */
    @RequiresApi(33)
    private fun registerPipReceiver(context: Context) {
        pipReceiver = PipActionReceiver(object : PipActionReceiver.ActionCallback {
            override fun onPrevious() {
                (activity as? VideoDetailActivity)?.finish()
            }

            override fun onPause() {
                // The window's one button: shown while playing it pauses, after a pause it plays again.
                onPlay()
            }

            // A playing player gets Stop; a stopped one gets Restart at its current position.
            override fun onPlay() {
                playerViewModel?.player?.value?.let { it.dispatchControl(if (it.isPlaying) PlaybackAction.Stop else PlaybackAction.Restart(it.currentPosition, false)) }
            }

            override fun onClose() {
                (activity as? VideoDetailActivity)?.relaunchFromPip(context)
            }
        })
        val filter = IntentFilter().apply {
            addAction("INTENT_ACTION")
        }
        (activity as? VideoDetailActivity)?.registerReceiver(
            pipReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Tracking stops before release, and the activity is detached last; the field is then cleared,
     * so a repeated call does nothing.
     */
    internal fun releasePlayerSession() {
        playerSession?.let {
            it.stopTracking()
            it.release()
            it.attachActivity(null)
        }
        playerSession = null
    }

    /**
     * Tracks right away if data is already loaded; otherwise it defers the event to the first
     * handleVideoData call.
     */
    override fun onResumeChecked() {
        super.onResumeChecked()
        videoViewModel.videoData.value?.let { trackVideoDetailView(it.videoData) }
            ?: run { shouldTrackView = true }
    }

    override fun requestOrientation(requestedOrientation: Int) {
        activity?.requestedOrientation = requestedOrientation
    }

    /**
     * Null while the fragment has no activity.
     */
    override val requestedOrientation: Int? get() {
        return activity?.requestedOrientation
    }

    /**
     * Acts only when a player view is shown. Rotating to landscape while resumed turns fullscreen
     * on and applies it to the player. In picture-in-picture while not resumed, setFullscreenMode
     * still gets true but applyFullscreen gets false.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (requireBinding().contentContainer.children
            .firstOrNull { it is VideoDetailPlaybackView } as? VideoDetailPlaybackView)?.let {
            setFullscreenMode((isResumed || isInPictureInPictureMode()) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            it.updateLayoutParams(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true, isInPictureInPictureMode())
            it.applyFullscreen(isResumed && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = VideoDetailBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    /**
     * The action receiver can still be registered if the fragment is destroyed while in
     * picture-in-picture.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPipReceiver()
    }

    /**
     * Teardown runs while the binding still exists: the adapter is cleared before super, then cast
     * observers, the orientation controller, the progress timer and the session are released, and
     * the binding is cleared last.
     */
    override fun onDestroyView() {
        requireBinding().commentList.adapter = null
        super.onDestroyView()
        CastStateStore.clearObservers(viewLifecycleOwner)
        playerController?.detach()
        videoViewModel.stopProgressTimer()
        releasePlayerSession()
        binding = null
    }

    /**
     * In picture-in-picture nothing is stopped. Otherwise the fragment tries to enter it and stops
     * the player on failure; exceptions from the attempt are recorded so onPause does not crash.
     */
    override fun onPause() {
        super.onPause()
        if (!isInPictureInPictureMode()) {
            try {
                if (!tryEnterPictureInPicture()) {
                    playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Stop)
                }
            } catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
        }
    }

    /**
     * Player controls are hidden while in the floating window and shown again outside it; leaving
     * the window also drops the action receiver.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The binding may already be released at this point
        binding?.let {
            (it.contentContainer.children
                .firstOrNull { view -> view is VideoDetailPlaybackView } as? VideoDetailPlaybackView)
                ?.setController(!isInPictureInPictureMode)
        }
        if (!isInPictureInPictureMode) {
            unregisterPipReceiver()
        }
    }

    /**
     * Clearing the request here means a later pause without a new setPipRequested call stops the
     * player instead of floating it.
     */
    override fun onResume() {
        super.onResume()
        pipRequested.set(false)
        CastSessionHolder.registerListener()
    }

    /**
     * Binds the view model, sets up the cast button, starts the first load and attaches all
     * observers to the view lifecycle, so each is removed in onDestroyView.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().lifecycleOwner = this
        requireBinding().viewModel = videoViewModel
        requireBinding().commentList.layoutManager = RecyclerLayoutManager(requireContext())
        CastHelper.setUpCastButton(requireActivity().applicationContext, requireBinding().castButton)
        videoViewModel.reload()
        // Each login status change hides the info message on a restricted-content view and reloads the data.
        videoViewModel.loginStatus.observe(viewLifecycleOwner) {
            (requireBinding().contentContainer.children
                .firstOrNull { child -> child is ThumbnailInfoView } as? ThumbnailInfoView)
                ?.setMessageVisible(View.INVISIBLE)
            videoViewModel.reload()
        }
        // Events are forwarded only when the host is a BaseActivity whose handler reference still
        // yields a handler. The device registration error formats its message with
        // maxDeviceNumber.
        videoViewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            (activity as? BaseActivity)?.getEventHandlerRef()?.let { reference ->
                when (event) {
                    is VideoViewModel.UiEvent.DeviceRegistrationError -> reference.get()?.invoke(
                        BaseActivity.UiEvent.AlertDialog(
                            getStringFromResource(2131952043),
                            getFormattedString(2131952046, event.maxDeviceNumber),
                            2131952045,
                            DeviceRegistrationCallback(reference),
                            2131952044
                        )
                    )

                    is VideoViewModel.UiEvent.Error -> reference.get()?.invoke(
                        BaseActivity.UiEvent.ErrorMessage(event.error, event.retryAction, event.cancelAction)
                    )
                    else -> Unit
                }
            }
        }
        // Null data emissions are ignored.
        videoViewModel.videoData.observe(viewLifecycleOwner) { f -> f?.let { handleVideoData(this@VideoDetailFragment, it) } }
        // Only the Downloading, Downloaded and Error states reach DownloadEntityObserver, with a
        // new instance per emission; all other states are ignored.
        videoViewModel.downloadState.observe(viewLifecycleOwner) {
            val function = DownloadEntityObserver(this)
            when (it) {
                is VideoViewModel.DownloadState.Downloading -> function(it.entity)
                is VideoViewModel.DownloadState.Downloaded -> function(it.entity)
                is VideoViewModel.DownloadState.Error -> function(it.entity)
                else -> Unit
            }
        }
        // Toggles only the system bars; the binding's fullscreen flag is not changed here.
        videoViewModel.enabled.observe(viewLifecycleOwner) { isFullscreen ->
            if (isFullscreen) {
                SystemBarsHelper.hideSystemBars(activity?.window, requireBinding().root)
            } else {
                SystemBarsHelper.showSystemBars(activity?.window, requireBinding().root)
            }
        }
        videoViewModel.playbackEvents.observe(viewLifecycleOwner) { k -> handlePlaybackAction(this@VideoDetailFragment, k) }
        // A blocked-user change rebinds every comment row.
        videoViewModel.blockedUserIds.observe(viewLifecycleOwner) {
            requireBinding().commentList.adapter?.notifyDataSetChanged()
        }

        // Ignored until a context and video data exist. For example, Start with a player at 42000
        // ms sets resumePosition to 42000, while a position of 0 keeps the earlier value.
        // Connected swaps in the cast controller only over a local player view. Disconnecting
        // copies the cast position back. Disconnect or Error restarts local play only when a cast
        // controller is shown.
        CastStateStore.observeSessionState(viewLifecycleOwner.lifecycleScope) { state ->
            val context = context ?: return@observeSessionState
            val videoData = videoViewModel.videoData.value ?: return@observeSessionState
            when (state) {
                is CastStateStore.SessionState.Start -> {
                    playerViewModel?.player?.value?.also { player ->
                        playerViewModel?.removeObservers(viewLifecycleOwner)
                        player.currentPosition.toInt().let { position ->
                            if (position > 0) resumePosition = position
                        }
                        autoPlay = player.isPlaying
                    }
                }

                is CastStateStore.SessionState.Connected -> {
                    requireBinding().contentContainer.children
                        .firstOrNull { it is VideoDetailPlaybackView }
                        ?: return@observeSessionState
                    autoPlay = playerViewModel?.player?.value?.isPlaying == true
                    requireBinding().contentContainer.replaceChild(
                        createPlaybackViewInternal(context, videoData)
                    )
                }

                is CastStateStore.SessionState.Disconnecting -> {
                    videoViewModel.player?.let { castController ->
                        castController.position?.let { position ->
                            resumePosition = position.toInt()
                            playerViewModel?.position?.value =
                                RExoPlayerViewModel.PlaybackPosition(resumePosition)
                        }
                        autoPlay = castController.isPlaying
                    }
                }

                is CastStateStore.SessionState.Disconnect, is CastStateStore.SessionState.Error -> {
                    requireBinding().contentContainer.children
                        .firstOrNull { it is VideoCastControllerView }
                        ?: return@observeSessionState
                    playVideoWithPermission(videoViewModel.videoData.value?.videoData)
                }

                else -> Unit
            }
        }
    }

    /**
     * Owned comments get a single delete menu, other users' comments get report and block.
     * Comments deleted by inspection or automatically show text with a link to the posting rules,
     * and comments deleted by their author show plain text.
     */
    inner class CommentAdapter(context: Context) :
        BindingRecyclerAdapter<VideoOptionsBinding, VideoDetailCommentViewModel>(context) {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VideoOptionsBinding =
            VideoOptionsBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: VideoOptionsBinding, item: VideoDetailCommentViewModel, position: Int) {
            binding.setVideo(item)
            binding.checkbox.setSafeClickListener(LikeCheckboxClickHandler(item, binding, this@VideoDetailFragment))
            val menuSpinner = binding.spinner
            if (item.data.value?.isOwnComment() == true) {
                menuSpinner.setSingleMenu(
                    getStringFromResource(2131951878),
                    ShowDeleteDialogAction(item, this@VideoDetailFragment)
                )
            } else {
                val menuItems = arrayListOf(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(2131951905),
                        OpenReportScreenAction(item, this@VideoDetailFragment)
                    ),
                    ListSpinner.SpinnerItem(
                        getStringFromResource(2131951901),
                        ShowBlockDialogAction(item, this@VideoDetailFragment)
                    )
                )
                menuSpinner.setMenuItems(menuItems)
            }
            when (item.data.value?.dispStatus) {
                ItemStatus.DELETED_BY_INSPECTION.apiKey, ItemStatus.DELETED_AUTOMATICALLY.apiKey ->
                    binding.description.setClickableLinkTextDefault(
                        getStringFromResource(2131951871),
                        getStringFromResource(2131951872),
                        onClick = OpenPostingRulesAction(this@VideoDetailFragment)
                    )

                ItemStatus.DELETED_BY_USER.apiKey ->
                    binding.description.text = getString(2131951873)
            }
        }
    }

    /**
     * Copies the list into a mutable one. All date labels share the server-time Calendar, and a
     * click opens a new detail activity for that video's id.
     */
    private inner class RelatedVideoAdapter(
        private val con: Context,
        videoList: List<VideoResponse2.VideoData>,
        private val currentCalendar: Calendar
    ) : BindingRecyclerAdapter<RelatedVideoItemBinding, VideoResponse2.VideoData>(con, videoList.toMutableList()) {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RelatedVideoItemBinding =
            RelatedVideoItemBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: RelatedVideoItemBinding, item: VideoResponse2.VideoData, position: Int) {
            binding.setCardInfo(item)
            binding.setDate(currentCalendar)
            binding.root.setSafeClickListener {
                con.startActivity(VideoDetailActivity.createIntent(con, item.videoId))
            }
        }
    }
}
