package app.screen.auth

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the first launch shows the welcome step; "Login" signs in at the sign-in service and the setup goes on. */
@RunWith(RobolectricTestRunner::class)
class InitialLoginTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun click(start: AppStart, text: String) {
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == text && view.isShown) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        find(start.current!!.window.decorView)!!.performClick()
    }

    @Test
    fun welcomeLoginSignsInAndGoesOn() {
        val start = AppStart().launch().run(5)
        assertTrue("resumed: ${start.current}", start.current is InitialSettingActivity)
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("Later", "Login")))
        assertTrue(!LoginHelper.hasSession)
        click(start, "Login")
        start.run(5)
        assertTrue("signed in", LoginHelper.hasSession)
        assertTrue(start.visibleTexts().toString(), "Login" !in start.visibleTexts())
    }
}
