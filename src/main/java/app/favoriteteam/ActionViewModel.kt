package app.favoriteteam

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.favorite.AppPreferences
import app.nba.model.AgreementState
import app.screen.auth.FavoriteTeamFragment
import app.screen.auth.InitialLoginFragment
import app.screen.auth.PrivacyPolicyFragment
import app.screen.auth.ScoreDisplayFragment
import app.screen.auth.TermsFragment
import app.screen.auth.TermsFragment2
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.splash.DeepLinkData
import jp.co.valvilio.nba.screen.top.TopActivity

/**
 * The first-launch setup of InitialSettingActivity, shared by its fragments. [load] shows the first
 * setup screen still needed, in this order: welcome / sign-in (until a login choice was made), the
 * changed-terms notice then the terms (when the terms changed or are not agreed), the mail opt-in
 * (a new agreement that asks for it), the score display choice (until made) and the favourite teams
 * (until set). With none left, MoveToInitialContent opens the app's content (and the deep link).
 * Each fragment reports its step done through the calls below, which show the next step.
 */
class ActionViewModel(
    private val needLaunchActivity: Boolean,
    private val deepLinkData: DeepLinkData?,
    private var isTermsChanged: Boolean,
    private val fragmentContainerId: Int,
) : ViewModel() {

    private val events = MutableLiveData<BaseActivity.UiEvent>()
    private val settings = AppPreferences(NbaApplication.appContext)

    /** Screens the activity must show or start; MoveToInitialContent ends the setup. */
    fun getEvents(): LiveData<BaseActivity.UiEvent> = events

    /** Whether any setup screen was shown in this run (false when nothing was left to set). */
    private var shownAnyStep = false

    /** The step on screen, so a repeated request for the same step does not stack it again. */
    private var currentStep: Step? = null

    private enum class Step { Login, TermsNotice, Terms, MailOptIn, ScoreDisplay, FavoriteTeams }

    fun load() {
        showNextStep()
    }

    private fun nextStep(): Step? {
        val termsStatus = settings.currentTermsStatus
        return when {
            !settings.hasSetLoginStatus -> Step.Login
            isTermsChanged -> Step.TermsNotice
            termsStatus == AgreementState.NeedAgree.ordinal -> Step.Terms
            termsStatus == AgreementState.UnAgree.ordinal ||
                termsStatus == AgreementState.NeedAgreeAndShowOptIn.ordinal -> Step.MailOptIn
            settings.isShowSpoilerSetting -> Step.ScoreDisplay
            !settings.isDidSetFirstFavoriteTeams -> Step.FavoriteTeams
            else -> null
        }
    }

    private fun showNextStep() {
        val step = nextStep()
        if (step == null) {
            finishSetup()
            return
        }
        if (step == currentStep) return
        currentStep = step
        shownAnyStep = true
        val fragment: Fragment = when (step) {
            Step.Login -> InitialLoginFragment.create()
            Step.TermsNotice -> TermsFragment.newInstance()
            Step.Terms -> TermsFragment2.create()
            Step.MailOptIn -> PrivacyPolicyFragment.newInstance()
            Step.ScoreDisplay -> ScoreDisplayFragment.newInstance()
            Step.FavoriteTeams -> FavoriteTeamFragment.newInstance()
        }
        events.postValue(BaseActivity.UiEvent.PushFragment(fragmentContainerId, fragment))
    }

    /** The button of the changed-terms notice: go on to the terms themselves. */
    fun onButtonClick() {
        isTermsChanged = false
        currentStep = Step.Terms
        events.postValue(BaseActivity.UiEvent.PushFragment(fragmentContainerId, TermsFragment2.create()))
    }

    /** Signed in (the login status said so): the remaining steps depend on the user's settings. */
    fun reload() {
        currentStep = null
        showNextStep()
    }

    /** "Later" on the welcome screen: go on without signing in. */
    fun onLoginCompleted() {
        showNextStep()
    }

    /** A step that needs a signed-in user was reached while signed out: the activity asks to sign in. */
    fun requireLogin() {
        events.postValue(BaseActivity.UiEvent.LoginCheck)
    }

    /** Terms, score display or mail opt-in step done (or nothing to send): the next step. */
    fun navigateBack() {
        showNextStep()
    }

    /** The terms were agreed: the setup goes on with what is still left, else the content opens. */
    fun navigateHome() {
        showNextStep()
    }

    /** The mail opt-in was saved (the terms status with it). */
    fun refreshMagazineSettings() {
        showNextStep()
    }

    /** Favourite teams saved. */
    fun notifySetupComplete() {
        showNextStep()
    }

    /** After an error on a step: show the step again from the current settings. */
    fun refresh() {
        currentStep = null
        showNextStep()
    }

    /** Nothing left to set: open the start tab (and the deep-link target). */
    fun finishSetup() {
        if (!needLaunchActivity) {
            events.postValue(BaseActivity.UiEvent.Finish)
            return
        }
        events.postValue(
            BaseActivity.UiEvent.MoveToInitialContent(
                deepLinkData,
                TopActivity.TabType.fromValue(settings.launchScreenType),
                !shownAnyStep,
            ),
        )
    }

    /** Makes the activity's ActionViewModel from its intent extras (read once per view model). */
    class InitialSettingParams(
        private val needLaunchActivity: Boolean,
        private val deepLinkData: DeepLinkData?,
        private val isTermsChanged: Boolean,
        private val fragmentContainerId: Int,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ActionViewModel(needLaunchActivity, deepLinkData, isTermsChanged, fragmentContainerId) as T
    }
}
