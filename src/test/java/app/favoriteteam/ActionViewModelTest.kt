/*
 * Runs ActionViewModel's setup flow and records each UI event it emits. A PushFragment event is
 * recorded as the pushed fragment's class, and any other event as its own class. steps builds the
 * view model, calls load, then runs each given callback in turn. The main looper is idled after
 * every call, so each step's event arrives before the next step begins. Each test sets the
 * preferences first, and the resulting list shows which screens those settings lead to.
 */
package app.favoriteteam

import android.os.Looper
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
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The setup fragments ActionViewModel shows for each state of the settings, in order, then the content. */
@RunWith(RobolectricTestRunner::class)
class ActionViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * Idling runs the queued main-looper tasks, delivering events posted to the LiveData.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screens shown while each step is reported done by [done]. */
    private fun steps(termsChanged: Boolean, vararg done: ActionViewModel.() -> Unit): List<Class<*>> {
        val shown = mutableListOf<Class<*>>()
        val vm = ActionViewModel(true, null, termsChanged, 1)
        // observeForever needs no lifecycle owner, so events arrive without an activity.
        vm.getEvents().observeForever { e ->
            shown += if (e is BaseActivity.UiEvent.PushFragment) e.fragment.javaClass else e.javaClass
        }
        vm.load(); idle()
        // vm.it() calls each lambda with the view model as its receiver.
        done.forEach { vm.it(); idle() }
        return shown
    }

    @Test
    fun everyStepNeededIsShownInOrder() {
        // clearSession suspends, so runBlocking waits for it to finish.
        runBlocking { LoginHelper.clearSession(true) } // signed out (another test of this JVM may have signed in)
        val prefs = AppPreferences(NbaApplication.appContext)
        prefs.setHasSetLoginStatus(false)
        prefs.currentTermsStatus = AgreementState.NeedAgreeAndShowOptIn.ordinal
        prefs.isShowSpoilerSetting = true
        prefs.isDidSetFirstFavoriteTeams = false
        // Six callbacks give seven screens: load shows the login screen, each callback moves one
        // step on, and notifySetupComplete ends with MoveToInitialContent.
        val shown = steps(
            true,
            { onLoginCompleted() }, { onButtonClick() }, { navigateHome() },
            { refreshMagazineSettings() }, { navigateBack() }, { notifySetupComplete() },
        )
        assertEquals(
            listOf(
                InitialLoginFragment::class.java, TermsFragment::class.java, TermsOfUseFragment::class.java,
                PrivacyPolicyFragment::class.java, ScoreDisplayFragment::class.java, FavoriteTeamFragment::class.java,
                BaseActivity.UiEvent.MoveToInitialContent::class.java,
            ),
            shown,
        )
    }

    @Test
    fun onlyTheStepsStillNeededAreShown() {
        val prefs = AppPreferences(NbaApplication.appContext)
        // Signed in, with the newest terms agreed and no spoiler step needed, only the
        // favourite-team choice remains. So load shows FavoriteTeamFragment, and
        // notifySetupComplete then moves to the content.
        prefs.setHasSetLoginStatus(true)
        prefs.currentTermsStatus = AgreementState.NewestAgreed.ordinal
        prefs.isShowSpoilerSetting = false
        prefs.isDidSetFirstFavoriteTeams = false
        val shown = steps(false, { notifySetupComplete() })
        assertEquals(listOf(FavoriteTeamFragment::class.java, BaseActivity.UiEvent.MoveToInitialContent::class.java), shown)
    }
}
