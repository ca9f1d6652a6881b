/*
 * Keeps the account menu's screen state in two LiveData streams: a UiState for idle, loading or
 * error-with-retry, and an AccountUiState whose fields mostly read and write AppPreferences.
 * loadAccount and toggleSwitch both refresh the session if needed, call UserApi on the IO
 * dispatcher, then post the current AccountUiState back after changing it in place with apply.
 * updateAccountProfile applies a profile the caller already has, with no network call. A failed
 * call becomes an Error state whose retry lambda runs the same call again.
 */
package jp.co.valvilio.nba.screen.menu.account

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.model.PreferencesResponse
import app.model.ProfileIcon
import app.model.UserSettingsResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * アカウント画面ViewModel
 */
class AccountViewModel2 private constructor() : BlockViewModel() {
    /**
     * Needed because the constructor is private; create ignores modelClass and always returns a
     * new AccountViewModel2 through an unchecked cast.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AccountViewModel2() as T
        }
    }

    sealed class UiState {
        object IdleState : UiState()
        object Loading : UiState()
        data class Error(val error: Throwable, val retryAction: () -> Unit) : UiState()
    }

    /**
     * Starts as IdleState, so observers get a state before any request runs.
     */
    private val uiStateData = MutableLiveData<UiState>(UiState.IdleState)
    private val accountUiData = MutableLiveData<AccountUiState?>()

    init {
        // postValue only sets the value once the main thread runs the posted task. Until then
        // accountUiData.value reads null, and the null guards below skip their update.
        accountUiData.postValue(AccountUiState())
    }

    val uiState get() = uiStateData

    fun loadAccount() {
        // When system notifications are off, nothing is fetched and no state is posted.
        if (AppUtil.areNotificationsEnabled()) {
            viewModelScope.launchSafely {
                withContext(Dispatchers.IO) {
                    try {
                        LoginHelper.refreshSessionIfNeeded()

                        val apiService = UserApi()
                        val pushSettingsResponse = apiService.fetchPushSettings()

                        val uiData = accountUiData.value
                        if (uiData != null) {
                            accountUiData.postValue(
                                uiData.updatePushSettings(pushSettingsResponse.data)
                            )
                        }
                    } catch (e: Exception) {
                        // This is the only state loadAccount posts, since it never posts Loading
                        // or IdleState.
                        uiStateData.postValue(UiState.Error(e) {
                            loadAccount()
                        })
                    }
                }
            }
        }
    }

    val accountUiState: MutableLiveData<AccountUiState?>
        get() = accountUiData

    fun toggleSwitch(switch: SwitchCompat) {
        // Posted before the request; the branches below replace it with IdleState or Error.
        uiStateData.postValue(UiState.Loading)

        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()

                    val apiService = UserApi()
                    // The request sends the negated current checked state. Any other switch id
                    // yields a null result with no exception, so neither branch below runs and
                    // uiState stays Loading.
                    when (switch.id) {
                        R.id.nbaMailToggle -> apiService.updateProfile(
                            nbaMailOptIn = (!switch.isChecked).toInt()
                        )
                        R.id.wifiAlertToggle -> apiService.updateProfile(
                            alert = (!switch.isChecked).toInt()
                        )
                        else -> null
                    }
                }
            }
            // From runCatching, at most one of these two is non-null.
            val profile = result.getOrNull()
            val exception = result.exceptionOrNull()

            if (profile != null) {
                uiStateData.postValue(UiState.IdleState)

                // The switch is flipped only after the server accepts the change, so on failure it
                // keeps its old position.
                switch.isChecked = !switch.isChecked

                val uiData = accountUiData.value
                if (uiData != null) {
                    // The response's profile data is applied in full, not just the toggled flag.
                    accountUiData.postValue(uiData.applyUserProfile(profile.data))
                }
            }
            if (exception != null) {
                // The retry passes the same switch, so it again sends the negation of its checked
                // state at that moment.
                uiStateData.postValue(UiState.Error(exception) {
                    toggleSwitch(switch)
                })
            }
        }
    }

    fun updateAccountProfile(userProfile: UserSettingsResponse.UserSettingsData) {
        val uiData = accountUiData.value
        if (uiData != null) {
            accountUiData.postValue(uiData.applyUserProfile(userProfile))
        }
    }

    /**
     * Nickname, icon URL and the opt-in and alert flags are stored in AppPreferences, so writes
     * persist beyond this object. The push flags, iconId and iconList live only in memory.
     */
    class AccountUiState {
        private val preferences = AppPreferences(NbaApplication.appContext)

        /**
         * Both default to true, so before push settings arrive, notificationsEnabled depends only
         * on the system setting.
         */
        private var marketingEnabled = true
        private var favoriteTeamsEnabled = true

        var iconId: Int = 0
            private set
        var iconList: List<ProfileIcon> = arrayListOf()
            private set

        val subscription
            get() = preferences.currentSubscriptionResponse?.toSubscription()

        var iconImageUrl
            get() = preferences.loginUserIconImageUrl
            set(value) {
                preferences.loginUserIconImageUrl = value
            }

        var nickname
            get() = preferences.loginUserNickname
            set(value) {
                preferences.loginUserNickname = value
            }

        var nbaMailOptIn
            get() = preferences.isNbaMailOptIn
            set(value) {
                preferences.isNbaMailOptIn = value
            }

        fun setMailOptIn(isOptIn: Boolean) { preferences.setMailOptIn(isOptIn) }
        fun setWifiAlert(isAlertOn: Boolean) { preferences.isWifiAlert = isAlertOn }
        /** The Wi-Fi alert flag saved by setWifiAlert; the account menu's second switch shows it. */
        val isWifiAlert
            get() = preferences.isWifiAlert

        val castIntroShown
            get() = preferences.isCastIntroduction

        /**
         * For example, with system notifications on, marketing false and favorite teams true, this
         * is true; with both false it is false.
         */
        val notificationsEnabled
            get() = AppUtil.areNotificationsEnabled() &&
                    (marketingEnabled || favoriteTeamsEnabled)

        fun updatePushSettings(
            pushSettings: PreferencesResponse.PreferencesData
        ) = apply {
            marketingEnabled = pushSettings.isMarketingEnabled
            favoriteTeamsEnabled = pushSettings.isFavoriteTeams
        }

        fun applyUserProfile(
            userProfile: UserSettingsResponse.UserSettingsData
        ) = apply {
            nickname = userProfile.nickname
            iconId = userProfile.iconId
            iconImageUrl = userProfile.iconImageUrl
            // The server sends these flags as ints; only exactly 1 counts as on, so 0 or any other
            // value becomes false.
            setWifiAlert(userProfile.wifiAlertFlg == 1)
            setMailOptIn(userProfile.mailOptIn == 1)
            // A separate preference from the one setMailOptIn writes, fed by its own server field.
            nbaMailOptIn = userProfile.nbaMailOptIn == 1

            iconList = userProfile.iconList
        }
    }
}
