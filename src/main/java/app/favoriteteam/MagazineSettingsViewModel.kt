/*
 * Saves the two mail opt-in choices to the server and mirrors the server's answer locally.
 * updateMagazineSettings first checks login and asks the shared view model for login if needed. It
 * then posts Loading, refreshes the session and updates the profile on the IO dispatcher, and
 * stores the returned flags and terms status in preferences. Results reach the UI through state,
 * and an error carries a retry that repeats the same call. After a success, the shared view model
 * refreshes its magazine settings.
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
import app.nba.model.AgreementState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MagazineSettingsViewModel(private val sharedViewModel: ActionViewModel) : BlockViewModel() {

    sealed class State {
        object Loading : State()
        object Success : State()
        data class Error(
            val error: Throwable,
            val retryAction: (() -> Unit)?
        ) : State()
    }

    /**
     * Set with postValue from background work, so observers get updates on the main thread, though
     * values posted in quick succession may be merged into the last one.
     */
    val state = MutableLiveData<State>()

    private val magazineRepository = AppPreferences(NbaApplication.appContext)

    fun updateMagazineSettings(isReceiveRtvMagazine: Boolean, isReceiveNbaMagazine: Boolean) {
        if (AppUtil.isLoggedIn().not()) {
            sharedViewModel.requireLogin()
            return
        }

        state.postValue(State.Loading)

        viewModelScope.launchSafely {
            val isSuccess = withContext(Dispatchers.IO) {
                // The API takes integer flags, so true is sent as 1 and false as 0.
                val rtvValue = if (isReceiveRtvMagazine) 1 else 0
                val nbaValue = if (isReceiveNbaMagazine) 1 else 0

                // 成功/失敗で分岐し、UI通知を行う
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    // The newest terms agreement is sent along with the flags, encoded as the
                    // ordinal of the enum.
                    UserApi().updateProfile(
                        mailOptIn = rtvValue,
                        nbaMailOptIn = nbaValue,
                        agreeTosFlg = AgreementState.NewestAgreed.ordinal
                    )
                }.fold(onSuccess = {
                    magazineRepository.setMailOptIn(it.data.mailOptIn == 1)
                    magazineRepository.isNbaMailOptIn = it.data.nbaMailOptIn == 1
                    magazineRepository.currentTermsStatus = it.data.tosAgreeStatus
                    state.postValue(State.Success)
                    true
                }, onFailure = { error ->
                    state.postValue(State.Error(error = error, retryAction = {
                        updateMagazineSettings(
                            isReceiveRtvMagazine = isReceiveRtvMagazine,
                            isReceiveNbaMagazine = isReceiveNbaMagazine
                        )
                    }))
                    false
                })
            }

            // Only a successful update triggers the shared refresh; a failure leaves the shared
            // settings untouched.
            if (isSuccess) {
                sharedViewModel.refreshMagazineSettings()
            }
        }
    }

    class Factory(private val sharedViewModel: ActionViewModel) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MagazineSettingsViewModel(sharedViewModel) as T
        }
    }
}
