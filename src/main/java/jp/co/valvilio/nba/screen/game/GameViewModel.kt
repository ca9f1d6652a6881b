/*
 * Holds the state of one game screen: it turns server responses into a GameState, publishes it and
 * dialog progress through LiveData, and combines that state with the stored download record for
 * the logged-in user into a PlayState. Loading paths post Loading or Idle first and end with
 * Success or an ErrorState whose retry action points back at this model. Three java.util.Timer
 * pairs (game data polling, playback polling and the VOD viewing counter) run on background
 * threads, are each stopped before being restarted, and are all stopped in onCleared together with
 * the cast controller.
 */
package jp.co.valvilio.nba.screen.game

import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.GameApi
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.cast.ContentType
import app.cast.CastController
import app.cast2.CastStateStore
import app.favorite.AppPreferences
import app.favorite.GameInfoAccessChecker
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder
import app.dialog.PlayerSettingsSheet
import app.download2.DownloadStatus
import app.persistence.DownloadEntity
import api.ErrorResponse
import app.binding.LiveDataHolder
import app.binding.launchSafely
import app.binding.parseDate
import app.binding.toSingleEvent
import app.binding.zipLiveData
import app.base.BaseActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.nba.mapper.toSubscription
import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel
import app.nba.model.GamePeriod
import app.nba.model.GameSource
import app.nba.model.PlaybackSpeed
import app.nba.model.PurchasedItem
import app.nba.model.DeviceFormFactor
import app.player2.PlaybackAction
import app.model.DatetimeResponse
import app.model.LiveGameResponse
import app.model.StreamResponse
import app.model.SubscriptionResponse
import app.model.TicketResponse
import app.model.GameResponse
import app.schedule.ScheduleGame
import app.view.binding.PlayButtonView
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.db.DownloadDatabase
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import com.valvilio.gssd.androidexoplayer.RExoPlayer

