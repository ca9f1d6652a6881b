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
import app.screen.auth.TermsOfUseFragment
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.splash.DeepLinkData
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.util.LoginHelper

/**
 * The first-launch setup of InitialSettingActivity, shared by its fragments. [load] shows the first
 * setup screen still needed, in this order: welcome / sign-in (until signed in or "later" chosen), the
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

    /** Steps finished in this run; they are not shown again until the activity starts anew. */
    private val doneSteps = mutableSetOf<Step>()

    private enum class Step { Login, TermsNotice, Terms, MailOptIn, ScoreDisplay, FavoriteTeams }

    fun load() {
        showNextStep()
    }

    private fun isNeeded(step: Step): Boolean {
        val termsStatus = settings.currentTermsStatus
        return when (step) {
            Step.Login -> !settings.hasSetLoginStatus && !LoginHelper.hasSession
            Step.TermsNotice -> isTermsChanged
            Step.Terms -> termsStatus == AgreementState.NeedAgree.ordinal
            Step.MailOptIn -> termsStatus == AgreementState.UnAgree.ordinal ||
                termsStatus == AgreementState.NeedAgreeAndShowOptIn.ordinal
            Step.ScoreDisplay -> settings.isShowSpoilerSetting
            Step.FavoriteTeams -> !settings.isDidSetFirstFavoriteTeams
        }
    }

    private fun nextStep(): Step? = Step.values().firstOrNull { it !in doneSteps && isNeeded(it) }

    private fun showNextStep() {
        val step = nextStep()
        if (step == null) {
            finishSetup()
            return
        }
        if (step == currentStep) return
        show(step)
    }

    private fun show(step: Step) {
        currentStep = step
        shownAnyStep = true
        val fragment: Fragment = when (step) {
            Step.Login -> InitialLoginFragment.create()
            Step.TermsNotice -> TermsFragment.newInstance()
            Step.Terms -> TermsOfUseFragment.create()
            Step.MailOptIn -> PrivacyPolicyFragment.newInstance()
            Step.ScoreDisplay -> ScoreDisplayFragment.newInstance()
            Step.FavoriteTeams -> FavoriteTeamFragment.newInstance()
        }
        events.postValue(BaseActivity.UiEvent.PushFragment(fragmentContainerId, fragment))
    }

    /** The step on screen is finished: the next one still needed is shown. */
    private fun completeStep(step: Step? = currentStep) {
        step?.let { doneSteps.add(it) }
        showNextStep()
    }

    /** The button of the changed-terms notice: go on to the terms themselves. */
    fun onButtonClick() {
        isTermsChanged = false
        doneSteps.add(Step.TermsNotice)
        show(Step.Terms)
    }

    /** Signed in (the login status said so): the remaining steps depend on the user's settings. */
    fun reload() {
        completeStep(Step.Login)
    }

    /** "Later" on the welcome screen: go on without signing in. */
    fun onLoginCompleted() {
        completeStep(Step.Login)
    }

    /** A step that needs a signed-in user was reached while signed out: the activity asks to sign in. */
    fun requireLogin() {
        events.postValue(BaseActivity.UiEvent.LoginCheck)
    }

    /** Terms (nothing to send), score display or mail opt-in step done: the next step. */
    fun navigateBack() {
        completeStep()
    }

    /** The terms were agreed: the setup goes on with what is still left, else the content opens. */
    fun navigateHome() {
        completeStep(Step.Terms)
    }

    /** The mail opt-in was saved (the terms status with it). */
    fun refreshMagazineSettings() {
        completeStep(Step.MailOptIn)
    }

    /** Favourite teams saved. */
    fun notifySetupComplete() {
        completeStep(Step.FavoriteTeams)
    }

    /** After an error on a step: show the step again from the current settings. */
    fun refresh() {
        currentStep?.let { show(it) } ?: showNextStep()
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
