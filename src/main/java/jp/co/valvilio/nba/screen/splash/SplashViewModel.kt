/*
 * Drives the splash screen through a LiveData of SplashState. Each login status emission from
 * LoginStatusHolder launches a coroutine that waits out a fixed minimum delay and then posts
 * Success. startLogin posts Loading, restores the login and posts Error if that throws. The Rx
 * subscription made in init is added to the inherited disposables.
 */
package jp.co.valvilio.nba.screen.splash

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.binding.launchSafely
import app.block.BlockViewModel
import app.error.ErrorReporter
import app.favorite.LoginStatusHolder
import io.reactivex.rxjava3.kotlin.addTo
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashViewModel private constructor() : BlockViewModel() {

    class ViewModelFactory : ViewModelProvider.Factory {

        /**
         * The constructor is private, so this factory is the way to build the class; the unchecked
         * cast returns a SplashViewModel whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel() as T
        }
    }

    companion object

    val state = MutableLiveData<SplashState>()

    init {
        // Every login status event re-runs the splash check and updates the analytics login state
        LoginStatusHolder.loginStatus
            .subscribe { status ->
                viewModelScope.launchSafely {
                    withContext(Dispatchers.Main) {
                        checkLoginStatus()
                    }
                }
                Analytics.setLoginState(status.isLoggedIn)
            }.addTo(disposables)
    }

    private suspend fun checkLoginStatus() {
        try {
            // Keeps the splash screen up for at least 1.5 seconds
            val loginCheckDeferred = listOf(
                viewModelScope.async { delay(1500L) }
            )
            loginCheckDeferred.awaitAll()
            // postValue hands the value to observers on the main thread; if several values are
            // posted before delivery, only the last one is seen.
            state.postValue(SplashState.Success)
        } catch (exception: Exception) {
            // Only this path reports to ErrorReporter; failures in startLogin become Error states
            // without being reported.
            ErrorReporter.report(exception)
            state.postValue(SplashState.Error(exception))
        }
    }

    fun startLogin(activity: FragmentActivity) {
        // startLogin never posts Success itself; that comes only from checkLoginStatus.
        state.postValue(SplashState.Loading)
        viewModelScope.launchSafely {
            try {
                LoginHelper.restoreLogin(activity)
            } catch (exception: Exception) {
                state.postValue(SplashState.Error(exception))
            }
        }
    }

    sealed class SplashState {
        object Success : SplashState()
        data class Error(val error: Throwable) : SplashState()
        object Loading: SplashState()
    }
}
