/*
 * Records acceptance of the newest terms on the server and then sends the shared navigation home,
 * or goes back without any server call when the stored terms status is unagreed or needs opt-in.
 * The stored status comes from AppPreferences. The request runs on the IO dispatcher inside
 * viewModelScope, and progress is posted to state as Loading, then Success or Error. Navigation is
 * delegated to the ActionViewModel that the nested factory passes in.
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
import app.nba.model.AgreementState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgreementViewModel(
    private val sharedViewModel: ActionViewModel
) : BlockViewModel() {
    val state = MutableLiveData<AgreementViewState>()

    private val settings = AppPreferences(NbaApplication.appContext)

    fun checkAgreement() {
        val currentStatus = settings.currentTermsStatus
        // Preferences hold the status as an Int, so it is compared by enum ordinal, and either of
        // these two statuses skips the update.
        if (currentStatus == AgreementState.UnAgree.ordinal || currentStatus == AgreementState.NeedAgreeAndShowOptIn.ordinal) {
            sharedViewModel.navigateBack()
        } else {
            state.postValue(AgreementViewState.Loading)
            viewModelScope.launchSafely {
                val results =  withContext(Dispatchers.IO) {
                    // runCatching turns any exception from the session refresh or the profile
                    // update into a failed Result instead of letting it escape the coroutine.
                    runCatching {
                        LoginHelper.refreshSessionIfNeeded()
                        UserApi().updateProfile(
                            agreeTosFlg = AgreementState.NewestAgreed.ordinal
                        )
                    }
                }
                if (results.isSuccess) {
                    state.postValue(AgreementViewState.Success)
                    // The stored status changes only after server success, so after a failure a
                    // retry takes this same branch again.
                    settings.currentTermsStatus = AgreementState.NewestAgreed.ordinal
                    sharedViewModel.navigateHome()
                } else {
                    results.exceptionOrNull()?.let {
                        // The retry lambda re-runs checkAgreement, which reads the stored status
                        // again before deciding.
                        state.postValue(AgreementViewState.Error(it) {
                            checkAgreement()
                        })
                    }
                }
            }
        }
    }

    sealed class AgreementViewState {
        object Loading : AgreementViewState()
        object Success : AgreementViewState()
        data class Error(val error: Throwable, val retryAction: (() -> Unit)?) : AgreementViewState()
    }

    class ViewModelFactory(private val sharedViewModel: ActionViewModel) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the cast is unchecked, so an AgreementViewModel is
            // returned for any requested class.
            return AgreementViewModel(sharedViewModel) as T
        }
    }
}
