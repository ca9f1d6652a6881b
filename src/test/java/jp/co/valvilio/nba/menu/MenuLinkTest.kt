package jp.co.valvilio.nba.menu

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.MenuFragmentBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.MenuFragment
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 65 (issue 13): the menu's FAQ link opens the in-app browser on the FAQ page. */
@RunWith(RobolectricTestRunner::class)
class MenuLinkTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun faqOpensInAppBrowserOnFaqPage() {
        val activity = open(MenuActivity::class.java, 1)
        val fragment = activity.supportFragmentManager.fragments.first { it is MenuFragment }
        val model = DataBindingUtil.getBinding<MenuFragmentBinding>(fragment.requireView())!!.viewModel!!
        model.onMenuClick(View(activity).apply { id = R.id.btn_faq })
        ShadowLooper.idleMainLooper()
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue("started: $started ${started.extras}", started.component!!.className.endsWith("WebViewActivity") &&
            started.extras!!.keySet().any { started.extras!!.get(it).toString().startsWith("https://faq.") })
    }
}
