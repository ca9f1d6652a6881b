package jp.co.valvilio.nba.screen.game

import android.app.PictureInPictureParams
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import androidx.core.view.children
import app.cast2.CastStateStore
import cast.player.CastHelper
import app.binding.replaceChild
import app.databinding.MainScreenBinding
import app.dialog.AlertMessageDialog
import app.dialog.UnblockDialogFragment
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.ExoPlayerAdapter
import app.favorite.YouboraConfigFactory
import app.favorite.GameAccessResolver
import app.favorite.OrientationController
import app.nba.model.GameInfoModel
import app.playback.PlaybackSession
import app.player.DrmScheme
import app.player.LiveConfiguration
import app.player.PlaybackInfo
import app.player.PlayerSettings
import app.player2.PlaybackAction
import media.StreamType
import app.view.binding.PlayButtonView
import app.view.binding.TicketPurchaseView
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView
import pip.PipActions
import sellero.GameCastControllerView

/**
 * Host of the game page (GameDetailActivity's content). The header shows the game, the content
 * container the player or, when the user is not entitled, the ticket / purchase prompt; below it
 * are the other games of that day and the tabs (head-to-head, box score, play-by-play, news),
 * whose pages share [viewModel] through requireParentFragment().
 */
@UnstableApi
class GameDetailFragment : BaseFragment(), OrientationController.OrientationListener {

