/*
 * Hosts the NBA TV channel screen: a content area above a program list, where the content area
 * shows one of several views, either a prompt, a thumbnail, a purchase view or a live player.
 * ViewModel LiveData drives it: viewData picks the view through updateContent, amsData builds the
 * player or a cast thumbnail, and cast session changes swap between the two. The player is built
 * through an RExoPlayerViewModel kept in this fragment's viewModelStore, and each emitted player
 * gets a new analytics PlaybackSession. Fullscreen, orientation and picture-in-picture entry share
 * the scroll view's fullscreen flag and the restorePending flag, which onResume clears and
 * markRestorePending sets.
 */
package jp.co.valvilio.nba.screen.nbatv

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import app.analytics.CdmDiagnostics
import app.analytics.CdmDiagnostics.CdmReportType
import app.base.BaseActivity
import app.base.BaseFragment
import app.databinding.CardItemBinding3
import app.databinding.NbaTvBinding
import app.databinding.TextLabelBinding
import app.cast2.CastSessionHolder
import app.cast2.CastStateStore
import app.cast.ui.CastButtonView
import app.cast.ui.CastOverlayView
import com.valvilio.gssd.androidexoplayer.RExoPlayerLifecycleObserver
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import app.favorite.AppUtil
import app.favorite.BackPressHandler
import app.favorite.BitrateSelector
import app.favorite.ExoPlayerAdapter
import app.favorite.OrientationController
import app.favorite.SystemBarsHelper
import app.favorite.VisibilityListener
import app.favorite.YouboraConfigFactory
import app.dialog.AlertMessageDialog
import app.binding.getApp
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.getWindowMode
import app.binding.isNonZeroFlag
import app.binding.isPhone
import app.binding.replaceChild
import app.binding.sendControlBroadcast
import app.binding.showDialogWithAction
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.view.FlexibleListView
import media.StreamType
import app.model.StreamResponse
import network.NetworkMonitor
import app.pages.VideoListViewModel
import pip.PipActionReceiver
import pip.PipActions
import app.player2.AmazonDeviceDetector
import app.player2.PlaybackAction
import app.player.DrmScheme
import app.player.LiveConfiguration
import app.player.PlaybackInfo
import app.player.PlayerSettings
import app.nba.model.PurchasedItem
import app.playback.PlaybackSession
import app.view.binding.BannerView
import app.view.binding.ThumbnailInfoView
import app.view.binding.TicketPurchaseView
import java.util.concurrent.atomic.AtomicBoolean

