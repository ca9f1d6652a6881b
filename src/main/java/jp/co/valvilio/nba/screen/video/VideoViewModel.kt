/*
 * Backs the video detail screen: it loads a video with server time, related videos, a subscription
 * and blocked user ids into videoData, then fetches the video's comment thread into relatedVideos.
 * Playback and download requests go through a device check against user settings before a
 * PlaybackRequest is posted to playbackEvents. uiEvents carries Loading, Ready and error states
 * around each network call. downloadState combines videoData with the stored download row for this
 * video and signed-in user. A Timer started with the player refreshes the resume position every
 * two minutes, fetching a new DRM license only after five minutes, and onCleared stops it and
 * releases the cast controller.
 */
package jp.co.valvilio.nba.screen.video

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.cast.CastController
import app.cast.ContentType
import app.cast2.CastStateStore
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import app.databinding.VideoDetailBinding
import app.nba.model.HighlightType
import app.nba.model.PurchasedItem
import app.download2.DownloadStatus
import app.binding.LiveDataHolder
import app.binding.addIfAbsent
import app.binding.isZero
import app.binding.launchSafely
import app.binding.removeIfPresent
import app.binding.setSafeClickListener
import app.binding.tryLoad
import app.binding.zipLiveData
import app.block.BlockViewModel
import app.block.ContentFavorite
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.db.DownloadDatabase
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.DatetimeResponse.DatetimeData
import app.model.StreamResponse.StreamData
import app.model.VideoResponse2
import app.model.VodItem
import api.ErrorResponse
import app.api.ConfigService
import app.api.StandingsService
import app.api.DrmApi
import app.api.ForumApi
import app.api.UserApi
import app.api.VideoRepository
import app.nba.model.DeviceFormFactor
import app.binding.toInt
import app.persistence.DownloadEntity
import app.player2.PlaybackAction
import io.reactivex.rxjava3.kotlin.addTo
import jp.co.valvilio.nba.screen.video.AppPreferencesProvider
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder

/**
 * The constructor is private, so instances come only from Factory; videoId is fixed for the
 * instance's life and keys the download lookup, the video and related-video fetches, and the
 * favorite post.
 */