class GameViewModel(
    val gameId: Int,
    private val db: DownloadDatabase
) : BlockViewModel(), ContentFavorite {

    /**
     * Intervals are in milliseconds: the short poll is 120000, the long poll 240000 and one second
     * is 1000.
     */
    companion object {
        /**
         * ゲーム情報のポーリング間隔（2分）
         */
        private val SHORT_POLL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2)

        /**
         * ライブ中のポーリング間隔（4分）
         */
        private val LONG_POLL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(4)

        /**
         *  1秒をミリ秒に変換
         */
        private val ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * Snapshot published through gameStateLive; most methods below read gameModel from its latest
     * value and return early while nothing has been posted yet.
     */
    data class GameState(
        val serverTimeCal: Calendar,
        val gameModel: GameInfoModel,
        val purchasedItem: PurchasedItem?,
        val ticket: TicketResponse
    )

    /**
     * Posted by sendChatAction through changeContentLive and exposed to observers through
     * changeContentRequestLive.
     */
    data class ChangeContentRequest(
        val source: PlayerSettingsSheet.Source,
        val gameModel: GameInfoModel
    )

    /**
     * Stream data paired with the source it belongs to; while the held amsData is null,
     * checkResumeAndPlay's reload path and the viewing counter's event do nothing.
     */
    data class AmsData(
        val ams: StreamResponse.StreamData,
        val source: GameSource
    )

    /**
     * Bundles the arguments of playGame so they reach nextAction unchanged, whichever device check
     * branch runs.
     */
    data class PlaybackData(
        val gameModel: GameInfoModel,
        val playButtonType: PlayButtonView.PlayButtonType,
        val allowToUseCellular: Boolean
    )

    /**
     * Raw server responses consumed by loadSingleGameData and loadPurchasedGameData to build a
     * GameState.
     */
    data class ResponseData(
        val serverTime: DatetimeResponse.DatetimeData,
        val gameData: LiveGameResponse.LiveGame,
        val purchaseData: SubscriptionResponse.Subscription,
        val ticket: TicketResponse,
    )

    sealed class DialogState {
        object Loading : DialogState()
        object Idle : DialogState()
        object Success : DialogState()
        /**
         * retryAction defaults to null; the load methods here pass SessionReloadAction or
         * ForceReloadAction built around this model.
         */
        data class ErrorState(
            val error: ErrorResponse,
            val retryAction: (() -> Unit)? = null,
            val cancelAction: (() -> Unit)? = null
        ) : DialogState()

        /**
         * Posted by playGame when the viewing device list already holds maxDeviceNumber entries
         * and none of them is this device.
         */
        data class DeviceLimitReached(val maxDeviceNumber: Int) : DialogState()
    }

    /**
     * Produced only by resolveGameState; Playable and NotAvailable carry no download entity, so
     * hasDownload is false for them.
     */
    sealed class PlayState {
        // ダウンロード情報を持つ状態かどうか
        fun hasDownload(): Boolean = this is Downloading || this is Downloaded || this is Error

        object Playable : PlayState()
        data class Downloaded(val entity: DownloadEntity) : PlayState()
        data class Downloading(val entity: DownloadEntity) : PlayState()
        data class Error(val entity: DownloadEntity, val throwable: Throwable?) : PlayState()
        object NotAvailable : PlayState()
    }

    /**
     * chatActionLive starts at None and resetChatAction puts it back there.
     */
    sealed class ChatAction {
        object None : ChatAction()
        data class Block(val textMessageModel: TextMessageModel) : ChatAction()
        data class UnBlock(val textMessageModel: TextMessageModel) : ChatAction()
        data class Report(val textMessageModel: TextMessageModel) : ChatAction()
    }

    enum class PlaybackType {
        PLAYBACK, DOWNLOAD
    }

    /**
     * Built lazily, but the playStateLive initializer reads it during construction, so the user id
     * of the download query is fixed when the model is created.
     */
    private val appPreferences: AppPreferences by lazy { AppPreferencesFactory() }
    /**
     * Cleared by refreshPurchase and disposed in onCleared.
     */
    private val disposables5 = CompositeDisposable()
    val gameStateLive = MutableLiveData<GameState>()
    val dialogStateLive = MutableLiveData<DialogState>()

    val gameInfoLive = MutableLiveData<BroadcastState>()
    val schedulesLive = MutableLiveData<List<ScheduleGame>>()
    val loggedInLive = MutableLiveData<Boolean>()
    val blockedUserIds = MutableLiveData<List<Int>>()
    val chatActionLive = MutableLiveData<ChatAction>(ChatAction.None)
    val playbackToken = MutableLiveData<String>()
    private val changeContentLive = MutableLiveData<ChangeContentRequest>()
    val changeContentRequestLive: LiveData<ChangeContentRequest> = changeContentLive.toSingleEvent()
    val buttonEnabledLive = MutableLiveData<Boolean>()
    /**
     * Read by updateGameState when deciding whether buttons are enabled; showButtonsEnabled sets
     * it to false.
     */
    var loadingLive = MutableLiveData<Boolean>()
        private set

    /**
     * Grows by 1000 on each tick of the viewing counter; neither cancelCountdown nor
     * startPlaybackCounter resets it, so a restarted counter continues from the earlier total.
     */
    private var elapsedMillis = 0L
    private var pollingTimer: Timer? = null
    private var pollingTask: TimerTask? = null
    private var counterTask: TimerTask? = null
    private var counterTimer: Timer? = null

    private var playbackTimer: Timer? = null
    private var playbackTask: TimerTask? = null
    var amsData: AmsData? = null
    var playbackActive = false
    var playerController: CastController? = null
    var paused = false
    var playerType: PlaybackSpeed = PlaybackSpeed.Speed_1_00
    /**
     * Each combined pair is mapped by resolveGameState, where f is the latest game state and a the
     * download entity for this game and user; either may be null.
     */
    val playStateLive: LiveData<PlayState> = LiveDataHolder.zipLiveData(
        gameStateLive,
        db.getDownloadDao().observeByContentId(
            gameId,
            appPreferences.loginUserSequentialId
        )
    ) { f, a ->
        return@zipLiveData resolveGameState(f, a)
    }

    init {
        // postValue lets login status emissions update the LiveData from whatever thread they
        // arrive on.
        LoginStatusHolder.loginStatus.subscribe { state ->
            loggedInLive.postValue(state.isLoggedIn)
        }.addTo(disposables)

        CastStateStore.observeSessionState(viewModelScope) { status ->
            if (status is CastStateStore.SessionState.Connected) {
                // Only a Connected session creates a controller, releasing any previous one. Other
                // session states leave the current one in place.
                playerController?.release()
                playerController = CastController(status.castSession)
            }
        }
    }

    /**
     * Initialized to construction time; checkResumeAndPlay measures a five minute window from this
     * value.
     */
    internal var lastUpdated = Date()

    /**
     * SingleGameの処理
     */
    internal suspend fun loadSingleGameData(
        resData: ResponseData,
        singleGameTicketExpireAt: String?
    ) {
        try {
            // The profile is fetched first, so a network failure goes straight to the catch block
            // without starting polling.
            val streamData = GameApi().fetchPlayerProfile(gameId)
            // Restarted on each successful load; startTicketPolling cancels any running timer
            // first, so repeated loads keep a single polling timer.
            startTicketPolling()

            val gameState = GameState(
                resData.serverTime.toCalendar(),
                GameInfoModel.fromGameInfoAndLive(
                    resData.gameData,
                    streamData.data,
                    singleGameTicketExpireAt
                ),
                resData.purchaseData.toSubscription(),
                resData.ticket
            )
            // handleEndGame runs before updateGameState because it compares with the previously
            // held state; postValue also applies asynchronously, so gameStateLive.value still
            // holds the old state here.
            handleEndGame(gameState)
            updateGameState(gameState)
            gameInfoLive.postValue(gameState.gameModel.liveStatus)
            dialogStateLive.postValue(DialogState.Success)
        } catch (e: Exception) {
            // Any exception becomes an ErrorState whose retry goes through SessionReloadAction.
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            dialogStateLive.postValue(DialogState.ErrorState(error, SessionReloadAction(this@GameViewModel)))
        }
    }

    /**
     * Purchasedの処理
     */
    internal suspend fun loadPurchasedGameData(
        resData: ResponseData,
        singleGameTicketExpireAt: String?,
    ) {
        // The purchased path stops game data polling and does not restart it in this method.
        stopPollingTimer()
        try {
            val streams = GameApi()
                .fetchGameStreams(gameId, DeviceFormFactor.detect())

            val gameState = GameState(
                resData.serverTime.toCalendar(),
                GameInfoModel.fromGameInfoAndVod(
                    resData.gameData,
                    streams.data,
                    singleGameTicketExpireAt
                ),
                resData.purchaseData.toSubscription(),
                resData.ticket
            )
            updateGameState(gameState)
            gameInfoLive.postValue(gameState.gameModel.liveStatus)
            dialogStateLive.postValue(DialogState.Success)
        } catch (e: Exception) {
            // Unlike the single game path, the retry here uses ForceReloadAction.
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            dialogStateLive.postValue(
                DialogState.ErrorState(
                    error,
                    ForceReloadAction(this@GameViewModel)
                )
            )
        }
    }

    fun refreshPurchase() {
        // Pending subscriptions are cleared before the blocked user ids are loaded again; the
        // error dialogs of that load retry through this method.
        disposables5.clear()
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                BlockedUserIdLoadCoroutine(this@GameViewModel).run()
            }
        }
    }

    fun refreshSession() {
        // Loading is posted before the coroutine starts, so the dialog shows even while the IO
        // work is queued.
        dialogStateLive.postValue(DialogState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                LoginAndLoadCoroutine(this@GameViewModel).invoke(this)
            }
        }
    }

    fun resetChatAction() {
        chatActionLive.postValue(ChatAction.None)
    }

    /**
     * サービスからゲームの情報が取得でき、再生が可能なテータが取得できます。
     */
    fun loadGameData(
        showLoading: Boolean,
        isForceResetData: Boolean,
        singleGameTicketExpireAt: String? = null,
        fromPolling: Boolean = false
    ) {
        // When no dialog state has been applied yet, Idle is posted instead of Loading; for
        // example the first call posts Idle and later calls post Loading. Two quick calls can both
        // see null because postValue applies later.
        if (showLoading) {
            dialogStateLive.postValue(if (dialogStateLive.value == null) DialogState.Idle else DialogState.Loading)
        }

        viewModelScope.launchSafely {
            // isForceResetData is passed as refreshSession and fromPolling as playAfterLoad.
            LoadGameCoroutine(
                refreshSession = isForceResetData,
                viewModel = this@GameViewModel,
                gameId = singleGameTicketExpireAt,
                playAfterLoad = fromPolling
            )
        }
    }

    fun postChangeContent(
        gameModel: GameInfoModel,
        source: GameSource,
        showLoading: Boolean,
        completion: (AmsData) -> Unit,
    ) {
        // showLoading both controls the dialog and is passed on as autoPlay.
        if (showLoading) {
            dialogStateLive.postValue(DialogState.Loading)
        }

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                LoginAndPlayCoroutine(
                    source = source,
                    viewModel = this@GameViewModel,
                    gameInfo = gameModel,
                    autoPlay = showLoading,
                    callback = completion
                ).invoke(this)
            }
            // Runs on the launching context after the IO block returns; completion is called with
            // amsData if it is set, in addition to being handed to LoginAndPlayCoroutine.
            amsData?.also { completion(it) }
        }
    }

    fun playGame(
        type: PlaybackType,
        gameModel: GameInfoModel,
        playButtonType: PlayButtonView.PlayButtonType = PlayButtonView.PlayButtonType.None,
        allowToUseCellular: Boolean = false,
        nextAction: (PlaybackData) -> Unit
    ) {
        // Device check: with maxDeviceNumber 2, if this device's token is already listed playback
        // proceeds at once; if one other device is listed PLAYBACK goes through startPlayback and
        // DOWNLOAD proceeds directly; if two others are listed DeviceLimitReached is posted.
        val playbackData = PlaybackData(gameModel, playButtonType, allowToUseCellular)
        dialogStateLive.postValue(DialogState.Loading)
        viewModelScope.launchSafely {
            val resultPair = withContext(Dispatchers.IO) {
                LoginFetchCoroutine()
            }

            resultPair.first?.run {
                val deviceId = appPreferences.deviceUniqueId
                val maxDeviceNumber = this.data.maxDeviceNumber
                if (this.data.viewingDevices.any { it.token == deviceId }) {
                    dialogStateLive.postValue(DialogState.Success)
                    nextAction(playbackData)
                    return@launchSafely
                } else if (this.data.viewingDevices.size < maxDeviceNumber) {
                    when (type) {
                        PlaybackType.PLAYBACK ->
                            startPlayback(
                                deviceId, playbackData, maxDeviceNumber, nextAction
                            )
                        PlaybackType.DOWNLOAD -> {
                            nextAction(playbackData)
                            dialogStateLive.postValue(DialogState.Success)
                        }
                    }
                    return@launchSafely
                } else {
                    // This branch does not return, so a non-null second result below still posts
                    // Success and runs nextAction.
                    dialogStateLive.postValue(DialogState.DeviceLimitReached(maxDeviceNumber))
                }
            }

            // Reached when first is null or the device limit branch ran; a non-null second result
            // lets playback continue.
            resultPair.second?.run {
                dialogStateLive.postValue(DialogState.Success)
                nextAction(playbackData)
            }
        }
    }

    internal fun postFavorite(
        checkbox: BounceCheckbox,
        action: WeakReference<(BaseActivity.UiEvent) -> Unit>,
        callback: (() -> Unit)?
    ) {
        // Delegates to the ContentFavorite implementation, using the checkbox's current checked
        // state as the requested favorite state and wrapping callback in CheckedChangeCallback.
        postFavorite(
            coroutineScope = viewModelScope,
            isFavorite = checkbox.isChecked,
            contentId = this@GameViewModel.gameId,
            contentType = ContentFavorite.ContentType.Game,
            basicAction = action,
            callback = CheckedChangeCallback(checkbox, callback)
        )
    }

    fun onPullDownClicked(pullDownBtn: CheckBox, gameListView: ThatDayGameListView) {
        pullDownBtn.run {
            // Checking the button loads and scrolls to the game day; unchecking only collapses the
            // list.
            if (isChecked) scrollToToday(this, gameListView) else gameListView.collapse()
        }
    }

    internal fun scrollToToday(button: CheckBox, view: ThatDayGameListView) {
        // The day comes from the game's start date, not the device clock; with no state, no start
        // date or an unparsable date nothing is posted and nothing loads.
        val gameState = gameStateLive.value ?: return
        val startDate = gameState.gameModel.startDatetime ?: return
        val today = startDate.parseDate() ?: return

        val calendar = Calendar.getInstance().also { it.time = today }
        dialogStateLive.postValue(DialogState.Loading)

        viewModelScope.launchSafely {
            LoadThatDayGamesStarter(
                calendar = calendar,
                viewModel = this@GameViewModel,
                view = view,
                checkBox = button
            )
        }
    }

    fun loadGameTicket(completion: (GameResponse, TicketResponse) -> Unit) {
        // Returns without work when there is no state or the ticket holds no entries.
        val gameState = gameStateLive.value ?: return
        val data = gameState.ticket ?: return
        val streamTypes = data.data.tickets
        if (streamTypes.isEmpty()) return

        viewModelScope.launchSafely {
            val deviceName = withContext(Dispatchers.IO) {
                LoginAndFetchCoroutine(
                    viewModel = this@GameViewModel,
                    tickets = streamTypes,
                    callback = completion
                ).invoke(this)
            }

            // completion runs only when the coroutine yields a non-null result, paired with the
            // ticket read before launching.
            if (deviceName != null) {
                completion(deviceName, data)
            }
        }
    }

    fun openThreadDetail(button: FrameLayout) {
        val context = button.context ?: return
        val gameState = gameStateLive.value ?: return
        // The clicked layout's id picks the away or home thread; any other id, or a null thread
        // id, opens nothing.
        val threadId = when (button.id) {
            R.id.layoutAway -> gameState.gameModel.awayThreadId
            R.id.layoutHome -> gameState.gameModel.homeThreadId
            else -> null
        }

        threadId?.run {
            context.startActivity(ThreadDetailActivity.createIntent(context, threadId))
        }
    }

    /**
     * Check order decides the result: a game that is not VOD is NotAvailable even with a finished
     * download, a VOD with a Complete entity is Downloaded, and a VOD without an entity is
     * Playable only when canDownloadGame allows it.
     */
    private fun resolveGameState(
        f: GameState?,
        entity: DownloadEntity?
    ): PlayState {
        return if (!AppUtil.isLoggedIn() || f == null) {
            PlayState.NotAvailable
        } else {
            when {
                f.gameModel.liveStatus?.isVod() != true -> PlayState.NotAvailable
                // Stored status values are compared with DownloadStatus ordinals, so the order of
                // that enum must match what the database holds.
                entity != null && entity.status in listOf(
                    DownloadStatus.InProgress.ordinal,
                    DownloadStatus.Queuing.ordinal,
                    DownloadStatus.Start.ordinal,
                    DownloadStatus.Pause.ordinal,
                    DownloadStatus.Stop.ordinal,
                ) -> PlayState.Downloading(entity)
                entity != null && entity.status == DownloadStatus.Complete.ordinal -> PlayState.Downloaded(entity)
                entity != null && entity.status == DownloadStatus.Error.ordinal -> PlayState.Error(entity, null)
                GameInfoAccessChecker.canDownloadGame(f.gameModel) -> PlayState.Playable
                else -> PlayState.NotAvailable
            }
        }
    }

    // チャットのリソース
    fun blockChatMessage(textMessageModel: TextMessageModel) {
        // Messages whose user id cannot be read as an Int are ignored without any dialog.
        val userId = textMessageModel.userIdAsInt ?: return

        viewModelScope.launchSafely {
            blockUserCoroutine(
                userId = userId,
                viewModel = this@GameViewModel,
                textMessage = textMessageModel
            )
        }
    }

    fun unblockChatMessage(textMessageModel: TextMessageModel) {
        // Same guard as blockChatMessage; the launcher receives this coroutine's scope through
        // execute.
        val userId = textMessageModel.userIdAsInt ?: return

        viewModelScope.launchSafely {
            DeleteChatCommentLauncher(
                userId = userId,
                viewModel = this@GameViewModel,
                textMessage = textMessageModel
            ).execute(this)
        }
    }

    fun reportChatMessage(textMessageModel: TextMessageModel) {
        // Same guard as blockChatMessage.
        val userId = textMessageModel.userIdAsInt ?: return

        viewModelScope.launchSafely {
            reportUserCoroutine(
                userId = userId,
                viewModel = this@GameViewModel,
                textMessage = textMessageModel
            )
        }
    }

    /*--------------
     * Lifecycle
     * -------------*/
    override fun onCleared() {
        super.onCleared()

        // All timers are stopped so their tasks cannot call into the model after it is cleared,
        // and the cast controller is released and dropped.
        stopPollingTimer()
        stopPlaybackTimer()
        cancelCountdown()
        playerController?.release()
        playerController = null
        disposables5.dispose()
    }

    // このゲームをキャスト中かどうか
    fun isCastingGame(): Boolean {
        // False when no cast session has produced a controller.
        return playerController?.isCasting(ContentType.Game, gameId) == true
    }

    fun sendChatAction(source: PlayerSettingsSheet.Source, gameModel: GameInfoModel) {
        changeContentLive.postValue(ChangeContentRequest(source, gameModel))
    }

    /**
     * Enables buttons and marks loading as finished, which also makes later updateGameState calls
     * enable buttons.
     */
    fun showButtonsEnabled() {
        buttonEnabledLive.postValue(true)
        loadingLive.postValue(false)
    }

    fun checkResumeAndPlay(
        resumePosition: Long, afterAction: ((PlaybackAction) -> Unit)? = null
    ) {
        // Within 300000 ms of lastUpdated the player restarts at resumePosition; for example four
        // minutes later it restarts, while six minutes later the stream is reloaded through
        // GameLoadCoroutine using the held source id, or nothing happens if the state or amsData
        // is missing.
        val nowTime = Date().time
        if (nowTime - lastUpdated.time <= TimeUnit.MINUTES.toMillis(5)) {
            afterAction?.invoke(PlaybackAction.Restart(resumePosition, false))
        } else {
            val gameState = gameStateLive.value ?: return
            val gameModel = gameState.gameModel ?: return
            val amsData = amsData ?: return
            val source = amsData.source
            val contentId = source.sourceId
            viewModelScope.launchSafely {
                GameLoadCoroutine(
                    sourceId = contentId,
                    viewModel = this@GameViewModel,
                    callback = afterAction,
                    resumePosition = resumePosition
                ).invoke(this)
            }
        }
    }

    /**
     * Stops the game data polling timer.
     */
    private fun stopPollingTimer() {
        // A cancelled Timer cannot schedule again, so the fields are cleared and
        // startTicketPolling creates a new Timer each time.
        pollingTimer?.cancel()
        pollingTimer = null
        pollingTask?.cancel()
        pollingTask = null
    }

    fun resumeFromPosition(resumePosition: Int?, isComplete: Boolean) {
        // Without a session nothing is sent.
        if (!LoginHelper.hasSession) return
        val gameState = gameStateLive.value ?: return
        val gameModel = gameState.gameModel
        val gameStatus = gameModel.liveStatus
        // A position is sent only for a game that is not live and not paused, converted from
        // milliseconds to whole seconds; for example 90500 becomes 90. Otherwise null is passed.
        val position = resumePosition?.takeIf { !gameStatus.isLive() && !paused }
            ?.let { TimeUnit.MILLISECONDS.toSeconds(it.toLong()).toInt() }

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                simultaneousViewingLimit(
                    ticketNumber = position,
                    viewModel = this@GameViewModel,
                    flag = isComplete
                )
            }
        }
    }

    /**
     * ゲーム情報の更新タイマーを開始します
     */
    fun startTicketPolling() {
        // The first reload runs 120000 ms after scheduling and then every 120000 ms; loadGameData
        // only posts values and launches coroutines, so calling it from the Timer thread works.
        stopPollingTimer()
        val timer = Timer()
        pollingTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                loadGameData(
                    showLoading = false,
                    isForceResetData = false,
                    fromPolling = true
                )
            }
        }
        timer.schedule(task, SHORT_POLL_INTERVAL_MS, SHORT_POLL_INTERVAL_MS)
        pollingTask = task
    }

    fun startPlaybackTimer(rExoPlayer: RExoPlayer?) {
        // The old timer is stopped even when no state exists, in which case no new timer starts.
        stopPlaybackTimer()

        val gameState = gameStateLive.value ?: return

        // Live games poll every 240000 ms, all others every 120000 ms.
        val pollingInterval =
            if (gameState.gameModel.liveStatus.isLive()) LONG_POLL_INTERVAL_MS
            else SHORT_POLL_INTERVAL_MS

        // A main looper Handler is given to the task so its work can be moved off the Timer
        // thread.
        val handler = Handler(Looper.getMainLooper())
        val timer = Timer()
        playbackTimer = timer
        val task = PollingTimerTask(handler, this@GameViewModel, rExoPlayer)
        timer.schedule(task, pollingInterval, pollingInterval)
        playbackTask = task
    }

    fun stopPlaybackTimer() {
        // Both the Timer and its task are cancelled and cleared so a later start begins fresh.
        playbackTimer?.cancel()
        playbackTask?.cancel()
        playbackTimer = null
        playbackTask = null
    }

    /**
     * VODの視聴時間を計測します。
     */
    fun startPlaybackCounter() {
        val gameState = gameStateLive.value ?: return
        // Only games that are not live are counted.
        if (gameState.gameModel.liveStatus.isLive()) {
            return
        }

        cancelCountdown()
        val timer = Timer()
        counterTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread once per second and adds 1000 to the running total.
                elapsedMillis += ONE_SECOND_MS
                if (elapsedMillis >= appPreferences.debugInAppReviewGameViewingMinute) {
                    // While amsData is null the counter keeps ticking and the event is not sent.
                    amsData?.also {
                        viewModelScope.launchSafely {
                            SendVodViewEventCoroutine(
                                gameState = gameState,
                                source = it.source
                            ).execute(this)
                        }
                        // The counter stops after the event is launched, so each counter run sends
                        // it at most once.
                        cancelCountdown()
                    }
                }
            }
        }

        timer.schedule(task, ONE_SECOND_MS, ONE_SECOND_MS)
        counterTask = task
    }

    fun cancelCountdown() {
        counterTask?.cancel()
        counterTask = null
        counterTimer?.cancel()
        counterTimer = null
    }

    private fun startPlayback(
        deviceId: String,
        playbackData: PlaybackData,
        maxDeviceNumber: Int,
        nextAction: (PlaybackData) -> Unit
    ) {
        // Loading is posted again before the playback URL is requested, after playGame has already
        // posted it.
        dialogStateLive.postValue(DialogState.Loading)
        viewModelScope.launchSafely {
            LoadPlaybackUrlLauncher(
                token = deviceId,
                viewModel = this@GameViewModel,
                maxDeviceNumber = maxDeviceNumber,
                onResult = nextAction,
                playbackData = playbackData
            ).execute(this)
        }
    }

    internal fun updateGameState(
        data: GameState,
    ) {
        // buttons are enabled when the game is not VOD, has not started, the user is not logged
        // in, or loadingLive is false; for example a logged-in VOD game whose loadingLive was
        // never set gets disabled buttons.
        gameStateLive.postValue(data)
        buttonEnabledLive.postValue(!data.gameModel.liveStatus.isVod() || data.gameModel.liveStatus.isBefore() || !AppUtil.isLoggedIn() || loadingLive.value == false)
    }

    private fun handleEndGame(gameState: GameState) {
        // The live view event is sent only on the transition into EndGame while the game is live;
        // if the previous state was already EndGame nothing is sent.
        if (!gameState.gameModel.liveStatus.isLive()) return
        if (gameStateLive.value?.gameModel?.gameStatus == GamePeriod.EndGame) return
        if (gameState.gameModel.gameStatus == GamePeriod.EndGame) {
            viewModelScope.launchSafely { SendLiveViewEventCoroutine(gameState).execute(this) }
        }
    }

    /**
     * Builds the model with a fixed game id and database, ignoring modelClass, which is why the
     * cast is unchecked.
     */
    class ViewModelFactory(
        private val gameId: Int,
        private val db: DownloadDatabase
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GameViewModel(gameId, db) as T
        }
    }
}
