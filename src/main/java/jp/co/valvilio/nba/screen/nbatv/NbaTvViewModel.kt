/*
 * Drives the NBA TV screen: it loads stream and subscription data, checks this install against the
 * account's viewing-device limit before playback, and loads the on-air program and a two-day
 * schedule. Each load method posts a loading value, runs its network calls on Dispatchers.IO
 * inside viewModelScope, then posts a result or an error into a MutableLiveData the screen
 * observes. uiState carries loading, idle, error and device-limit states, while loadState and
 * scheduleState track the two schedule loads separately. Playback runs verifyDeviceLimit, then
 * optionally registerDevice, then launchDeviceCheck, which posts amsData. Calls that need auth run
 * LoginHelper.fetchAndStoreToken first.
 */
package jp.co.valvilio.nba.screen.nbatv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.ConfigService
import app.api.DrmApi
import app.api.StandingsService
import app.api.ScheduleService
import app.api.UserApi
import app.binding.formatDate
import app.binding.formatDateOnly
import app.binding.formatDay
import app.binding.formatEndDate
import app.binding.formatMonthDay
import app.binding.launchSafely
import app.block.BlockViewModel
import app.cast.CastController
import app.cast.ContentType
import app.cast2.CastStateStore
import app.player2.AmazonDeviceDetector
import api.ErrorResponse
import app.favorite.AppPreferences
import app.favorite.LoginStatusHolder
import app.nba.model.DeviceFormFactor
import app.model.StreamResponse
import app.model.VideoDetailResponse
import app.nba.model.ApiErrorCode
import app.nba.model.PurchasedItem
import media.StreamType
import io.reactivex.rxjava3.kotlin.addTo
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come from ViewModelFactory below.
 */
class NbaTvViewModel private constructor() : BlockViewModel() {

