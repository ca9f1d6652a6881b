package app.screen.auth

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.nba.model.AgreementState
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import r10.one.auth.internal.openid.authorization.AuthorizationManagementActivity

/** The sign-in service refuses the first Login; the next Login goes through one setup to the top screen. */
@RunWith(RobolectricTestRunner::class)
class LoginAfterRefusalTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun loginAfterARefusedLoginGoesThroughOneSetup() {
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile")
            .addProperty("tos_agree_status", AgreementState.NeedAgree.ordinal)
        var setups = 0
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { if (activity is InitialSettingActivity) setups++ }
            override fun onActivityStarted(activity: Activity) {}
            // As on a loaded phone, the main thread is slow each time the sign-in library's screen comes to the front (the
            // token exchange may end meanwhile): the setup must still be in front when the signed-in status comes.
            override fun onActivityResumed(activity: Activity) { if (activity is AuthorizationManagementActivity) Thread.sleep(1000) }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val start = AppStart().launch()
        start.runUntil { "Login" in start.visibleTexts() }
        // The service refuses the first Login (its token gateway answers 401): the welcome step shows again.
        AppStart.auth!!.rejectNextAccessTokenRequests.set(1)
        start.tap("Login").runUntil { AppStart.auth!!.rejectNextAccessTokenRequests.get() == 0 }.run(5)
        assertTrue(start.visibleTexts().toString(), !LoginHelper.hasSession && "Login" in start.visibleTexts())
        start.tap("Login").runUntil { LoginHelper.hasSession && "Login" !in start.visibleTexts() }
        val asked = mutableListOf<String>()
        start.runUntil(90) {
            listOf("Next", "Agree", "Show scores", "Done").firstOrNull { it in start.visibleTexts() }?.let { asked += it; start.tap(it) }
            start.current is TopActivity && start.run(3).current is TopActivity
        }
        assertEquals(listOf("Agree", "Show scores", "Done"), asked)
        assertEquals("setup screens started", 1, setups)
        assertTrue("now on ${start.current}", start.current is TopActivity)
    }
}
