/*
 * Tracks a login screen's state in a LiveData of three states. A login status subscription made at
 * construction reloads the shared ActionViewModel when logged in and ends any loading.
 * performLogin refreshes the session and fetches config off the main thread, then reports success
 * to the shared model or sends an error through the UI callback. Both callbacks are held weakly,
 * so a call is skipped once its target is gone.
 */
package app.favoriteteam

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.api.ConfigService
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.LoginStatusHolder
import io.reactivex.rxjava3.kotlin.addTo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel(private val loginAction: WeakReference<(() -> Unit)?>,
                     private val basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>,
                     private val sharedViewModel: ActionViewModel)
    : BlockViewModel() {

    sealed class LoginViewState{
        object InitialState: LoginViewState()
        object LoadingState: LoginViewState()
        object DoneState: LoginViewState()
    }

    /**
     * Written only with postValue, so it can be set from any thread; if Loading and then Done are
     * posted before the main thread runs, observers see only Done.
     */
    val state = MutableLiveData<LoginViewState>()
    private val loginStore = AppPreferences(NbaApplication.appContext)
    init {
        // Every emission ends loading, whether logged in or not, and the subscription is added to
        // disposables.
        LoginStatusHolder.loginStatus.subscribe {
            if (it.isLoggedIn) {
                sharedViewModel.reload()
            }
            state.postValue(LoginViewState.DoneState)
        }.addTo(disposables)
    }

    fun onLoginClicked() {
        state.postValue(LoginViewState.LoadingState)
        // If the callback has been collected, nothing starts and the state stays Loading until the
        // next login status emission.
        loginAction.get()?.invoke()
    }

    fun performLogin() {

        state.postValue(LoginViewState.LoadingState)

        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                // Catches failures from both calls; if the session refresh throws, fetchConfig is
                // not run.
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    ConfigService().fetchConfig()
                }
            }

            // Done is posted before either branch, so loading ends on failure too.
            state.postValue(LoginViewState.DoneState)

            if (result.isSuccess) {
                loginStore.setHasSetLoginStatus(true)
                sharedViewModel.onLoginCompleted()

                Analytics.trackTapEvent(AnalyticsEvent.TapLoginLater)
            } else {
                // A failed Result always carries an exception, so this return is only a guard.
                val e = result.exceptionOrNull() ?: return@launchSafely
                basicAction.get()?.invoke(
                    BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.appContext, e))
                )
            }
        }
    }

    class LoginViewModelFactory(private val loginAction: WeakReference<(() -> Unit)?>,
                                private val basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>,
                                private val sharedViewModel: ActionViewModel): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginViewModel(loginAction, basicAction, sharedViewModel) as T
        }
    }
}
