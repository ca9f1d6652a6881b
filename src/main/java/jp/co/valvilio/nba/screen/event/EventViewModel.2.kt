/*
 * Runs the event screen: it checks device registration before playback, reports and blocks chat
 * users, tells the server that playback is starting, and refreshes resource and progress data on
 * two java.util.Timer loops. Most steps post their outcome to registrationState, which is the
 * shared status stream for loading, success and errors. requestPlayback either hands a
 * PlaybackRequest to nextAction, registers the device through LiveChatTokenLauncher, or reports
 * the device limit. playbackInfo, streamInfo, amsData, casting and lastActivityTime are shared
 * state read by the later playback methods. Each timer must be stopped before it is restarted, and
 * onCleared stops both.
 */
package jp.co.valvilio.nba.screen.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.binding.launchSafely
import app.binding.toSingleEvent
import app.block.BlockViewModel
import app.cast.CastController
import app.cast.ContentType
import app.cast2.CastStateStore
import app.dialog.PlayerSettingsSheet
import app.api.UserApi
import app.binding.toInt
import app.favorite.AppPreferences
import app.favorite.LoginStatusHolder
import app.model.DatetimeResponse
import app.model.EventResponse
import app.model.LiveStatusResponse
import app.model.SimpleResponse
import app.nba.model.ApiErrorCode
import app.model.StreamResponse
import app.nba.model.BroadcastState
import app.nba.model.PlaybackSpeed
import app.nba.model.PurchasedItem
import app.player2.PlaybackAction
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.kotlin.addTo
import app.view.binding.PlayButtonView
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.ReportUserSaveFailedException
import jp.co.valvilio.nba.exception.SimultaneousViewingLimitsException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so ViewModelFactory is the only place here that creates an instance
 * with its eventId. Many steps are handed off to helper launchers and coroutines that receive this
 * instance.
 */
class EventViewModel private constructor(val eventId: Int) : BlockViewModel() {

    /**
     * One status stream shared by playback registration, chat reporting, the simultaneous-viewing
     * check and data loads. Observers switch on the subclass.
     */
    sealed class RegistrationState {
        object Loading : RegistrationState()
        object Success : RegistrationState()
        /**
         * Posted when the account's viewing devices already reach maxDeviceNumber and this
         * device's id is not among them.
         */
        data class DeviceRegistrationError(val maxDeviceNumber: Int) : RegistrationState()
        /**
         * retryAction and cancelAction are optional callbacks. The simultaneous-viewing error sets
         * neither of them.
         */
        data class Error(
            val error: ErrorResponse,
            val retryAction: (() -> Unit)? = null,
            val cancelAction: (() -> Unit)? = null
        ) : RegistrationState()
    }

    /**
     * Starts as Idle. saveEventCoroutine posts Report after a successful report, and
     * resetChatAction puts the stream back to Idle.
     */
    sealed class ChatAction {
        object Idle : ChatAction()
        data class Report(val textMessageModel: TextMessageModel) : ChatAction()
        data class Block(val textMessageModel: TextMessageModel) : ChatAction()
        data class UnBlock(val textMessageModel: TextMessageModel) : ChatAction()
    }

    /**
     * Bundles the arguments of requestPlayback so the same value can reach nextAction, directly or
     * after device registration.
     */
    data class PlaybackRequest(
        val data: PlaybackInfo,
        val playButtonType: PlayButtonView.PlayButtonType,
        val allowToUseCellular: Boolean
    )

    data class PlaybackInfo(
        val serverTime: DatetimeResponse.DatetimeData,
        val eventData: EventResponse.EventData,
        val purchaseData: PurchasedItem?
    )

    /**
     * Read after EventSubmitCoroutine returns in loadAmsData, and by resumeAfterIdle. When it is
     * null, the long-idle path of resumeAfterIdle returns without acting.
     */
    var amsData: AmsData? = null
    /**
     * Replaced on every Connected cast state, after the previous controller is released. It is
     * released again in onCleared.
     */
    var session: CastController? = null
    var playbackSpeed = PlaybackSpeed.Speed_1_00
    var paused = false
    /**
     * When true, playFromResumePosition sends no resume position.
     */
    var casting = false

    data class AmsData(val ams: StreamResponse.StreamData, val resource: EventResponse.EventResource)
    data class ChangeContentRequest(val source: PlayerSettingsSheet.Source, val eventData: EventResponse.EventData)

    val registrationState = MutableLiveData<RegistrationState>()
    val playbackInfo = MutableLiveData<PlaybackInfo>()
    val streamInfo = MutableLiveData<LiveStatusResponse.LiveStatusData>()

    val loading = MutableLiveData<Boolean>()
    val blockedUserIds = MutableLiveData<List<Int>>()

