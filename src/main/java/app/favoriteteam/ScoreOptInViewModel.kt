/*
 * Saves whether match scores should be shown. When logged out, the choice is kept only in local
 * preferences. When logged in, it is sent to the server first and then stored locally from the
 * response. The logged-in path posts Loading, runs the session refresh and profile update on the
 * IO dispatcher, and then posts Success or Error. The Error carries a retry that repeats the same
 * call. Each successful path ends by navigating back through the shared ActionViewModel.
 */
package app.favoriteteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.AppUtil
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScoreOptInViewModel(
    private val sharedViewModel: ActionViewModel
) : BlockViewModel() {
    val state = MutableLiveData<ScoreViewState>()

    private val settings = AppPreferences(NbaApplication.appContext)

    fun saveOptIn(isShowScore: Boolean, isNeverShown: Boolean) {
        // Not logged in: keep the choice locally only
        if (!AppUtil.isLoggedIn()) {
            // Both flags are stored inverted, so showing scores with "never shown" set stores
            // isSpoiler false and isShowSpoilerSetting false.
            settings.isSpoiler = !isShowScore
            settings.isShowSpoilerSetting = !isNeverShown
            sharedViewModel.navigateBack()
            return
        }

        state.postValue(ScoreViewState.Loading)
        viewModelScope.launchSafely {
            // The Result is split into a nullable value and a nullable exception, and exactly one
            // of them is non-null, so only one of the blocks below runs.
            val (res, error) = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    // isShowScore true sends spoil 0, and false sends 1.
                    UserApi().updateProfile(spoil = if (isShowScore) 0 else 1)
                }.let { result ->
                    result.getOrNull() to result.exceptionOrNull()
                }
            }
            res?.let {
                state.postValue(ScoreViewState.Success)
                // The spoiler flag comes from scoreOffFlg in the response rather than from the
                // argument, so the stored value follows what the server reports.
                settings.isSpoiler = it.data.scoreOffFlg == 1
                settings.isShowSpoilerSetting = !isNeverShown
                sharedViewModel.navigateBack()
            }
            error?.let {
                state.postValue(ScoreViewState.Error(it) {
                    // The retry reuses the same arguments and checks login again, so it may take
                    // the local-only branch.
                    saveOptIn(isShowScore, isNeverShown)
                })
            }
        }
    }

    sealed class ScoreViewState {
        object Loading : ScoreViewState()
        object Success : ScoreViewState()
        data class Error(val error: Throwable, val retryAction: (() -> Unit)?) : ScoreViewState()
    }

    class ViewModelFactory(private val sharedViewModel: ActionViewModel) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ScoreOptInViewModel(sharedViewModel) as T
        }
    }
}