class VideoViewModel private constructor(
    val videoId: Int,
    private val database: DownloadDatabase,
) : BlockViewModel(), ContentFavorite {

    companion object {
        /**
         * Two minutes, used as both the first delay and the period of the progress timer.
         */
        private val AUTO_REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Snapshot of one completed reload; isReload is true when it came from resetAndReload and
     * false for a plain reload() call.
     */
    data class VideoData(
        val serverTime: DatetimeData,
        val videoData: VideoResponse2.VideoData,
        val relatedVideoList: List<VideoResponse2.VideoData>,
        val isReload: Boolean,
        val linkedContent: LinkedContent?,
        val purchasedItem: PurchasedItem?,
    )

    /**
     * Tags each relatedVideos emission; the code here only ever emits Refreshed, both for a fresh
     * comment page and for the emptied list in resetAndReload.
     */
    enum class RefreshType { Refreshed, Posted, Loaded }

    /**
     * Pairs a game item and a highlight item with the string resource that titles the link; the
     * two subclasses differ only in that default title.
     */
    sealed class LinkedContent(
        open val game: VodItem?,
        open val highlight: VodItem?,
        @StringRes open val titleResId: Int,
    ) {
        data class Normal(
            override val game: VodItem?,
            override val highlight: VodItem?,
            @StringRes override val titleResId: Int = R.string.linked_normal_highlight
        ) : LinkedContent(game, highlight, titleResId)

        data class Long(
            override val game: VodItem?,
            override val highlight: VodItem?,
            @StringRes override val titleResId: Int = R.string.linked_long_highlight
        ) : LinkedContent(game, highlight, titleResId)
    }

    data class AmsData(val ams: StreamData)

    /**
     * Screen state stream: each network method posts Loading first and Ready or an error at the
     * end; the Error retry lambdas set here re-run requestPlayback or reload, and cancelAction is
     * always null in this class.
     */
    sealed class UiEvent {
        object Loading : UiEvent()
        object Ready : UiEvent()
        data class DeviceRegistrationError(val maxDeviceNumber: Int) : UiEvent()
        data class Error(
            val error: ErrorResponse,
            val retryAction: (() -> Unit)? = null,
            val cancelAction: (() -> Unit)? = null,
        ) : UiEvent()
    }

    /**
     * Derived only in downloadState below from the stored row's status ordinal and the video's
     * downloadable flag.
     */
    sealed class DownloadState {
        object NotStarted : DownloadState()
        data class Downloading(val entity: DownloadEntity) : DownloadState()
        data class Downloaded(val entity: DownloadEntity) : DownloadState()
        data class Error(val entity: DownloadEntity, val throwable: Throwable?) : DownloadState()
        object Downloadable : DownloadState()
    }

    enum class PlaybackType {
        PLAYBACK,
        DOWNLOAD;
    }

    /**
     * isPlayback is false only when the device list is full and type is PLAYBACK, or when the
     * device is unlisted, the list has room and type is DOWNLOAD; every other post sets it true.
     */
    data class PlaybackRequest(
        val type: PlaybackType,
        val data: VideoData,
        val isPlayback: Boolean,
    )

    val uiEvents: MutableLiveData<UiEvent> = MutableLiveData()
    val videoData: MutableLiveData<VideoData?> = MutableLiveData()
    val relatedVideos: MutableLiveData<Pair<RefreshType, MutableList<VideoDetailCommentViewModel>>> =
        MutableLiveData()
    val loginStatus: MutableLiveData<Boolean> = MutableLiveData()
    val enabled: MutableLiveData<Boolean> = MutableLiveData()
    val playbackEvents: MutableLiveData<PlaybackRequest> = MutableLiveData()
    val playbackToken: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled by reload only when a session exists; while it is null, containsUserId answers false
     * and updateBlockedUser does nothing.
     */
    val blockedUserIds: MutableLiveData<MutableList<Int>> = MutableLiveData()

    private var progressTimer: Timer? = null
    private var progressTask: TimerTask? = null

    private var pageCount = 1
    /**
     * Starts at construction time, so refreshResumePosition skips the license fetch for the first
     * five minutes; it moves forward only after a license fetch completes.
     */
    internal var lastRefreshed = Date()
    /**
     * Keeps refresh from running twice at once; set inside the coroutine, cleared in finally, and
     * forced false by resetAndReload.
     */
    private var isBusy = false
    /**
     * Replaced whenever the cast session store reports Connected, with the previous controller
     * released first.
     */
    var player: CastController? = null
    /**
     * Written by loadVideo on the IO dispatcher and then handed to its completion.
     */
    var amsData: AmsData? = null

    private val appPreferences by lazy { AppPreferencesProvider() }

    /**
     * Combined through zipLiveData from the current videoData and the download row for this video
     * and login user; the user's sequential id is read once, when the ViewModel is built. Example:
     * signed in with a row whose status is Complete gives Downloaded; no row and a downloadable
     * video gives Downloadable.
     */
    val downloadState: LiveData<DownloadState> = LiveDataHolder.zipLiveData(
        videoData,
        database.getDownloadDao().observeByContentId(
            videoId,
            appPreferences.loginUserSequentialId
        )
    ) { videoData, entity ->
        when {
            // Sign-in is checked first, so a signed-out user gets NotStarted even when a row
            // exists.
            !AppUtil.isLoggedIn() -> DownloadState.NotStarted
            entity != null ->
                when (entity.status) {
                    // In-flight and halted statuses, Pause and Stop included, all count as
                    // Downloading; statuses are matched by enum ordinal, so reordering
                    // DownloadStatus changes this mapping.
                    DownloadStatus.InProgress.ordinal,
                    DownloadStatus.Queuing.ordinal,
                    DownloadStatus.Start.ordinal,
                    DownloadStatus.Pause.ordinal,
                    DownloadStatus.Stop.ordinal -> {
                        DownloadState.Downloading(entity = entity)
                    }
                    DownloadStatus.Complete.ordinal -> DownloadState.Downloaded(entity)
                    DownloadStatus.Error.ordinal -> DownloadState.Error(entity, null)
                    else ->
                        when {
                            // A status outside the listed ones falls back to the same downloadable
                            // check as having no row at all.
                            videoData?.videoData?.isDownloadable() == true -> DownloadState.Downloadable
                            else -> DownloadState.NotStarted
                        }
                }
            videoData?.videoData?.isDownloadable() == true -> DownloadState.Downloadable
            else -> DownloadState.NotStarted
        }
    }

    init {
        // Mirrors the shared login stream into loginStatus; the subscription is added to
        // disposables so it ends with the ViewModel.
        LoginStatusHolder.loginStatus.subscribe { state ->
            loginStatus.postValue(state.isLoggedIn)
        }.addTo(disposables)
        // Runs in viewModelScope, so observation stops when the ViewModel is cleared.
        CastStateStore.observeSessionState(viewModelScope) { status ->
            if (status is CastStateStore.SessionState.Connected) {
                player?.release()
                player = CastController(status.castSession)
            }
        }
    }

    /**
     * True only when a cast controller exists and reports this video id as the video being cast.
     */
    val isVideoPlaying: Boolean
        get() = player?.isCasting(
            contentType = ContentType.Video,
            contentId = videoId
        ) ?: false

    override fun onCleared() {
        super.onCleared()

        // The timer holds the player and posts to the main looper, so it must stop before the
        // ViewModel goes away.
        stopProgressTimer()

        player?.release()
        player = null
    }

    fun containsUserId(userId: Int) = blockedUserIds.value?.contains(userId) ?: false

    /**
     * Reloads page 1 of the current video's comment thread and replaces relatedVideos; it returns
     * without doing anything while another refresh runs, before videoData is set, or when the
     * thread id is zero.
     */
    fun refresh() {
        if (isBusy) return

        videoData.value?.videoData?.let { video ->
            if (video.threadId.isZero()) return

            uiEvents.postValue(UiEvent.Loading)

            viewModelScope.launchSafely {
                try {
                    isBusy = true
                    val response = ForumApi().fetchThreadPosts(
                        threadId = video.threadId,
                        limit = null,
                        page = 1
                    )
                    // Only a response with this exact error code is used; any other code leaves
                    // the list and pageCount as they were, and Ready is still posted.
                    if (response.error.code == 10000000) {
                        val comments = response.commentData
                            .commentList
                            .map {
                                // Each comment gets its own view model holding this shared one,
                                // and the server time is converted once per comment; it is null if
                                // videoData has been cleared meanwhile.
                                VideoDetailCommentViewModel(
                                    sharedViewModel = this@VideoViewModel,
                                    data = MutableLiveData(it),
                                    serverTime = videoData.value?.serverTime?.toCalendar(),
                                )
                            }
                        relatedVideos.postValue(Pair(RefreshType.Refreshed, comments.toMutableList()))
                        pageCount = 1
                    }
                } catch (t: Throwable) {
                    // The current list stays as it is on failure
                } finally {
                    // Runs on success, failure and unused responses alike, so Loading is always
                    // closed and the busy flag released.
                    uiEvents.postValue(UiEvent.Ready)
                    isBusy = false
                }
            }
        }
    }

    /**
     * Fetches user settings on IO, then branches: a device already listed posts a playable
     * request; a list at or above maxDeviceNumber reports the registration error; otherwise
     * PLAYBACK registers the device first and DOWNLOAD posts at once. Example: with
     * maxDeviceNumber 3 and three other devices listed, the limit branch runs; with two,
     * registration runs.
     */
    fun requestPlayback(type: PlaybackType, data: VideoData) {
        uiEvents.postValue(UiEvent.Loading)

        viewModelScope.launchSafely {
            // The pair is read as a result and a throwable, and each branch below runs only when
            // its value is non-null.
            val (simultaneousLimits, throwable) = withContext(Dispatchers.IO) {
                tryLoad {
                    UserApi().fetchSettings()
                }
            }
            simultaneousLimits?.let {
                val deviceUniqueId = appPreferences.deviceUniqueId
                val maxDeviceNumber = it.data.maxDeviceNumber
                val foundInDevices =
                    it.data.viewingDevices.any { d -> d.token == deviceUniqueId }
                if (foundInDevices) {
                    playbackEvents.postValue(
                        PlaybackRequest(
                            type = type,
                            data = data,
                            isPlayback = true
                        )
                    )
                    uiEvents.postValue(UiEvent.Ready)
                    return@launchSafely
                } else if (it.data.viewingDevices.size >= maxDeviceNumber) {
                    if (type == PlaybackType.PLAYBACK) {
                        playbackEvents.postValue(
                            PlaybackRequest(
                                type = type,
                                data = data,
                                isPlayback = false
                            )
                        )
                    }
                    uiEvents.postValue(UiEvent.DeviceRegistrationError(maxDeviceNumber))
                    return@launchSafely
                } else {
                    when (type) {
                        PlaybackType.PLAYBACK -> {
                            // registerDevice posts its own Loading and final events, so no Ready
                            // is posted here.
                            registerDevice(deviceUniqueId, type, data, maxDeviceNumber)
                        }
                        PlaybackType.DOWNLOAD -> {
                            playbackEvents.postValue(
                                PlaybackRequest(
                                    type = type,
                                    data = data,
                                    isPlayback = false
                                )
                            )
                            uiEvents.postValue(UiEvent.Ready)
                        }
                    }
                }
            }
            throwable?.let {
                val er =
                    ErrorResponse.fromThrowable(NbaApplication.appContext, throwable)
                // Only this status gets a retry that re-runs requestPlayback; any other failure
                // still posts a request with isPlayback true and closes Loading.
                if (er.status == 503) {
                    uiEvents.postValue(
                        UiEvent.Error(
                            error = er,
                            retryAction = { requestPlayback(type, data) },
                            cancelAction = null
                        )
                    )
                } else {
                    playbackEvents.postValue(
                        PlaybackRequest(
                            type = type,
                            data = data,
                            isPlayback = true
                        )
                    )
                    uiEvents.postValue(UiEvent.Ready)
                }
            }
        }
    }

    /**
     * Reached only from requestPlayback's branch where the device is unlisted, the list has room,
     * and type is PLAYBACK.
     */
    private fun registerDevice(
        deviceUniqueId: String,
        type: PlaybackType,
        data: VideoData,
        maxDeviceNumber: Int
    ) {
        uiEvents.postValue(UiEvent.Loading)
        viewModelScope.launchSafely {
            val (_, throwable) = withContext(Dispatchers.IO) {
                tryLoad {
                    UserApi().registerDevice(deviceUniqueId)
                }
            }
            throwable?.let {
                val er =
                    ErrorResponse.fromThrowable(NbaApplication.appContext, throwable)
                // This code posts the same device-limit event as the full-list branch; other
                // failures get an Error whose retry starts again from requestPlayback, so the
                // device list is checked afresh.
                if (er.code == 10119002) {
                    uiEvents.postValue(UiEvent.DeviceRegistrationError(maxDeviceNumber))
                } else {
                    uiEvents.postValue(
                        UiEvent.Error(
                            error = er,
                            retryAction = { requestPlayback(type, data) },
                            cancelAction = null
                        )
                    )
                }
                return@launchSafely
            }

            playbackEvents.postValue(
                PlaybackRequest(
                    type = type,
                    data = data,
                    isPlayback = true
                )
            )
            uiEvents.postValue(UiEvent.Ready)
        }
    }

    /**
     * Runs three sequential IO steps: video plus config, related videos plus standings, then
     * blocked ids when a session exists. A throw from any of them lands in the catch as one Error
     * whose retry repeats the same isReload.
     */
    fun reload(isReload: Boolean = false) {
        uiEvents.postValue(UiEvent.Loading)
        viewModelScope.launchSafely {
            try {
                val (vodData, serverTime) = withContext(Dispatchers.IO) {
                    val vd = VideoRepository().fetchVideoForDevice(videoId, DeviceFormFactor.detect())
                    val st = ConfigService().fetchConfig()
                    vd to st
                }
                // Related videos (video/list_relation) and the current subscription
                // (user/subscriptions/current) come from their own APIs.
                val (related, subscription) = withContext(Dispatchers.IO) {
                    VideoRepository().fetchRelatedVideos(videoId) to StandingsService().fetchStandings()
                }
                // The blocked users' ids (user/block/id_list, with a session only, as the news page loads them) hide their comments.
                val blocked = withContext(Dispatchers.IO) { if (LoginHelper.hasSession) UserApi().fetchBlockedUserIds() else null }
                // Back on the main thread here, so setValue is allowed; without a session the
                // previous list is kept.
                blocked?.let { blockedUserIds.value = it.data.idList.toMutableList() }

                // When the response has no data, videoData and the comments stay as they were, yet
                // Ready is still posted.
                vodData.data?.let { data ->
                    // Set at once (this runs on the main thread): refresh() below reads videoData.value for the thread id.
                    this@VideoViewModel.videoData.setValue(
                        VideoData(
                            serverTime = serverTime.data,
                            videoData = data,
                            relatedVideoList = related.data.videoList,
                            isReload = isReload,
                            linkedContent = data.toLinkedContent(),
                            purchasedItem = subscription.toSubscription()
                        )
                    )
                    // refresh returns at once if an earlier refresh is still marked busy, so the
                    // comments may not follow this reload.
                    refresh()
                }
                uiEvents.postValue(UiEvent.Ready)
            } catch (t: Throwable) {
                uiEvents.postValue(
                    UiEvent.Error(
                        error = ErrorResponse.fromThrowable(
                            NbaApplication.appContext, t
                        ),
                        retryAction = {
                            reload(isReload)
                        },
                        cancelAction = null
                    )
                )
            }
        }
    }


    /**
     * Walks every tag and keeps the result of the last tag whose key matches one of the two
     * highlight keys; other tags keep the current value, so no match yields null. Example: tags
     * [NORMAL key, other] give the NORMAL mapping, while [NORMAL key, LONG key] give the LONG one.
     */
    private fun VideoResponse2.VideoData.toLinkedContent(): LinkedContent? {
        var linkedContent: LinkedContent? = null
        tagList.forEach {
            linkedContent = when (it.tagKey) {
                HighlightType.NORMAL.key -> LinkedContent.Long(game, longHighlight)
                HighlightType.LONG.key -> LinkedContent.Normal(game, highlight)
                else -> linkedContent
            }
        }
        return linkedContent
    }

    fun onCheckboxChanged(
        checkbox: BounceCheckbox,
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>?,
        callback: (() -> Unit)?,
    ) {
        // Without a basicAction reference nothing is sent, and the checkbox keeps whatever state
        // the user set.
        basicAction ?: return

        // Sends the checkbox's new checked state as the wanted favorite state for this video.
        postFavorite(
            coroutineScope = viewModelScope,
            isFavorite = checkbox.isChecked,
            contentId = videoId,
            contentType = ContentFavorite.ContentType.Video,
            basicAction = basicAction,
            callback = { success ->
                // A failed request flips the checkbox back.
                if (!success) checkbox.isChecked = !checkbox.isChecked
                callback?.invoke()
            }
        )
    }

    fun onSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // Hides the pull-to-refresh spinner at once; reload then shows progress through uiEvents
        // instead.
        swipeRefreshLayout.isRefreshing = false
        resetAndReload()
    }

    /**
     * Converts milliseconds to whole seconds by truncation (90500 ms becomes 90), with null giving
     * 0; nothing is sent without a session or a loaded video.
     */
    fun resumePlayback(resumePosition: Int?, shouldOverrideViewRights: Boolean) {
        if (!LoginHelper.hasSession) return

        videoData.value?.videoData?.let { video ->
            val seconds =
                resumePosition?.let { TimeUnit.MILLISECONDS.toSeconds(resumePosition.toLong()) }
                    ?.toInt() ?: 0
            // Saves the position; a 601 answer (simultaneous viewing limit) shows its message and stops the progress timer; the video plays on.
            viewModelScope.launchSafely {
                SimultaneousLimitsLauncher(video, seconds, shouldOverrideViewRights, this@VideoViewModel).run()
            }
        }

    }

    /**
     * Clears isBusy so the refresh inside reload is not skipped, and posts an empty list first so
     * old comments disappear before new ones arrive.
     */
    fun resetAndReload() {
        pageCount = 1
        isBusy = false
        relatedVideos.postValue(Pair(RefreshType.Refreshed, mutableListOf()))
        reload(true)
    }

    fun bindPostForm(
        data: VideoData,
        binding: VideoDetailBinding,
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>?,
    ) {
        // The post button starts disabled and then follows the input; each call adds a further
        // TextWatcher to the same input.
        binding.commentFooter.clearButton.isEnabled = false
        binding.commentFooter.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Posting is only possible with some text entered
                binding.commentFooter.clearButton.isEnabled = !s.isNullOrBlank()
            }
        })
        // CommentPoster checks sign-in, profile, banned words and restriction before posting.
        binding.commentFooter.clearButton.setSafeClickListener(PostButtonClick(data, binding, this, basicAction))
    }

    /**
     * Stops any earlier timer first so only one runs; the TimerTask fires on the Timer's own
     * thread, so it posts to the main looper before reading the player position and
     * videoData.value.
     */
    fun startProgressTimer(rExoPlayer: RExoPlayer) {
        stopProgressTimer()

        val handler = Handler(Looper.getMainLooper())
        val timer = Timer()
        progressTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                handler.post {
                    // No afterAction is passed, so when a license fetch is due this call only
                    // moves lastRefreshed forward.
                    refreshResumePosition(rExoPlayer.currentPosition)
                }
            }
        }
        timer.schedule(task, AUTO_REFRESH_INTERVAL_MS, AUTO_REFRESH_INTERVAL_MS)
        progressTask = task
    }

    /**
     * Also fine with nothing running: both cancels are skipped and the fields are set to null.
     */
    fun stopProgressTimer() {
        progressTimer?.cancel()
        progressTask?.cancel()
        progressTimer = null
        progressTask = null
    }

    /**
     * Example: 240000 ms after lastRefreshed, afterAction gets Restart with the old token; at
     * 360000 ms a new license is fetched on IO, lastRefreshed is stamped and afterAction gets
     * RestartWithDrmInfo. Past the window with no loaded video, nothing happens and afterAction is
     * never called.
     */
    fun refreshResumePosition(
        resumePosition: Long,
        afterAction: ((PlaybackAction) -> Unit)? = null,
    ) {
        // Within five minutes of the last refresh, playback restarts without reloading
        if (Date().time - lastRefreshed.time <= 300000L) {
            afterAction?.invoke(
                PlaybackAction.Restart(
                    resumePosition = resumePosition,
                    forceUpdateDrmAuthToken = false
                )
            )
            return
        }
        videoData.value?.videoData?.let { video ->
            viewModelScope.launchSafely {
                val action = withContext(Dispatchers.IO) {
                    val license = DrmApi().fetchLicense(DrmApi.ContentType.Video, video.videoId)
                    PlaybackAction.RestartWithDrmInfo(resumePosition, license.data.token, vendorType = license.data.vendorType)
                }
                // Stamped only after the fetch returns, so if it throws, the next call tries
                // again.
                lastRefreshed = Date()
                afterAction?.invoke(action)
            }
        }
    }

    /**
     * Changes the held list in place and posts that same instance so observers are told of the
     * change.
     */
    fun updateBlockedUser(userId: Int, isBlock: Boolean) {
        val userIds = blockedUserIds.value ?: return
        if (isBlock) {
            userIds.addIfAbsent(userId)
        } else {
            userIds.removeIfPresent(userId)
        }
        blockedUserIds.postValue(userIds)
    }

    /**
     * Posts Loading and runs the refresh step on the IO dispatcher; no Ready is posted by this
     * method itself.
     */
    fun fetchVideoInfo() {
        uiEvents.postValue(UiEvent.Loading)

        viewModelScope.launchSafely {
            // The cast view observes playbackToken (user/auth/playback_token).
            withContext(Dispatchers.IO) { RefreshLambda(this@VideoViewModel)() }
        }
    }

    /**
     * Fetches the license on IO, stores it in amsData and, only when showLoading is set, posts
     * Ready from that thread; completion then runs back on the coroutine's dispatcher. If the
     * fetch throws, completion is not called.
     */
    fun loadVideo(
        videoData: VideoResponse2.VideoData,
        showLoading: Boolean,
        completion: (data: AmsData) -> Unit,
    ) {

        if (showLoading)
            uiEvents.postValue(UiEvent.Loading)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                amsData = AmsData(DrmApi().fetchLicense(DrmApi.ContentType.Video, videoData.videoId).data)
                if (showLoading) uiEvents.postValue(UiEvent.Ready)
            }

            amsData?.let { completion(it) }
        }
    }

    class Factory(
        private val videoId: Int,
        private val db: DownloadDatabase,
    ) : ViewModelProvider.Factory {
        /**
         * The unchecked cast returns a VideoViewModel whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VideoViewModel(
                videoId = videoId,
                database = db,
            ) as T
    }
}
