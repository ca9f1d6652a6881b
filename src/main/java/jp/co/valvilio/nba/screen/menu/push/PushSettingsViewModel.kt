/*
 * Loads and saves the two push flags through UserApi on the IO dispatcher, and refreshes the login
 * session before each request. Both operations post LoadingState, then write the server's returned
 * flags to settingsFlags and post LoadedState. Any exception instead posts an Error holding a
 * lambda that repeats the same call with the same arguments. postValue is used throughout because
 * the writes happen off the main thread.
 */
package jp.co.valvilio.nba.screen.menu.push

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.block.BlockViewModel
import app.binding.launchSafely
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushSettingsViewModel : BlockViewModel() {

    /**
     * Moves from LoadingState to either LoadedState or Error on each load or save.
     */
    val uiState = MutableLiveData<UiState>()
    val settingsFlags = MutableLiveData<Data>()

    fun loadSettings() {
        // Posted before the coroutine starts, so observers see loading even before the request
        // begins.
        uiState.postValue(UiState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val prefs = UserApi().fetchPushSettings()
                    settingsFlags.postValue(
                        Data(
                            prefs.data.isMarketingEnabled,
                            prefs.data.isFavoriteTeams
                        )
                    )
                    uiState.postValue(UiState.LoadedState)
                } catch (e: Exception) {
                    uiState.postValue(UiState.Error(e) {
                        loadSettings()
                    })
                }
            }
        }
    }

    /**
     * settingsFlags receives the flags the server returns, not the arguments as passed in.
     */
    fun saveSettings(marketingFlg: Boolean, favoriteTeamsFlg: Boolean) {
        uiState.postValue(UiState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val prefs = UserApi().updateNotificationSettings(marketingFlg, favoriteTeamsFlg)
                    settingsFlags.postValue(
                        Data(
                            prefs.data.isMarketingEnabled,
                            prefs.data.isFavoriteTeams
                        )
                    )
                    uiState.postValue(UiState.LoadedState)
                } catch (e: Exception) {
                    // The retry resends the same two flags that failed.
                    uiState.postValue(UiState.Error(e) {
                        saveSettings(
                            marketingFlg,
                            favoriteTeamsFlg
                        )
                    })
                }
            }
        }
    }

    data class Data(
        val marketingFlg: Boolean,
        val favoriteTeamsFlg: Boolean
    )

    sealed class UiState {
        object LoadingState : UiState()

        object LoadedState : UiState()

        /**
         * Because this is a data class, equality also compares retryAction, and two separately
         * created lambdas are not equal.
         */
        data class Error(val error: Throwable, val retryAction: () -> Unit) : UiState()
    }

    /**
     * Ignores modelClass and always builds a new PushSettingsViewModel with no arguments.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PushSettingsViewModel() as T
        }
    }
}