@UnstableApi
class NbaTvFragment : BaseFragment(), BackPressHandler, OrientationController.OrientationListener {
    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so getBinding throws outside
     * that window.
     */
    private var binding: NbaTvBinding? = null
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, NbaTvViewModel.ViewModelFactory())[NbaTvViewModel::class.java]
    }
    private val parentViewModel by lazy {
        ViewModelProvider(requireParentFragment())[VideoListViewModel::class.java]
    }
    private var playerViewModel: RExoPlayerViewModel? = null
    /**
     * Scroll offset saved on entering fullscreen and restored on leaving it.
     */
    private var scrollPosition = 0

    private var overlayController: OrientationController? = null

    private var player: PlaybackSession? = null

    private var pipReceiver: PipActionReceiver? = null

    /**
     * Set by markRestorePending and cleared at the end of every onResume. While it is set, the
     * player's OnPause callback skips its Reset, tryEnterPip may proceed, and onResume does not
     * reload the stream.
     */
    private val restorePending = AtomicBoolean(false)

    private fun getBinding() = binding!!

    /**
     * Saves the scroll offset only on the change into fullscreen, because the check reads the
     * scroll view's flag before it is updated below. For example, scrolled to 420, a first true
     * call saves 420 and scrolls to 0. A second true call keeps 420. A false call then scrolls
     * back to 420.
     */
    private fun applyFullscreen(isFullscreen: Boolean) {
        if (isFullscreen && !getBinding().scrollView.isFullscreen) {
            scrollPosition = getBinding().scrollView.scrollPosition
        }
        getBinding().scrollView.scrollTo(0, if (isFullscreen) 0 else scrollPosition)
        // postValue, so the parent sees the new mode asynchronously on the main thread.
        parentViewModel.screenMode.postValue(
            if (isFullscreen) VideoListViewModel.ScreenMode.Fullscreen else VideoListViewModel.ScreenMode.Normal,
        )
        (activity as? VisibilityListener)?.onVisibilityChanged(!isFullscreen)
        getBinding().scrollView.isFullscreen = isFullscreen
        if (isFullscreen) {
            SystemBarsHelper.hideSystemBars(activity?.window, getBinding().root)
        } else {
            SystemBarsHelper.showSystemBars(activity?.window, getBinding().root)
        }
    }

    /**
     * Has side effects beyond building the view: it requests the non-fullscreen orientation,
     * leaves fullscreen and asks the ViewModel to reload TV data.
     */
    private fun createThumbnailView(context: Context, thumbnailUrl: String): View {
        requestOrientation(getWindowMode(false))
        applyFullscreen(isFullscreen = false)
        return CastOverlayView(context).apply {
            setLifecycleOwner(viewLifecycleOwner)
            setViewModel(this@NbaTvFragment.viewModel)
            this@NbaTvFragment.viewModel.reloadTvData()
            // Drop earlier observers first so repeated thumbnail creation does not stack playback token
            // callbacks.
            this@NbaTvFragment.viewModel.playbackToken.removeObservers(viewLifecycleOwner)
            // On each token, playback is handed to the overlay and cast is fired through the
            // current session's adapter, then the local session is released.
            this@NbaTvFragment.viewModel.playbackToken.observe(viewLifecycleOwner) { playbackToken ->
                startPlayback(thumbnailUrl, playbackToken)
                player?.playerAdapter?.fireCast()
                releasePlayer()
            }
        }
    }

    private fun createRetryView(context: Context, messageResId: Int, visibleRetryButton: Boolean) =
        BannerView(context).apply {
            setBackgroundImage(R.drawable.nba_tv_preview)
            setMessageResId(messageResId)
            setButtonVisible(visibleRetryButton)
            // Tapping the banner retries the stream load, including when the button is hidden.
            setOnClickListener { viewModel.loadAmsData() }
        }

    private fun createErrorView(context: Context) =
        ThumbnailInfoView(context).apply {
            setContentInfo(R.drawable.nba_tv_preview)
            setOnClickListener { showDialogWithAction() }
        }

    private fun createLoginPromptView(context: Context) =
        CastButtonView(context).apply {
            // The callback's flag is passed straight on to the device-limit check.
            bindClickAction(parentFragmentManager) { revalidate ->
                viewModel.verifyDeviceLimit(revalidate)
            }
        }

    /**
     * Reuses the existing player ViewModel by reinitializing it against the new view's player
     * view, and builds one through the factory only on the first call.
     */
    private fun createPlaybackView(context: Context, amsData: NbaTvViewModel.AmsData): View {
        playerViewModel?.removeObservers(viewLifecycleOwner)
        val newPlaybackView = NbaTvPlaybackView(context)
        val selectedBitrate = BitrateSelector.selectBitrate(amsData.ams.bitrates)
        val playerConfig = PlayerSettings(trackSelectorConfig = selectedBitrate)
        if (playerViewModel != null) {
            playerViewModel?.initializePlayer(playerConfig, newPlaybackView.getPlayerView(), viewLifecycleOwner)
        } else {
            val factory = RExoPlayerViewModel.RExoPlayerViewModelFactory(
                getApp(),
                playerConfig,
                newPlaybackView.getPlayerView(),
                viewLifecycleOwner,
                { event, instance, _ ->
                    when (event) {
                        // A lifecycle pause resets the player unless a restore is pending, so a
                        // restore keeps playback state across the pause.
                        RExoPlayerLifecycleObserver.ObserverEvent.OnPause -> {
                            if (!restorePending.get()) {
                                instance?.dispatchControl(PlaybackAction.Reset)
                            }
                        }

                        else -> { /* ignore other events */
                        }
                    }
                },
            )
            playerViewModel = ViewModelProvider(viewModelStore, factory)[RExoPlayerViewModel::class.java]
        }

        val playerLiveData = playerViewModel?.player
        // Runs for every player the LiveData emits. It rewires the new view, reapplies the
        // fullscreen state already held by the scroll view, and replaces any
        // OrientationController. The old controller is detached first, so only one stays attached.
        playerLiveData?.observe(viewLifecycleOwner) {
            newPlaybackView.run {
                setWindow(activity?.window)
                setPlaybackAllowed(amsData.allowToUseCellular)
                bindViewModels(viewModel, parentViewModel)
                playerViewModel?.let { vm ->
                    setPlayerViewMode(vm)
                }
                observeLifecycle(viewLifecycleOwner)
                setOnClickStretchButtonAction { isFullscreen ->
                    requestOrientation(getWindowMode(isFullscreen))
                    applyFullscreen(isFullscreen)
                    updateFullscreenLayout(isFullscreen)
                }
                setPlayStopAction {
                    // Stopping play rebuilds the content area from this stream data with no
                    // purchased item.
                    this@NbaTvFragment.updateContent(context, amsData.ams, null)
                }
                val isFullscreen = getBinding().scrollView.isFullscreen
                applyFullscreen(isFullscreen)

                updateLayoutParams(
                    isLandscape = this@NbaTvFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                    isFullscreen = isFullscreen,
                    isPip = false,
                )
                updateFullscreenLayout(isFullscreen)
                setWifiAlertListener(this@NbaTvFragment.wifiAlertListener)
                requestOrientation(getWindowMode(isFullscreen))
                overlayController?.detach()
                overlayController = OrientationController(this@NbaTvFragment, getBinding().frameLayout)
                overlayController?.attach(viewLifecycleOwner)
            }
        }

        // Built once per call and reused by every Prepare dispatched for this view: a DASH
        // manifest with Widevine DRM and the license URL and token from the AMS response.
        val playbackSourceInfo = PlaybackInfo.Builder().apply {
            setVendorType(amsData.ams.vendorType)
            setManifestUrl(amsData.ams.manifestUrl)
            setMimeType(StreamType.Dash.mimeType)
            setDrmSchemeType(DRM_SCHEME)
            setLicenseUrl(amsData.ams.licenseUrl)
            setDrmAuthToken(amsData.ams.token)
            setResumePosition(-1L)
        }.build()
        // Old observers are dropped first so that only this view's source is prepared when a
        // player is created.
        playerViewModel?.playerState?.removeObservers(viewLifecycleOwner)
        playerViewModel?.playerState?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is RExoPlayerViewModel.PlayerState.Created -> {
                    // A new playback session is built for each emitted player instance and
                    // replaces the previous one, which is released first.
                    releasePlayer()
                    // Uses the application context so the session does not hold this fragment's
                    // context.
                    player = YouboraConfigFactory.createNbaTvPlugin(context.applicationContext, amsData.ams).apply {
                        setPlayerAdapter(
                            ExoPlayerAdapter.create(
                                player = state.player,
                                bandwidthMeter = state.bandwidthMeter,
                            ),
                        )
                    }
                    val liveConfig = LiveConfiguration.Builder().build()
                    // Sends Prepare to whatever player the LiveData holds now, not necessarily
                    // state.player.
                    playerViewModel?.player?.value?.dispatchControl(
                        PlaybackAction.Prepare(
                            playbackSourceInfo,
                            liveConfig,
                            null,
                            true,
                        ),
                    )
                }

                is RExoPlayerViewModel.PlayerState.Error -> {
                    // Player errors are only recorded; the view stays as it is.
                    CdmDiagnostics.recordExceptionWithMetadata(state.error, CdmReportType.CDMInfo)
                }

                else -> {
                }
            }
        }
        return newPlaybackView
    }

    private fun createPurchasedView(context: Context, purchasedItem: PurchasedItem?) =
        TicketPurchaseView(context).apply {
            setPurchasedItem(R.drawable.nba_tv_preview, purchasedItem)
        }

    private fun createLoadingView(context: Context) =
        createRetryView(context, R.string.msg_check_authority, visibleRetryButton = false)

    /**
     * Reacts to a network change while playing. In picture-in-picture it sends a control broadcast
     * instead of a dialog, because there is no full UI to show one in.
     */
    private val wifiAlertListener = object : NetworkMonitor.ChangeListener {
        override fun onChange() {
            if (isInPip()) {
                sendControlBroadcast()
            } else {
                // Show alert only when not in PiP
                AlertMessageDialog.show(
                    (context as? BaseActivity)?.supportFragmentManager,
                    message = getStringFromResource(R.string.err_msg_player_interrupt_to_use_cellular),
                    positiveResId = R.string.alert_ok_button,
                )
            }
        }
    }

    /**
     * Both conditions are needed: PiP must be enabled by PipActions and the hosting TopActivity
     * must currently be in PiP. Any other host activity yields false.
     */
    private fun isInPip(): Boolean =
        PipActions.isPipEnabled() && (activity as? TopActivity)?.isInPictureInPictureMode == true

    /**
     * Returns false at the first failing guard, in this order: PiP allowed, restore pending,
     * context attached, league pass held, player present and playing, no cast session, playback
     * view in the container. Only then does it request PiP.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun tryEnterPip(): Boolean {
        if (!PipActions.isPipAllowed()) return false
        if (!restorePending.get()) return false
        val ctx = context ?: return false
        if (!PipActions.hasLeaguePass(ctx)) return false

        val vm = playerViewModel ?: return false
        val playerLive = vm.player ?: return false
        val player = playerLive.value ?: return false
        if (!player.isPlaying) return false
        if (CastStateStore.getSessionState().isConnected) return false

        // Find the playback view inside the content container
        val fl = getBinding().frameLayout
        val playbackView = fl.children.firstOrNull { it is NbaTvPlaybackView } as? NbaTvPlaybackView ?: return false

        // Orientation is reset to the non-fullscreen mode before the window shrinks.
        requestOrientation(getWindowMode(false))
        // The view's on-screen bounds serve as the source rect hint for the transition animation.
        val sourceRect = Rect().also { r -> playbackView.getGlobalVisibleRect(r) }
        val params = PictureInPictureParams.Builder()
            .setActions(PipActions.buildActions(ctx, true))
            .setAspectRatio(Rational(16, 9))
            .setSourceRectHint(sourceRect)
            .build()
        // Counts as a failure when the host is not a TopActivity. The receiver is registered only
        // when entry succeeds.
        val enterSucceeded = (activity as? TopActivity)?.enterPictureInPictureMode(params) == true
        if (enterSucceeded) {
            registerPipReceiver(ctx)
        }
        return enterSucceeded
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun registerPipReceiver(context: Context) {
        // Previous finishes the activity and close asks TopActivity to restart from PiP; pause and
        // play are left empty here.
        pipReceiver = PipActionReceiver(object : PipActionReceiver.ActionCallback {
            override fun onPrevious() {
                (activity as? TopActivity)?.finish()
            }

            override fun onPause() {}
            override fun onPlay() {}

            override fun onClose() {
                (activity as? TopActivity)?.restartFromPip(context)
            }
        })
        val filter = IntentFilter().apply {
            addAction("INTENT_ACTION")
        }
        (activity as? TopActivity)?.registerReceiver(
            pipReceiver, filter, Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Does nothing when no session exists. Otherwise it stops, releases, detaches the listener,
     * then drops the reference so a later call is a no-op.
     */
    private fun releasePlayer() {
        player?.stopPlayback()
        player?.releaseSession()
        player?.setEventListener(null)
        player = null
    }

    /**
     * Ignored unless the fragment is resumed, so LiveData delivered while paused leaves the
     * previous view in place.
     */
    private fun updateContent(context: Context, amsData: StreamResponse.StreamData, purchasedItem: PurchasedItem?) {
        if (!isResumed) {
            return
        }
        val container = getBinding().frameLayout
        // The first matching case wins: logged out, then no viewing right, then TV available, then
        // the login prompt. For example, a logged-in user whose viewRightFlg is zero gets the
        // purchase view even if TV is available.
        container.replaceChild(
            when {
                !AppUtil.isLoggedIn() -> {
                    createErrorView(context)
                }

                !amsData.viewRightFlg.isNonZeroFlag() -> {
                    createPurchasedView(context, purchasedItem)
                }

                viewModel.isNbaTvAvailable -> {
                    createThumbnailView(context, amsData.thumbnailsImageUrl)
                }

                else -> {
                    createLoginPromptView(context)
                }
            },
        )
    }

    private fun unregisterPipReceiver() {
        // The field is cleared even when unregistering throws, so a failing unregister is logged
        // once and not retried.
        pipReceiver?.let {
            try {
                (activity as? TopActivity)?.unregisterReceiver(it)
            } catch (e: Exception) {
                CdmDiagnostics.logException(e)
            }
            pipReceiver = null
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun consumeBackPress(): Boolean {
        if (isPhone() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
            return true
        }
        return false
    }

    /**
     * Pull-to-refresh of the video tabs (VideoTabsFragment.refreshNbaTvFragments): loads the
     * channel's schedule and stream again, as the first display does.
     */
    fun refresh() {
        viewModel.loadScreenData()
        viewModel.loadAmsData()
    }

    /**
     * Called before an expected pause and resume, such as a PiP restore, so that pass keeps the
     * player.
     */
    fun markRestorePending() {
        restorePending.set(true)
    }

    override fun requestOrientation(requestedOrientation: Int) {
        activity?.requestedOrientation = requestedOrientation
    }

    override val requestedOrientation: Int?
        get() = activity?.requestedOrientation

    /**
     * Only acts when a playback view is shown. Fullscreen is applied when landscape and either
     * resumed or in PiP, while the fullscreen layout needs resumed and landscape. For example, a
     * landscape change while in PiP and not resumed applies fullscreen but keeps the
     * non-fullscreen layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fl = getBinding().frameLayout
        val view = fl.children.firstOrNull { it is NbaTvPlaybackView } as? NbaTvPlaybackView
        view?.let {
            val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            val shouldFs = (isResumed || isInPip()) && isLandscape
            applyFullscreen(shouldFs)
            // Layout params are always computed as fullscreen here; the PiP state is passed
            // through.
            it.updateLayoutParams(isLandscape, isFullscreen = true, isPip = isInPip())
            it.updateFullscreenLayout(isFullscreen = (isResumed && isLandscape))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NbaTvBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().lifecycleOwner = this
        getBinding().setViewModel(viewModel)

        // Schedule data loads once per view; the stream data loads from the login observer below
        // and from onResume.
        viewModel.loadScreenData()

        // Fires on each login state emission, including the first. It hides the message of any
        // error view and reloads the stream so the content area is rebuilt.
        viewModel.isLoggedIn.observe(viewLifecycleOwner) {
            getBinding().frameLayout.children.find { view ->
                view is ThumbnailInfoView
            }?.let { thumbnailInfoView ->
                (thumbnailInfoView as? ThumbnailInfoView)?.setMessageVisible(View.INVISIBLE)
            }
            viewModel.loadAmsData()
        }

        viewModel.uiState.observe(viewLifecycleOwner) { viewState ->
            val baseActivity = activity as? BaseActivity
            // With no event handler, view states are dropped rather than queued.
            val eventHandler = baseActivity?.getEventHandlerRef() ?: return@observe
            when (viewState) {
                is NbaTvViewModel.ViewState.DeviceRegistrationError -> {
                    // Device limit reached: the alert offers a way to the device registration
                    // list, launched through the same handler.
                    eventHandler.get()?.invoke(
                        BaseActivity.UiEvent.AlertDialog(
                            message = getFormattedString(R.string.err_auth_num_over, viewState.maxDeviceNumber),
                            title = getStringFromResource(R.string.dialog_general_alert_title),
                            positiveBtnMsgId = R.string.device_setting_reset_now_dialog_btn_neutral,
                            positiveAction = {
                                eventHandler.get()?.invoke(
                                    BaseActivity.UiEvent.StartActivity(
                                        DeviceRegistrationListActivity.createIntent(NbaApplication.nbaApplication),
                                    ),
                                )
                            },
                            negativeBtnMsgId = R.string.alert_cancel_button,
                        ),
                    )
                }

                is NbaTvViewModel.ViewState.Error -> {
                    eventHandler.get()?.invoke(
                        BaseActivity.UiEvent.ErrorMessage(
                            viewState.error,
                            viewState.retryAction,
                            viewState.cancelAction,
                        ),
                    )
                }

                else -> {
                    /* do nothing */
                }
            }
        }

        viewModel.viewData.observe(viewLifecycleOwner) {
            val context = context ?: return@observe
            updateContent(context, it.ams, it.purchasedItem)
        }

        // While a cast session is connected a thumbnail is shown instead of a local player.
        viewModel.amsData.observe(viewLifecycleOwner) {
            val context = context ?: return@observe
            val contentContainer = getBinding().frameLayout
            val playerView = if (CastStateStore.getSessionState().isConnected) {
                createThumbnailView(context, it.ams.thumbnailsImageUrl)
            } else {
                createPlaybackView(context, it)
            }
            contentContainer.replaceChild(playerView)
        }

        viewModel.programList.observe(viewLifecycleOwner) { items ->
            val context = context ?: return@observe
            (getBinding().listView as FlexibleListView<NbaTvViewModel.ProgramItem>).setAdapter(ProgramListAdapter(context, items))
        }

        // Connected replaces the content area only while a local player is shown, so prompts and
        // purchase views stay. Disconnect or error reloads the stream to rebuild the local player.
        CastStateStore.observeSessionState(lifecycleScope) {
            val context = context ?: return@observeSessionState
            val amsData = viewModel.viewData.value ?: return@observeSessionState
            if (it is CastStateStore.SessionState.Connected) {
                requestOrientation(getWindowMode(isFullscreen = false))
                getBinding().frameLayout.children.find { view -> view is NbaTvPlaybackView } ?: return@observeSessionState
                getBinding().frameLayout.replaceChild(createThumbnailView(context, amsData.ams.thumbnailsImageUrl))
            } else if (it is CastStateStore.SessionState.Disconnect || it is CastStateStore.SessionState.Error) {
                viewModel.loadAmsData()
            }
        }
    }

    /**
     * Amazon devices always get the loading banner with no retry button. Elsewhere the stream
     * reloads unless a restore is pending. Either way the pending flag is cleared here.
     */
    override fun onResume() {
        super.onResume()
        CastSessionHolder.registerListener()
        if (AmazonDeviceDetector.isAmazonDevice()) {
            getBinding().frameLayout.replaceChild(createLoadingView(requireContext()))
        } else if (!restorePending.get()) {
            viewModel.loadAmsData()
        }
        restorePending.set(false)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * When not yet in PiP it tries PiP first and, if that fails, stops playback and releases
     * keep-screen-on. Exceptions from that path are logged, not thrown. Already in PiP, it resets
     * orientation and releases keep-screen-on while playback continues.
     */
    override fun onPause() {
        super.onPause()
        if (!isInPip()) {
            try {
                if (!tryEnterPip()) {
                    playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Stop)
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } catch (e: Exception) {
                CdmDiagnostics.logException(e)
            }
        } else {
            requestOrientation(getWindowMode(isFullscreen = false))
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Safe-call on the binding because this callback can arrive when no view exists.
        binding?.run {
            // Player controls are hidden in PiP and restored when leaving it.
            frameLayout.children.find { it is NbaTvPlaybackView }?.let { view ->
                (view as? NbaTvPlaybackView)?.setController(!isInPictureInPictureMode)
            }
        }
        // The action receiver lives only while in PiP.
        if (!isInPictureInPictureMode) {
            unregisterPipReceiver()
        }
    }

    /**
     * The list adapter is cleared while the binding still exists. The binding is nulled last
     * because the cleanup before it may still reach the view.
     */
    override fun onDestroyView() {
        (getBinding().listView as FlexibleListView<NbaTvViewModel.ProgramItem>).setAdapter(null)
        super.onDestroyView()
        CastStateStore.clearObservers(viewLifecycleOwner)
        overlayController?.detach()
        viewModel.release()
        releasePlayer()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also unregisters here, covering a receiver still held when the fragment is destroyed
        // without leaving PiP.
        unregisterPipReceiver()
    }

    /**
     * Ordinals are used as list view types.
     */
    private enum class ListItemType { Header, Item }

    private inner class ProgramListAdapter(
        context: Context,
        private val items: List<NbaTvViewModel.ProgramItem>,
    ) : FlexibleListView.FlexibleAdapter<NbaTvViewModel.ProgramItem>(context, items) {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItemViewType(position: Int): Int {
            // An item with a non-empty dateText is a date header; every other item is a program
            // card.
            val isHeader = !items[position].dateText.isNullOrEmpty()
            return if (isHeader) ListItemType.Header.ordinal else ListItemType.Item.ordinal
        }

        override fun getItemView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            // A recycled view is reused when it carries a binding; otherwise a new row of the
            // matching type is inflated.
            return if (getItemViewType(position) == ListItemType.Header.ordinal) {
                (convertView?.let { DataBindingUtil.getBinding<TextLabelBinding>(it) }
                    ?: TextLabelBinding.inflate(inflater, parent, false)).apply {
                    getItem(position)?.dateText?.let { title -> setLabel(title) }
                }.root
            } else {
                (convertView?.let { DataBindingUtil.getBinding<CardItemBinding3>(it) }
                    ?: CardItemBinding3.inflate(inflater, parent, false)).apply {
                    getItem(position)?.program?.let { model ->
                        setCardModel(model)
                    }
                }.root
            }
        }
    }

    companion object Factory {
        fun create() = NbaTvFragment()

        /**
         * Widevine is the only DRM scheme given to the player.
         */
        private val DRM_SCHEME = DrmScheme.WIDEVINE
    }
}
