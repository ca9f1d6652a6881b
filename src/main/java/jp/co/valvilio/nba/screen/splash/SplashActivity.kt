/*
 * Decides where the app goes at launch, checking in order: an exit request, offline use with a
 * stored token, a non-root launch and a normal launch. Only the normal launch signs in through
 * SplashViewModel and reacts to its state. Every route that continues into the app passes through
 * startInitialSetting, which forwards the parsed deep link and the terms flag to the
 * initial-setting screen.
 */
package jp.co.valvilio.nba.screen.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.binding.showError
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.TokenStore
import api.ErrorResponse
import app.nba.model.AgreementState
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity

/**
 * Each branch ends by finishing this screen, so the splash never stays in the back stack.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(viewModelStore, SplashViewModel.ViewModelFactory()).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Launching with this extra set to true works as an exit route that removes the whole
        // task.
        if (intent.getBooleanExtra("is_finishing_app", false)) {
            finishAndRemoveTask()
            return
        }
        // Offline with a saved non-empty token, sign-in is skipped and the user goes straight to
        // downloaded content.
        if (!AppUtil.isNetworkConnected(this) && TokenStore(this).accessToken.isNotEmpty()) {
            startActivity(DownloadedActivity.createIntent(this, "VOD", true))
            finish()
            return
        }
        // When another activity already sits beneath this one in the task, the login is skipped
        // and the deep link is forwarded directly.
        if (!isTaskRoot) {
            startInitialSetting()
            return
        }

        viewModel.startLogin(this)
        Analytics.trackScreen(ScreenName.Splash)

        viewModel.state.observe(this) {
            when (it) {
                is SplashViewModel.SplashState.Success -> {
                    startInitialSetting()
                }

                is SplashViewModel.SplashState.Loading -> Unit

                is SplashViewModel.SplashState.Error -> {
                    // Retry calls startLogin again, which leads back into this same observer,
                    // while declining closes every activity in the task.
                    showError(
                        ErrorResponse.fromThrowable(this, it.error),
                        positiveAction = {
                            viewModel.startLogin(this)
                        },
                        negativeAction = {
                            finishAffinity()
                        }
                    )
                }
            }
        }
    }

    companion object

    private fun startInitialSetting() {
        val deepLinkData = DeepLinkData.fromIntent(this, intent)
        // The sign-in saved the server's terms status: terms agreed before and changed since show the notice first.
        val isTermsChanged = AppPreferences(this).currentTermsStatus == AgreementState.NeedAgree.ordinal
        InitialSettingActivity.createIntent(this, deepLinkData, isTermsChanged = isTermsChanged).run {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
        finish()
    }
}