    companion object {
        private const val ARGS_KEY_GAME_ID = "ARGS_KEY_GAME_ID"

        /**
         * Reconnection is offered after this long without a position update from the player.
         */
        private const val DISCONNECT_DELAY_MS = 60_000L

        fun newInstance(gameId: Int): GameDetailFragment = GameDetailFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_KEY_GAME_ID, gameId) }
        }
    }

    private var _binding: MainScreenBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    internal val binding: MainScreenBinding get() = _binding!!

    /**
     * Scoped to this fragment: the tab pages look it up with requireParentFragment().
     */
    internal val viewModel: GameViewModel by lazy {
        val db = (requireActivity().application as NbaApplication).downloadDatabase
        ViewModelProvider(
            this,
            GameViewModel.ViewModelFactory(requireArguments().getInt(ARGS_KEY_GAME_ID), db)
        )[GameViewModel::class.java]
    }

    internal var playerViewModel: RExoPlayerViewModel? = null
    internal var playerSession: PlaybackSession? = null
    internal var playbackController: OrientationController? = null
    internal var isFullscreen: Boolean = false
    internal var isAllowedCellular: Boolean = false

    /**
     * Last position reported by the player, in milliseconds.
     */
    internal var playbackPosition: Long = 0L
    private val pipRequested = AtomicBoolean(false)
    private var disconnectTimer: Timer? = null

    internal val isPlaying: Boolean
        get() = playerViewModel?.player?.value?.isPlaying == true

    internal val isInPipMode: Boolean
        get() = PipActions.isPipEnabled() && activity?.isInPictureInPictureMode == true

    /**
     * The Wi-Fi alert asks before playing over a mobile network; confirming allows it for this
     * screen.
     */
    internal val wifiAlertListener: () -> Unit = { isAllowedCellular = true }

    override val requestedOrientation: Int?
        get() = activity?.requestedOrientation

    override fun requestOrientation(requestedOrientation: Int) {
        activity?.requestedOrientation = requestedOrientation
    }

    fun markPipRequested() = pipRequested.set(true)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = MainScreenBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setGameViewModel(viewModel)
        CastHelper.setUpCastButton(requireActivity().applicationContext, binding.toolbarMediaRouter)

        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        binding.viewPager.adapter = TabsAdapter(this, requireArguments().getInt(ARGS_KEY_GAME_ID))
        // Keeps the neighbour pages laid out: a page scrapped mid-scroll is detached during a layout pass, where its
        // SwipeRefreshLayout (reset on detach) asks a layout that the view root drops, leaving its list unlaid.
        binding.viewPager.offscreenPageLimit = 1
        TabLayoutMediator(binding.tabBar, binding.viewPager) { tab, position ->
            tab.setText(TabsAdapter.TITLES[position])
        }.attach()
        binding.scheduleList.checkBox = binding.optionCheck
        binding.optionCheck.setOnClickListener {
            viewModel.onPullDownClicked(binding.optionCheck, binding.scheduleList)
        }
        binding.bounceCheck.setOnClickListener {
            viewModel.postFavorite(binding.bounceCheck, WeakReference { }, null)
        }
        // The header's team areas (R.id.layoutAway / layoutHome) open that team's thread.
        binding.mainFrame.setOnClickListener { viewModel.openThreadDetail(binding.mainFrame) }
        binding.subFrame.setOnClickListener { viewModel.openThreadDetail(binding.subFrame) }

        viewModel.gameStateLive.observeWithLoginState(viewLifecycleOwner) { state ->
            binding.setLoadingFlag(false)
            showContent(state)
        }
        viewModel.gameInfoLive.observeDistinct(viewLifecycleOwner) {
            // Before -> live and live -> VOD rebuild the page with fresh sources.
            viewModel.loadGameData(showLoading = false, isForceResetData = true)
        }
        viewModel.dialogStateLive.observe(viewLifecycleOwner) { onDialogState(it) }
        // The other games of the day (the pull-down list); scores are hidden in spoiler mode.
        viewModel.schedulesLive.observe(viewLifecycleOwner) { games ->
            binding.scheduleList.updateGames(viewModel.gameId, games, !AppPreferences(requireContext()).isSpoiler)
        }
        viewModel.playStateLive.observe(viewLifecycleOwner) { state ->
            // Playable means the VOD may be downloaded: the same area then opens the source list.
            binding.downloadProgress.visibility =
                if (state.hasDownload() || state is GameViewModel.PlayState.Playable) View.VISIBLE else View.GONE
            binding.downloadProgress.setOnClickListener(null)
            // Delete shows once there is a download to delete.
            binding.downloadProgress.findViewById<View>(R.id.reachesLayout).visibility =
                if (state.hasDownload()) View.VISIBLE else View.GONE
            when (state) {
                is GameViewModel.PlayState.Playable -> binding.downloadProgress.setOnClickListener {
                    val game = viewModel.gameStateLive.value?.gameModel ?: return@setOnClickListener
                    viewModel.playGame(
                        GameViewModel.PlaybackType.DOWNLOAD, game,
                        nextAction = VodSourceListLauncher(this, it.context)
                    )
                }
                is GameViewModel.PlayState.Downloading -> DownloadProgressBinder(this)(state.entity)
                is GameViewModel.PlayState.Downloaded -> DownloadProgressBinder(this)(state.entity)
                is GameViewModel.PlayState.Error -> DownloadProgressBinder(this)(state.entity)
                else -> Unit
            }
        }
        viewModel.changeContentRequestLive.observe(viewLifecycleOwner) { request ->
            val source = request.gameModel.playableSources
                .firstOrNull { it.sourceId == request.source.id } ?: return@observe
            viewModel.postChangeContent(
                request.gameModel, source, true, AmsDataUpdater(this, source, request)
            )
        }
        viewModel.chatActionLive.observe(viewLifecycleOwner) { action ->
            if (action is GameViewModel.ChatAction.Block) {
                AlertMessageDialog.show(
                    parentFragmentManager,
                    title = getString(R.string.message_report_title, action.textMessageModel.userName),
                    message = getString(R.string.message_report_msg),
                    positiveResId = R.string.message_report_btn,
                    positiveAction = ReportChatMessageAction(this, action),
                    negativeResId = R.string.gss_cancel_button
                )
                // The block-cancelable sheet (above the prompt) offers to undo the block for the two seconds it shows.
                UnblockDialogFragment.showUnblock(parentFragmentManager, action.textMessageModel.userName) {
                    viewModel.unblockChatMessage(action.textMessageModel)
                }
                viewModel.resetChatAction()
            }
        }
        viewModel.playbackToken.observe(viewLifecycleOwner) { token ->
            // The playback token (refreshSession) starts cast playback on the cast controller view shown
            // while a cast session is connected.
            val castView = binding.container.children.firstOrNull { it is GameCastControllerView } as? GameCastControllerView
                ?: return@observe
            val game = viewModel.gameStateLive.value?.gameModel ?: return@observe
            GameCastStartHandler(castView, game, this)(token)
        }
        // When the cast session ends, the cast controls give way to the Play button again, as the video page
        // goes back to the phone's player.
        CastStateStore.observeSessionState(viewLifecycleOwner.lifecycleScope) { state ->
            if (state !is CastStateStore.SessionState.Disconnect && state !is CastStateStore.SessionState.Error) return@observeSessionState
            binding.container.children.firstOrNull { it is GameCastControllerView } ?: return@observeSessionState
            viewModel.gameStateLive.value?.let(::showContent)
        }

        binding.setLoadingFlag(true)
        viewModel.loadGameData(showLoading = true, isForceResetData = false)
        // The blocked user ids hide those users' chat messages.
        if (AppUtil.isLoggedIn()) viewModel.refreshPurchase()
    }

    /**
     * Chooses what the content container shows. The entitlement decision is GameAccessResolver's:
     * only ViewAllowedState gets a player; the other states get the ticket / purchase prompt.
     */
    private fun showContent(state: GameViewModel.GameState) {
        val context = context ?: return
        val access = GameAccessResolver.resolveViewState(
            state.gameModel.accessLevel, state.gameModel.hasPlayableSources
        )
        val content: View = when (access) {
            GameAccessResolver.AccessState.ViewAllowedState -> PlayButtonView(context).apply {
                setOnPlayClickListener(parentFragmentManager) { type, allowCellular ->
                    viewModel.playGame(
                        GameViewModel.PlaybackType.PLAYBACK, state.gameModel, type, allowCellular,
                        PlaybackSelectionHandler(this@GameDetailFragment)
                    )
                }
            }
            is GameAccessResolver.AccessState.Error -> TicketPurchaseView(context).apply {
                setThumbnail(state.gameModel.thumbnailUrl, state.purchasedItem)
            }
            else -> TicketPurchaseView(context).apply {
                setContentInfo(state)
                setOnClickConsumeTicketListener(TicketInfoLoader(this@GameDetailFragment))
            }
        }
        binding.container.replaceChild(content)
    }

    private fun onDialogState(state: GameViewModel.DialogState) {
        val handler = (activity as? BaseActivity)?.getEventHandlerRef()?.get()
        when (state) {
            GameViewModel.DialogState.Loading -> binding.setRefreshingFlag(true)
            is GameViewModel.DialogState.ErrorState -> {
                binding.setRefreshingFlag(false)
                handler?.invoke(
                    BaseActivity.UiEvent.ErrorMessage(state.error, state.retryAction, state.cancelAction)
                )
            }
            is GameViewModel.DialogState.DeviceLimitReached -> {
                binding.setRefreshingFlag(false)
                handler?.invoke(
                    BaseActivity.UiEvent.AlertDialog(
                        title = getString(R.string.dialog_general_alert_title),
                        message = getString(R.string.err_auth_num_over, state.maxDeviceNumber),
                        positiveBtnMsgId = R.string.device_setting_reset_now_dialog_btn_neutral,
                        positiveAction = DeviceRegistrationCallback(WeakReference(handler)),
                        negativeBtnMsgId = R.string.alert_cancel_button,
                    )
                )
            }
            else -> binding.setRefreshingFlag(false)
        }
    }

    /**
     * Loads the license for the game's first playable source and shows the player with it.
     */
    internal fun loadGame(gameModel: GameInfoModel, type: PlayButtonView.PlayButtonType, allowCellular: Boolean) {
        isAllowedCellular = allowCellular
        val state = viewModel.gameStateLive.value ?: return
        val source = gameModel.playableSources.firstOrNull() ?: return
        val context = context ?: return
        if (CastStateStore.getSessionState().isConnected) {
            binding.container.replaceChild(GameCastControllerView(context).apply {
                setViewModel(viewModel)
                setLifecycleOwner(viewLifecycleOwner)
            })
            viewModel.refreshSession()
            return
        }
        viewModel.postChangeContent(gameModel, source, true, ContentLayoutUpdater(this, context, state))
    }

    /**
     * Builds the player view. The view takes the stream (viewModel.amsData) and the player view
     * model through PlayerSetupHandler once the player exists; the timer offers a reload when
     * playback stops reporting positions.
     */
    internal fun createPlaybackViewFor(
        context: Context,
        gameModel: GameInfoModel,
        amsData: GameViewModel.AmsData,
    ): View {
        val playbackView = GameDetailPlaybackView(context)
        playerViewModel?.removeObservers(viewLifecycleOwner)
        playerViewModel = ViewModelProvider(
            viewModelStore,
            RExoPlayerViewModel.RExoPlayerViewModelFactory(
                requireActivity().application, PlayerSettings(), playbackView.playerView, viewLifecycleOwner
            )
        )[RExoPlayerViewModel::class.java]
        playerViewModel?.player?.observe(viewLifecycleOwner) { player ->
            player?.let(PlayerSetupHandler(playbackView, this))
        }
        // The new player gets the source's stream (DASH, Widevine, the manifest's licence settings); a VOD
        // starts at the game's resume position, a live game at the live edge.
        playerViewModel?.playerState?.observe(viewLifecycleOwner) { state ->
            // A restart asking for a fresh token (Try again after an error) resumes here, as on the video page.
            if (state is RExoPlayerViewModel.PlayerState.Paused) viewModel.checkResumeAndPlay(playbackPosition, ControlTypeHandler(this))
            if (state !is RExoPlayerViewModel.PlayerState.Created) return@observe
            // The QoS session takes the new player's events before it prepares, as on the video page.
            playerSession?.release()
            playerSession = YouboraConfigFactory.createGamePlugin(
                context.applicationContext, gameModel, amsData.ams.vendorType.orEmpty(), amsData.ams.manifestUrl,
                amsData.source.duration ?: 0, amsData.source.sourceType, amsData.source.ad.info?.vmapUrl
            ).apply { setPlayerAdapter(ExoPlayerAdapter.create(state.player, state.bandwidthMeter)) }
            val info = PlaybackInfo.Builder().setVendorType(amsData.ams.vendorType).setManifestUrl(amsData.ams.manifestUrl)
                .setMimeType(StreamType.Dash.mimeType).setDrmSchemeType(DrmScheme.WIDEVINE).setLicenseUrl(amsData.ams.licenseUrl)
                .setDrmAuthToken(amsData.ams.token).setLicenseValidityTimeMs(300000L)
                .setResumePosition(if (gameModel.liveStatus.isLive()) -1L else gameModel.resumePositionMs.toLong()).build()
            val live = if (gameModel.liveStatus.isLive()) LiveConfiguration.Builder().build() else null
            playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Prepare(info, live, null, true))
        }
        playerViewModel?.position?.observe(viewLifecycleOwner) {
            playbackPosition = it.positionMs.toLong()
            restartDisconnectTimer()
        }
        playbackView.setOnControlTypeListener(ControlTypeHandler(this))
        playbackView.setControlsVisibilityListener(ControlsVisibilityHandler(playbackView))
        playbackView.setAccessChangeListener(PlaybackAccessCallback(this))
        viewModel.startPlaybackTimer(playerViewModel?.player?.value)
        viewModel.startPlaybackCounter()
        return playbackView
    }

    private fun restartDisconnectTimer() {
        disconnectTimer?.cancel()
        disconnectTimer = Timer().also {
            it.schedule(DisconnectTimerTask(Handler(Looper.getMainLooper()), this), DISCONNECT_DELAY_MS)
        }
    }

    @JvmName("applyFullscreen")
    internal fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
        binding.appBar.visibility = if (fullscreen) View.GONE else View.VISIBLE
    }

    /**
     * Order: stop tracking, release, then the player is reset so a new view builds a new one.
     */
    internal fun releasePlayer() {
        playerSession?.let {
            it.stopTracking()
            it.release()
        }
        playerSession = null
        disconnectTimer?.cancel()
        disconnectTimer = null
        viewModel.stopPlaybackTimer()
        viewModel.cancelCountdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isResumed)
    }

    override fun onResume() {
        super.onResume()
        pipRequested.set(false)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the app (markPipRequested) while the game plays locally enters picture-in-picture when
        // the plan allows it (League Pass); GameDetailActivity ends the window on stop.
        val context = context ?: return
        if (pipRequested.get() && !isInPipMode && isPlaying && PipActions.isPipAllowed() && PipActions.hasLeaguePass(context) &&
            !CastStateStore.getSessionState().isConnected) {
            activity?.enterPictureInPictureMode(
                PictureInPictureParams.Builder().setActions(PipActions.buildActions(context, true)).setAspectRatio(Rational(16, 9)).build()
            )
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        viewModel.gameStateLive.value?.gameModel?.let { game ->
            val screenName = when {
                game.liveStatus.isBefore() -> ScreenName.GameDetailBefore
                game.liveStatus.isLive() -> ScreenName.GameDetailLive
                game.liveStatus.isVod() -> ScreenName.GameDetailVod
                else -> ScreenName.GameDetail
            }
            Analytics.trackScreen(
                screenName = screenName,
                params = mapOf("game_id" to game.gameId.toString(), "game_name" to game.title)
            )
        }
    }

    override fun onDestroyView() {
        binding.viewPager.adapter = null
        playbackController?.detach()
        playbackController = null
        releasePlayer()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Pages in a fixed order; each looks the shared view model up with requireParentFragment().
     */
    private class TabsAdapter(fragment: Fragment, private val gameId: Int) : FragmentStateAdapter(fragment) {
        companion object {
            val TITLES = intArrayOf(
                R.string.game_detail_tab_vs,
                R.string.game_detail_tab_box_score,
                R.string.game_detail_tab_play_by_play,
                R.string.game_detail_tab_news,
            )
        }

        override fun getItemCount(): Int = TITLES.size

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> gamedetail.GameDetailFragment.newInstance(gameId)
            1 -> gamedetail.GameFragment.newInstance(gameId)
            2 -> gamedetail.GamePagerFragment.newInstance(gameId)
            else -> gamedetail.GameNewsFragment.newInstance(gameId)
        }
    }
}