    companion object {
        private val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2L)
    }

    /**
     * Every uiState value is one of these; the retryAction in Error re-runs the method that
     * failed, and cancelAction is left null by every call here.
     */
    sealed class ViewState {
        data class DeviceRegistrationError(
            val maxDeviceNumber: Int,
        ) : ViewState()

        object LoadingState : ViewState()

        object IdleState : ViewState()

        data class Error(
            val error: ErrorResponse,
            val retryAction: (() -> Unit)? = null,
            val cancelAction: (() -> Unit)? = null,
        ) : ViewState()
    }

    /**
     * Posted only by launchDeviceCheck, pairing the fetched stream data with the cellular flag
     * passed into verifyDeviceLimit.
     */
    data class AmsData(
        val ams: StreamResponse.StreamData,
        val allowToUseCellular: Boolean,
    )

    /**
     * Shared by loadState and scheduleState; EmptyState means a 404 status or, for the schedule,
     * an empty list.
     */
    sealed class LoadState2 {
        object InProgressState : LoadState2()

        object LoadedState : LoadState2()

        object FailedState : LoadState2()

        object EmptyState : LoadState2()
    }

    /**
     * Posted by loadAmsData once both parallel requests finish; purchasedItem is whatever
     * toSubscription returns and may be null.
     */
    data class ViewData(
        val ams: StreamResponse.StreamData,
        val purchasedItem: PurchasedItem?,
    )

    val uiState = MutableLiveData<ViewState>()
    val isLoggedIn = MutableLiveData<Boolean>()
    val viewData: MutableLiveData<ViewData> =
        MutableLiveData<ViewData>()
    val amsData: MutableLiveData<AmsData> =
        MutableLiveData<AmsData>()
    val loadState = MutableLiveData<LoadState2>()

    val programDetail =
        MutableLiveData<VideoDetailResponse.VideoDetail>()
    val scheduleState = MutableLiveData<LoadState2>()

    /**
     * A programList row is either a date header (dateText set) or a program (program set), never
     * both as built in loadDayPrograms.
     */
    data class ProgramItem(
        val dateText: String? = null,
        val program: VideoDetailResponse.VideoDetail? = null,
    )
    val programList = MutableLiveData<List<ProgramItem>>()
    /**
     * Replaced on each Connected cast state after the previous controller is released, and
     * released again in onCleared.
     */
    var deviceSession: CastController? = null

    /**
     * Lazy, so AppPreferences is built only when verifyDeviceLimit first reads deviceUniqueId.
     */
    private val serviceProvider by lazy {
        AppPreferences(
            NbaApplication.appContext,
        )
    }

    init {
        // On Amazon devices the login stream is never subscribed, so isLoggedIn receives no value
        // there.
        if (!AmazonDeviceDetector.isAmazonDevice()) {
            val loginStatusObserver = LoginStatusHolder.loginStatus
                .subscribe { state ->
                    isLoggedIn.postValue(state.isLoggedIn)
                }
            loginStatusObserver.addTo(disposables)
        }
        // Only Connected states act; other states leave the current deviceSession in place.
        CastStateStore.observeSessionState(viewModelScope) { status ->
            if (status is CastStateStore.SessionState.Connected) {
                deviceSession?.release()
                deviceSession = CastController(status.castSession)
            }
        }
    }

    fun release() {}

    val isNbaTvAvailable: Boolean
        get() {
            // False when no cast session exists, even though isCasting would not be called in that
            // case.
            return deviceSession != null &&
                deviceSession?.isCasting(
                    ContentType.NbaTv,
                    null,
                ) == true
        }

    /**
     * Posts LoadingState, then either IdleState with fresh viewData or an Error whose retry calls
     * this method again.
     */
    fun loadAmsData() {
        uiState.postValue(ViewState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.fetchAndStoreToken()
                    // Stream data and purchase state are requested in parallel
                    val streamRequest = async {
                        DrmApi().fetchLicenseByProtocol(StreamType.Dash.apiKey, DeviceFormFactor.detect())
                    }
                    val purchaseRequest = async {
                        StandingsService().fetchStandings()
                    }
                    val ams = streamRequest.await().data
                    // Both requests start before either await, so total time is roughly the slower
                    // of the two rather than their sum.
                    val purchasedItem = purchaseRequest.await().toSubscription()
                    viewData.postValue(ViewData(ams, purchasedItem))
                    uiState.postValue(ViewState.IdleState)
                } catch (e: Exception) {
                    val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                    uiState.postValue(
                        ViewState.Error(error = error, retryAction = {
                            loadAmsData()
                        }),
                    )
                }
            }
        }
    }

    /**
     * Decides whether this install may play: already registered goes straight to the device check,
     * room left registers it first, and a full list posts DeviceRegistrationError.
     */
    fun verifyDeviceLimit(allowToUseCellular: Boolean) {
        uiState.postValue(ViewState.LoadingState)
        viewModelScope.launchSafely {
            // The fold packs success and failure into a Pair, so afterwards exactly one of first
            // and second is non-null.
            val token = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.fetchAndStoreToken()
                    UserApi().fetchSettings()
                }.fold(
                    onSuccess = { Pair(it, null) },
                    onFailure = { Pair(null, it) },
                )
            }
            token.first?.let {
                val refreshToken = serviceProvider.deviceUniqueId
                val maxDevice = it.data.maxDeviceNumber
                // A device whose token equals this install's unique id is already registered, so
                // registration is skipped and playback goes straight to the device check.
                if (it.data.viewingDevices.any { device ->
                        device.token == refreshToken
                    }
                ) {
                    uiState.postValue(ViewState.IdleState)
                    launchDeviceCheck(allowToUseCellular)
                    return@launchSafely
                }
                // Example: with maxDevice 3, two registered devices lead to registration, while
                // three post DeviceRegistrationError(3).
                if (it.data.viewingDevices.count() < maxDevice) {
                    registerDevice(
                        refreshToken,
                        allowToUseCellular,
                        maxDeviceNumber = maxDevice,
                    )
                } else {
                    uiState.postValue(ViewState.DeviceRegistrationError(maxDevice))
                }
            }

            // When the settings request fails, the device check still runs with the same cellular
            // flag.
            token.second?.let {
                launchDeviceCheck(allowToUseCellular)
                uiState.postValue(ViewState.IdleState)
            }
        }
    }

    /**
     * Fetches stream data with a fresh token and posts it as amsData; on failure the Error retry
     * repeats only this check, not the device-limit steps.
     */
    private fun launchDeviceCheck(allowToUseCellular: Boolean) {
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.fetchAndStoreToken()
                    val response = DrmApi().fetchLicenseByProtocol(StreamType.Dash.apiKey, DeviceFormFactor.detect())
                    amsData.postValue(AmsData(response.data, allowToUseCellular))
                    uiState.postValue(ViewState.IdleState)
                    setOverrideViewRight(true)
                    resetPlayback()
                } catch (e: Exception) {
                    val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                    uiState.postValue(
                        ViewState.Error(error = error, retryAction = {
                            launchDeviceCheck(allowToUseCellular)
                        }),
                    )
                }
            }
        }
    }

    /**
     * Registers deviceId, which verifyDeviceLimit supplies as the install's unique id;
     * maxDeviceNumber is used only to build the error state.
     */
    private fun registerDevice(
        deviceId: String,
        allowToUseCellular: Boolean,
        maxDeviceNumber: Int,
    ) {
        uiState.postValue(ViewState.LoadingState)
        viewModelScope.launchSafely {
            val response = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.fetchAndStoreToken()
                    UserApi().registerDevice(deviceId)
                }.fold(
                    onSuccess = { Pair(it, null) },
                    onFailure = { Pair(null, it) },
                )
            }
            response.first?.let {
                // This code means no further device can be registered
                if (it.error.code == 10119002) {
                    uiState.postValue(ViewState.DeviceRegistrationError(maxDeviceNumber))
                } else {
                    launchDeviceCheck(allowToUseCellular)
                }
            }
            // A failed registration request still continues to the device check rather than
            // posting an error.
            response.second?.let {
                launchDeviceCheck(allowToUseCellular)
                uiState.postValue(ViewState.IdleState)
            }
        }
    }

    private fun resetPlayback() {}

    private fun setOverrideViewRight(shouldOverrideViewRight: Boolean) {}

    /**
     * Starts two independent coroutines, each reporting through its own LiveData, so the on-air
     * result and the schedule can finish in any order.
     */
    fun loadScreenData() {
        loadState.postValue(LoadState2.InProgressState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val data = ScheduleService().fetchNbatvOnAir()
                    // A 404 status in the response body is treated as nothing on air rather than
                    // as a failure.
                    if (data.status == ApiErrorCode._404.statusCode) {
                        loadState.postValue(LoadState2.EmptyState)
                        return@withContext
                    }
                    programDetail.postValue(data.data)
                    loadState.postValue(LoadState2.LoadedState)
                } catch (e: Exception) {
                    loadState.postValue(LoadState2.FailedState)
                }
            }
        }
        scheduleState.postValue(LoadState2.InProgressState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val response = ConfigService().fetchConfig()
                    // The config response supplies the starting calendar for the schedule window;
                    // any exception in either call marks the schedule as failed.
                    loadDayPrograms(response.data.toCalendar())
                } catch (e: Exception) {
                    scheduleState.postValue(LoadState2.FailedState)
                }
            }
        }
    }

    /**
     * Refreshes the token and posts the playback token from the login-state check; errors offer a
     * retry of this same method.
     */
    fun reloadTvData() {
        uiState.postValue(ViewState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.fetchAndStoreToken()
                    val response = UserApi().checkLoginState()
                    uiState.postValue(ViewState.IdleState)
                    playbackToken.postValue(response.data.playbackToken)
                } catch (e: Exception) {
                    val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                    uiState.postValue(
                        ViewState.Error(error = error, retryAction = {
                            reloadTvData()
                        }),
                    )
                }
            }
        }
    }

    /**
     * Requests programs from the start of currentCal through the end of the following day, in
     * ascending order.
     */
    private suspend fun loadDayPrograms(currentCal: Calendar) {
        // Cloned so that adding a day does not change the caller's calendar, which still supplies
        // dateFrom.
        val nextDayCal = currentCal.clone() as Calendar
        nextDayCal.add(Calendar.DATE, 1)
        val response =
            ScheduleService().fetchDayPrograms(
                dateFrom = formatDate(currentCal.time),
                dateTo = formatEndDate(nextDayCal.time),
                isDescending = false,
            )
        // Both a 404 status and an empty schedule list end in EmptyState without touching
        // programList.
        if (response.status != ApiErrorCode._404.statusCode && response.data.scheduleList.isNotEmpty()
        ) {
            val programItems = arrayListOf<ProgramItem>()
            // A date header is inserted whenever the day of the programs changes
            var lastDate = ""
            response.data.scheduleList.forEach {
                val dateOnly = it.start.formatDateOnly()
                // Since lastDate starts empty, the first program with a start value gets a header;
                // programs with an empty start never trigger one. Example: starts on day D, D, D+1
                // give header, program, program, header, program.
                if (it.start.length > 0 && dateOnly != lastDate) {
                    programItems.add(ProgramItem(dateText = it.start))
                    lastDate = dateOnly
                }
                programItems.add(ProgramItem(program = it))
            }

            // The next day always gets a header, with an empty program when it has none
            if (lastDate != nextDayCal.time.formatDay()) {
                programItems.add(ProgramItem(dateText = nextDayCal.time.formatMonthDay()))
                programItems.add(ProgramItem(program = VideoDetailResponse.VideoDetail()))
            }
            programList.postValue(
                programItems,
            )
            scheduleState.postValue(LoadState2.LoadedState)
            return
        }
        scheduleState.postValue(LoadState2.EmptyState)
    }

    /**
     * Releases the cast controller and drops the reference so it is not used after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        release()
        deviceSession?.release()
        deviceSession = null
    }

    val playbackToken =
        MutableLiveData<String>()

    class ViewModelFactory() : ViewModelProvider.Factory {
        // Returns a new NbaTvViewModel whatever modelClass is requested, hence the unchecked cast.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NbaTvViewModel() as T
        }
    }
}
