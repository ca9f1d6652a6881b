package jp.co.valvilio.nba.screen.event

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.replaceChild
import app.cast2.CastStateStore
import app.cast4.EventCastControllerView
import cast.player.CastHelper
import app.databinding.DownloadItemBinding
import app.dialog.AlertMessageDialog
import app.favorite.OrientationController
import app.favorite.AppUtil
import app.favorite.ExoPlayerAdapter
import app.favorite.YouboraConfigFactory
import app.model.EventResponse
import app.nba.model.BroadcastState
import app.playback.PlaybackSession
import app.player.DrmScheme
import app.player.LiveConfiguration
import app.player.PlaybackInfo
import app.player.PlayerSettings
import app.player2.PlaybackAction
import media.StreamType
import app.view.binding.BannerView
import app.view.binding.PlayButtonView
import app.view.binding.TicketPurchaseView
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.event.views.EventDetailPlaybackView
import pip.PipActions

/**
 * Content of EventDetailActivity: the event's header and description, and in the content
 * container the player, the cast view, the purchase prompt or an error banner. The event data comes
 * from EventViewModel.reloadPlaybackState (event info, status and the user's purchase); a resource
 * is playable only with its server-given view right.
 */
@UnstableApi
class EventDetailFragment : BaseFragment(), OrientationController.OrientationListener {