    val chatActions = MutableLiveData<ChatAction>(ChatAction.Idle)

    /**
     * Kept private so that callers can only post through onContentChanged and can only observe the
     * toSingleEvent wrapper.
     */
    private val contentChangeRequests = MutableLiveData<ChangeContentRequest>()
    val contentChanges: LiveData<ChangeContentRequest> = contentChangeRequests.toSingleEvent()

    val playbackToken = MutableLiveData<String>()

    /**
     * Emptied by clearSubscriptions and disposed in onCleared. The init subscription goes to
     * disposables instead, so it is not part of this bag.
     */
    private val subscriptions = DisposableBag()

    /**
     * Timer and task that call loadResource on each tick. Both are guarded by the synchronized
     * start and stop methods.
     */
    private var positionTimer: Timer? = null
    private var positionTask: TimerTask? = null

    /**
     * Timer and task that run PlaybackPositionTask with a main-looper handler.
     */
    private var progressTimer: Timer? = null
    private var progressTask: TimerTask? = null

    /**
     * resumeAfterIdle measures the idle time from this value.
     */
    internal var lastActivityTime: Date = Date()

    init {
        // Each login status emission posts its isLoggedIn flag to loading.
        LoginStatusHolder.loginStatus
            .subscribe { loading.postValue(it.isLoggedIn) }
            .addTo(disposables)
        // The session is only replaced on Connected. Other session states leave the current
        // controller in place.
        CastStateStore.observeSessionState(viewModelScope) {
            if (it is CastStateStore.SessionState.Connected) {
                session?.release()
                session = CastController(it.castSession)
            }
        }
    }

    private fun startPlaybackWithDevice(
        deviceId: String,
        playbackData: PlaybackRequest,
        maxDeviceNumber: Int,
        nextAction: (PlaybackRequest) -> Unit
    ) {
        // Loading is posted before the launch, so observers see it before any result that
        // LiveChatTokenLauncher posts.
        registrationState.postValue(RegistrationState.Loading)
        viewModelScope.launchSafely { LiveChatTokenLauncher(deviceId, this@EventViewModel, maxDeviceNumber, nextAction, playbackData).launch() }
    }

    private fun loadResource(resourceId: Int) {
        // Called from the position timer's background thread. The work itself runs inside
        // viewModelScope.
        viewModelScope.launchSafely(EventScreenLaunchCoroutine(resourceId, this))
    }

    fun isEventActive(): Boolean {
        // Returns false when no cast session has connected yet.
        return session?.isCasting(ContentType.Event, eventId) ?: false
    }

    fun reloadPlaybackState() {
        registrationState.postValue(RegistrationState.Loading)
        viewModelScope.launchSafely {
            PlaybackInfoLoadCoroutine(this@EventViewModel).invoke(this)
        }
    }

    fun requestPlayback(
        data: PlaybackInfo,
        playButtonType: PlayButtonView.PlayButtonType,
        allowToUseCellular: Boolean,
        nextAction: (PlaybackRequest) -> Unit
    ) {
        val request = PlaybackRequest(data, playButtonType, allowToUseCellular)
        registrationState.postValue(RegistrationState.Loading)
        viewModelScope.launchSafely {
            // The device list is fetched on IO. After withContext returns, the code resumes on the
            // viewModelScope dispatcher, so nextAction runs there.
            val (devices, error) = withContext(Dispatchers.IO) { LoginAndFetchCoroutine(this).invoke() }
            devices?.let {
                val appPreferences = AppPreferences(NbaApplication.nbaApplication)
                val deviceId = appPreferences.deviceUniqueId
                val maxDeviceNumber = it.data.maxDeviceNumber
                // Matches each viewing device's token against this install's deviceUniqueId.
                val isDeviceAdded = it.data.viewingDevices.any { device -> device.token == deviceId }

                when {
                    isDeviceAdded -> {
                        registrationState.postValue(RegistrationState.Success)
                        nextAction(request)
                        return@launchSafely
                    }
                    it.data.viewingDevices.size < maxDeviceNumber -> {
                        startPlaybackWithDevice(deviceId, request, maxDeviceNumber, nextAction)
                        return@launchSafely
                    }
                    else -> {
                        registrationState.postValue(RegistrationState.DeviceRegistrationError(maxDeviceNumber))
                    }
                }
            }
            // When the device fetch returns an error, playback is still allowed: Success is posted
            // and nextAction runs.
            if (error != null) {
                registrationState.postValue(RegistrationState.Success)
                nextAction(request)
            }
        }
    }

    fun blockChatUser(textMessageModel: TextMessageModel) {
        // Messages without an integer user id are ignored.
        textMessageModel.userIdAsInt?.also{
            viewModelScope.launchSafely { SaveBlockUserCoroutine(it, this@EventViewModel, textMessageModel).invoke() }
        }
    }