    companion object {
        private const val ARGS_KEY_EVENT_ID = "ARGS_KEY_EVENT_ID"

        /**
         * A reload is offered after this long without a position update from the player.
         */
        private const val BANDWIDTH_CHECK_DELAY_MS = 60_000L

        fun newInstance(eventId: Int): EventDetailFragment = EventDetailFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_KEY_EVENT_ID, eventId) }
        }
    }

    private var binding: DownloadItemBinding? = null

    private val eventViewModel: EventViewModel by lazy {
        ViewModelProvider(
            this, EventViewModel.ViewModelFactory(requireArguments().getInt(ARGS_KEY_EVENT_ID))
        )[EventViewModel::class.java]
    }

    private var playerViewModel: RExoPlayerViewModel? = null
    internal var playbackSession: PlaybackSession? = null
    internal var playbackController: OrientationController? = null
    internal var isFullscreen: Boolean = false
    internal var isCellularAllowed: Boolean = false
    internal var isAutoPlayEnabled: Boolean = true

    /**
     * Last position reported by the player, in milliseconds.
     */
    internal var resumePosition: Int = 0
    private val pipRequested = AtomicBoolean(false)
    private var bandwidthTimer: Timer? = null

    internal val isInPipMode: Boolean
        get() = PipActions.isPipEnabled() && activity?.isInPictureInPictureMode == true

    /**
     * Shown when playback needs a login; in picture-in-picture it is broadcast instead.
     */
    internal val wifiAlertListener = EventLoginClickHandler(this)

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    fun getBinding(): DownloadItemBinding = binding!!

    @JvmName("requireEventViewModel")
    fun getEventViewModel(): EventViewModel = eventViewModel

    fun getPlayerViewModel(): RExoPlayerViewModel? = playerViewModel

    fun enablePictureInPicture() = pipRequested.set(true)

    override val requestedOrientation: Int?
        get() = activity?.requestedOrientation

    override fun requestOrientation(requestedOrientation: Int) {
        activity?.requestedOrientation = requestedOrientation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = DownloadItemBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().lifecycleOwner = viewLifecycleOwner
        getBinding().setEvent(eventViewModel)
        CastHelper.setUpCastButton(requireActivity().applicationContext, getBinding().shareButton)

        eventViewModel.playbackInfo.observe(viewLifecycleOwner, EventLiveDataObserver { showContent(it) })
        eventViewModel.streamInfo.observe(viewLifecycleOwner) {
            // A switch to VOD while the page is open reloads the event with its archive.
            if (BroadcastState.fromApiKey(it.liveStatus).isVod()) eventViewModel.reloadPlaybackState()
        }
        eventViewModel.registrationState.observe(viewLifecycleOwner) { onRegistrationState(it) }
        eventViewModel.contentChanges.observe(viewLifecycleOwner) { request ->
            val resource = request.eventData.visibleResources
                .firstOrNull { it.resourceId == request.source.id } ?: return@observe
            eventViewModel.loadAmsData(request.eventData, resource, true, EventAmsDataHandler(this, request))
        }
        eventViewModel.chatActions.observe(viewLifecycleOwner) { action ->
            if (action is EventViewModel.ChatAction.Block) {
                AlertMessageDialog.show(
                    parentFragmentManager,
                    title = getString(R.string.message_block_title, action.textMessageModel.userName),
                    message = getString(R.string.message_block_msg),
                    positiveResId = R.string.message_block_btn,
                    positiveAction = UnblockChatUserAction(this, action),
                    negativeResId = R.string.gss_cancel_button
                )
                eventViewModel.resetChatAction()
            }
        }
        eventViewModel.playbackToken.observe(viewLifecycleOwner) { token ->
            // The playback token (fetchLatestData) starts cast playback on the cast controller view shown
            // while a cast session is connected.
            val castView = getBinding().contentLayout.children.firstOrNull { it is EventCastControllerView } as? EventCastControllerView
                ?: return@observe
            val info = eventViewModel.playbackInfo.value ?: return@observe
            EventCastStartHandler(castView, info, this)(token)
        }

        eventViewModel.reloadPlaybackState()
        // The blocked user ids hide those users' chat messages.
        if (AppUtil.isLoggedIn()) eventViewModel.clearSubscriptions()
    }

    /**
     * Play button when a visible resource carries the view right, otherwise the purchase prompt.
     */
    private fun showContent(info: EventViewModel.PlaybackInfo) {
        val context = context ?: return
        val playable = info.eventData.visibleResources.any { it.viewRightFlg == 1 }
        val content: View = if (playable) {
            PlayButtonView(context).apply {
                setOnPlayClickListener(parentFragmentManager) { type, allowCellular ->
                    eventViewModel.requestPlayback(info, type, allowCellular, EventPlaybackDataHandler(this@EventDetailFragment))
                }
            }
        } else {
            TicketPurchaseView(context).apply { setThumbnail(info.eventData.thumbnailUrl, info.purchaseData) }
        }
        getBinding().contentLayout.replaceChild(content)
    }

    private fun onRegistrationState(state: EventViewModel.RegistrationState) {
        val handler = (activity as? BaseActivity)?.getEventHandlerRef()
        when (state) {
            is EventViewModel.RegistrationState.Error -> handler?.get()?.invoke(
                BaseActivity.UiEvent.ErrorMessage(
                    state.error, state.retryAction?.let { EventCallbackWrapper(it) }, state.cancelAction
                )
            )
            is EventViewModel.RegistrationState.DeviceRegistrationError -> handler?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    title = getString(R.string.dialog_general_alert_title),
                    message = getString(R.string.err_auth_num_over, state.maxDeviceNumber),
                    positiveBtnMsgId = R.string.device_setting_reset_now_dialog_btn_neutral,
                    positiveAction = handler.get()?.let { EventDeviceRegistrationCallback(WeakReference(it)) },
                    negativeBtnMsgId = R.string.alert_cancel_button,
                )
            )
            else -> Unit
        }
    }

    /**
     * Device check passed (EventPlaybackDataHandler): casts when a session is connected, else loads
     * the license of the first playable resource and shows the player or the error banner.
     */
    internal fun onPlayButtonClickedFrom(
        data: EventViewModel.PlaybackInfo,
        type: PlayButtonView.PlayButtonType,
        allowCellular: Boolean
    ) {
        val context = context ?: return
        isCellularAllowed = allowCellular
        if (CastStateStore.getSessionState().isConnected) {
            getBinding().contentLayout.replaceChild(EventCastControllerView(context).apply {
                setViewModel(eventViewModel)
                setLifecycleOwner(viewLifecycleOwner)
            })
            eventViewModel.fetchLatestData()
            return
        }
        val resource = data.eventData.visibleResources.firstOrNull { it.viewRightFlg == 1 } ?: return
        val renderer: (EventViewModel.AmsData) -> Unit =
            if (getBinding().contentLayout.childCount == 0) EventAmsContentRenderer(data, this, context)
            else EventFallbackContentRenderer(data, this, context)
        eventViewModel.loadAmsData(data.eventData, resource, true, renderer)
    }

    /**
     * The player view for a live or VOD resource; EventPlayerBinder sets it up once the player
     * exists.
     */
    internal fun createLiveViewFor(
        context: Context,
        eventData: EventResponse.EventData,
        liveStatus: BroadcastState,
        amsData: EventViewModel.AmsData
    ): View {
        val playbackView = EventDetailPlaybackView(context)
        playerViewModel?.removeObservers(viewLifecycleOwner)
        playerViewModel?.player?.removeObservers(viewLifecycleOwner)
        // A later player view (Play after Try again) gets a new player from the page's player view model, as on the video
        // page, which starts idle (not in the last player's error).
        playerViewModel?.run {
            playerState.value = RExoPlayerViewModel.PlayerState.Idle
            initializePlayer(PlayerSettings(), playbackView.playerView, viewLifecycleOwner)
        } ?: run {
            playerViewModel = ViewModelProvider(
                viewModelStore,
                RExoPlayerViewModel.RExoPlayerViewModelFactory(
                    requireActivity().application, PlayerSettings(), playbackView.playerView, viewLifecycleOwner
                )
            )[RExoPlayerViewModel::class.java]
        }
        playerViewModel?.player?.observe(viewLifecycleOwner, EventPlayerBinder(playbackView, this, eventData))
        playerViewModel?.player?.observe(viewLifecycleOwner) { player ->
            player ?: return@observe
            if (liveStatus.isLive()) eventViewModel.startPositionUpdates(amsData.resource.resourceId)
            else eventViewModel.startProgressUpdates(player)
        }
        // The new player gets the resource's stream (DASH, Widevine, the manifest's licence settings); a VOD
        // starts at the event's resume position, a live one at the live edge.
        playerViewModel?.playerState?.observe(viewLifecycleOwner) { state ->
            if (state !is RExoPlayerViewModel.PlayerState.Created) return@observe
            // The QoS session takes the new player's events before it prepares, as on the video page.
            playbackSession?.release()
            playbackSession = YouboraConfigFactory.createEventPlugin(
                context.applicationContext, eventData, liveStatus, amsData.ams.vendorType.orEmpty(), amsData.ams.manifestUrl, amsData.resource.duration
            ).apply { setPlayerAdapter(ExoPlayerAdapter.create(state.player, state.bandwidthMeter)) }
            val info = PlaybackInfo.Builder().setVendorType(amsData.ams.vendorType).setManifestUrl(amsData.ams.manifestUrl)
                .setMimeType(StreamType.Dash.mimeType).setDrmSchemeType(DrmScheme.WIDEVINE).setLicenseUrl(amsData.ams.licenseUrl)
                .setDrmAuthToken(amsData.ams.token).setLicenseValidityTimeMs(300000L)
                .setResumePosition(if (liveStatus.isLive()) -1L else eventData.resumePositionMillis.toLong()).build()
            val live = if (liveStatus.isLive()) LiveConfiguration.Builder().build() else null
            playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Prepare(info, live, null, true))
        }
        playerViewModel?.position?.observe(viewLifecycleOwner) {
            resumePosition = it.positionMs
            restartBandwidthTimer()
        }
        playbackView.setOnControlTypeListener(EventControlTypeHandler(this))
        return playbackView
    }

    internal fun createErrorViewFor(context: Context, eventData: EventResponse.EventData): View =
        BannerView(context).apply {
            setImageUrl(eventData.thumbnailUrl)
            setMessageResId(R.string.error)
            setButtonVisible(true)
            setOnClickListener { eventViewModel.reloadPlaybackState() }
        }

    private fun restartBandwidthTimer() {
        bandwidthTimer?.cancel()
        bandwidthTimer = Timer().also {
            it.schedule(EventPlaybackTimerTask(Handler(Looper.getMainLooper()), this), BANDWIDTH_CHECK_DELAY_MS)
        }
    }

    /**
     * Order: stop tracking, release; then the timers stop so nothing calls into a released player.
     */
    internal fun releasePlayerFrom() {
        playbackSession?.let {
            it.stopTracking()
            it.release()
        }
        playbackSession = null
        bandwidthTimer?.cancel()
        bandwidthTimer = null
        eventViewModel.stopPositionUpdates()
        eventViewModel.stopProgressUpdates()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isResumed
    }

    override fun onResume() {
        super.onResume()
        pipRequested.set(false)
    }

    override fun onDestroyView() {
        playbackController?.detach()
        playbackController = null
        releasePlayerFrom()
        super.onDestroyView()
        binding = null
    }
}