    fun reportChatMessage(textMessageModel: TextMessageModel) {
        // Delegates to saveEventCoroutine. Messages without an integer user id send nothing.
        textMessageModel.userIdAsInt?.let {
            saveEventCoroutine(it, textMessageModel)
        }
    }

    fun playFromResumePosition(resumePosition: Int?, shouldOverrideViewRights: Boolean) {
        // Without a login session it returns silently and posts no state.
        if (!LoginHelper.hasSession) return
        playbackInfo.value?.eventData?.also { eventData ->

            val broadcastState = streamInfo.value?.let {
                BroadcastState.fromApiKey(it.liveStatus)
            } ?: BroadcastState.VOD

            // Live content and casting start without a resume position.
            val position = if (broadcastState.isLive() || casting || resumePosition == null) {
                null
            } else {
                // The conversion truncates, so 90500 ms becomes 90 seconds.
                TimeUnit.MILLISECONDS.toSeconds(resumePosition.toLong()).toInt()
            }

            // shouldOverrideViewRights is passed as isSimultaneousViewing, which becomes startFlg
            // in the launch call.
            checkSimultaneouslyViewing(eventData, position, shouldOverrideViewRights)
        }
    }

    /**
     * チャットのメッセージを通報し、結果を通知します。
     */
    fun saveEventCoroutine(userId: Int, message: TextMessageModel) {
        // Runs on IO, which is why every result uses postValue.
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // The session is refreshed first, so the report call is made with a current
                    // session.
                    LoginHelper.refreshSessionIfNeeded()
                    val apiClient = UserApi()
                    val response = apiClient.reportMessage(
                        userId,
                        message.channelId,
                        message.messageId,
                        message.message
                    )

                    // The first branch is the success code. The second maps to
                    // ReportUserSaveFailedException, and any other code is wrapped as
                    // ApiErrorException.
                    when(response.error.code) {
                        10000000 -> {
                            // Success is posted before the Report chat action, so observers see
                            // the registration result first.
                            registrationState.postValue(RegistrationState.Success)
                            chatActions.postValue(ChatAction.Report(message))
                        }
                        10118001 ->   // ユーザー保存できなかった場合
                            registrationState.postValue(RegistrationState.Error(error = ErrorResponse.fromThrowable(NbaApplication.appContext, ReportUserSaveFailedException(response)), retryAction = {unblockChatUser(message)}))
                        else ->                // API失敗した場合
                            registrationState.postValue(
                                RegistrationState.Error(
                                    error = ErrorResponse.fromThrowable(
                                        NbaApplication.appContext,
                                        ApiErrorException(response)
                                    ),
                                    retryAction = { unblockChatUser(message) }))

                    }
                } catch (e: Exception) {
                    // APIの実行結果の例外を特定した場合だけ処理を実行
                    val error = if (e is ApiErrorException) e.mapToSpecific() ?: e else e

                    // API失敗した場合も含めて例外を送出させる
                    registrationState.postValue(
                            RegistrationState.Error(
                                    error = ErrorResponse.fromThrowable(NbaApplication.appContext, error),
                                    retryAction = { unblockChatUser(message) })
                    )
                }
            }
        }
    }

    /**
     * 同時視聴の状態を確認します
     */
    fun checkSimultaneouslyViewing(event: EventResponse.EventData, delayTime: Int?, isSimultaneousViewing: Boolean) {
        // runCatching discards every failure, including a failed refresh, a failed call or a
        // failed SimpleResponse cast. In those cases nothing is posted.
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                runCatching {
                    // 登録済みで、セッションの有効期限が切れている場合　トークンの更新をします。
                    LoginHelper.refreshSessionIfNeeded()
                    (UserApi().launchEvent(
                        eventId = event.eventId,
                        resumeData = delayTime,
                        startFlg = isSimultaneousViewing.toInt(),
                        deviceId = AppPreferences(NbaApplication.appContext).deviceUniqueId
                    ) as SimpleResponse).takeIf { it.status == ApiErrorCode._601.statusCode }?.also {
                        // 同時視聴の上限に達した場合はエラーを通知する
                        registrationState.postValue(
                                RegistrationState.Error(
                                        error = ErrorResponse.fromThrowable(
                                                NbaApplication.appContext,
                                                SimultaneousViewingLimitsException(it)
                                        )
                                )
                        )

                        // The position updates are stopped only when the simultaneous-viewing
                        // limit is hit. Other responses leave them running.
                        stopPositionUpdates()

                    }

                }
            }
        }
    }

    fun unblockChatUser(textMessageModel: TextMessageModel) {
        textMessageModel.userIdAsInt?.also {
            // Users without an integer id are ignored. Otherwise BlockUserDeleteLauncher does the
            // work in viewModelScope.
            viewModelScope.launchSafely { BlockUserDeleteLauncher(it, this@EventViewModel, textMessageModel).launch() }
        }
    }

    fun startProgressUpdates(player: RExoPlayer) {
        // Any running progress timer is stopped first, so only one exists at a time.
        stopProgressUpdates()
        // The main-looper handler lets PlaybackPositionTask, which runs on the timer thread, hand
        // work back to the main thread.
        val handler = Handler(Looper.getMainLooper())
        val timer = Timer()
        progressTimer = timer
        val task = PlaybackPositionTask(handler, this, player)
        // The first run comes after one interval (120000 ms), then repeats at that interval.
        timer.schedule(task, updateIntervalMillis, updateIntervalMillis)
        progressTask = task
    }

    /**
     * Synchronized because stopPositionUpdates is also called from an IO coroutine in
     * checkSimultaneouslyViewing and from onCleared.
     */
    @Synchronized
    fun startPositionUpdates(resourceId: Int) {
        stopPositionUpdates()
        val timer = Timer()
        positionTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                loadResource(resourceId)
            }
        }
        timer.schedule(task, updateIntervalMillis, updateIntervalMillis)
        positionTask = task
    }

    fun stopProgressUpdates() {
        // Both the timer and the task are cancelled and the fields cleared. With nothing
        // scheduled, the null checks make this a no-op.
        progressTimer?.cancel()
        progressTask?.cancel()
        progressTimer = null
        progressTask = null
    }

    @Synchronized
    fun stopPositionUpdates() {
        positionTimer?.cancel()
        positionTask?.cancel()
        positionTimer = null
        positionTask = null
    }

    fun resumeAfterIdle(resumePosition: Long, afterAction: ((PlaybackAction) -> Unit)? = null) {
        // Example: with the last activity 6 minutes ago, diff is 360000 and the
        // SaveWatchDateLauncher path runs. With 4 minutes, Restart(resumePosition, false) is sent.
        val diff = Date().time - lastActivityTime.time
        // Within five minutes of the last activity, playback restarts directly.
        if (diff > 300000L) {
            // If playback info or AMS data is missing, it returns without calling afterAction.
            val data = playbackInfo.value ?: return
            data.eventData ?: return
            val amsData = amsData ?: return
            val resource = amsData.resource
            val resourceId = resource.resourceId
            viewModelScope.launchSafely {
                // afterAction and resumePosition are handed to SaveWatchDateLauncher rather than
                // invoked here.
                SaveWatchDateLauncher(resourceId, this@EventViewModel, afterAction, resumePosition).launch()
            }
        } else {
            afterAction?.invoke(PlaybackAction.Restart(resumePosition, false))
        }
    }

    fun onContentChanged(source: PlayerSettingsSheet.Source, eventData: EventResponse.EventData) {
        // Uses postValue, so it can be called from any thread.
        contentChangeRequests.postValue(ChangeContentRequest(source, eventData))
    }

    fun resetChatAction() {
        chatActions.postValue(ChatAction.Idle)
    }

    fun fetchLatestData() {
        // Loading is posted first. EventLoadCoroutine then runs on IO.
        registrationState.postValue(RegistrationState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO, EventLoadCoroutine(this@EventViewModel))
        }
    }

    fun loadAmsData(
        eventData: EventResponse.EventData,
        resource: EventResponse.EventResource,
        showLoading: Boolean,
        completion: (AmsData) -> Unit
    ) {
        // When showLoading is false, no Loading state is posted.
        if (showLoading) {
            registrationState.postValue(RegistrationState.Loading)
        }
        viewModelScope.launchSafely {
            withContext(
                Dispatchers.IO,
                EventSubmitCoroutine(resource, this@EventViewModel, eventData, showLoading, completion)
            )
            // completion is also passed to EventSubmitCoroutine. Here it runs with amsData if that
            // field is non-null once the IO work returns.
            amsData?.also(completion)
        }
    }

    fun clearSubscriptions() {
        // clear keeps the bag usable for new subscriptions, unlike dispose in onCleared. The
        // blocked-user list is then reloaded on IO.
        subscriptions.clear()
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO, BlockedUserLoadCoroutine(this@EventViewModel))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both timers are stopped, so no later tick calls back into this cleared instance.
        stopPositionUpdates()
        stopProgressUpdates()
        session?.release()
        session = null
        subscriptions.dispose()
    }

    class ViewModelFactory(private val eventId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EventViewModel(eventId) as T
        }
    }

    companion object {
        /**
         * Two minutes, or 120000 ms. Both timers use it as their initial delay and their period.
         */
        private val updateIntervalMillis = TimeUnit.MINUTES.toMillis(2)
    }
}
