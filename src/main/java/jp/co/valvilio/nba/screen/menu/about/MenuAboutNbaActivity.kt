/*
 * Hosts the row fragment under an app bar and acts as its click listener. Each tapped row's view
 * id is mapped to a web page, which is opened through WebViewActivity with a localized title. A
 * back callback chooses what to do from the depth of the fragment back stack, so it can finish the
 * activity, restore the top-level title, or take the title from a back stack entry's name. The
 * binding is created in onCreate and cleared in onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.IncludedScreenBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import app.binding.replaceTopFragment

class MenuAboutNbaActivity : AppBarActivity(), View.OnClickListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MenuAboutNbaActivity::class.java)
        }
    }

    private var binding: IncludedScreenBinding? = null
    private val requireBinding: IncludedScreenBinding
        get() = binding!!
    override
    val appBarBinding: AppBarBinding5
        get() {
            return requireBinding.includedAppBar0
        }

    /**
     * Receives taps that the fragment forwards. A null view or an unknown id matches no branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.first_row -> {
                val title = getString(R.string.drawer_item_history)
                startActivity(WebViewActivity.buildIntent(this, "https://www.nba.com/history/", title))
            }
            R.id.second_row -> {
                val title = getString(R.string.drawer_item_nba_dot_com)
                startActivity(WebViewActivity.buildIntent(this, "https://www.nba.com/", title))
            }
            R.id.fourth_row -> {
                val title = getString(R.string.drawer_item_about_nba)
                startActivity(WebViewActivity.buildIntent(this, "https://www.nba.com/news/about/", title))
            }
            R.id.third_row -> {
                val title = getString(R.string.drawer_item_rule)
                startActivity(WebViewActivity.buildIntent(this, "https://official.nba.com/rulebook/", title))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before anything reads requireBinding or appBarBinding, because both throw
        // while binding is null.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_about_nba)
        setToolbarTitle(getString(R.string.about_nba))

        showBackButton(null)
        replaceTopFragment(R.id.fragment_container, AboutNbaFragment.newInstance())

        onBackPressedDispatcher.addCallback(this) {
            // This value is the number of back stack entries, not a manager.
            val fragmentManager = supportFragmentManager.backStackEntryCount
            // With 0 entries the activity finishes. With exactly 1 entry, popping returns to the
            // row fragment, so the top-level title and back button are restored.
            when (fragmentManager) {
                0 -> finish()
                1 -> {
                    supportFragmentManager.popBackStack()
                    setToolbarTitle(getString(R.string.about_nba))
                    showBackButton(null)
                }
                else -> {
                    supportFragmentManager.popBackStack()
                    // popBackStack is asynchronous, so the pop has not happened yet when this line
                    // runs. With 3 entries, for example, the count is still 3 here, and index 0 is
                    // the bottom entry, the first screen pushed, whose name becomes the title.
                    val name = supportFragmentManager.getBackStackEntryAt(0).name
                    setToolbarTitle(name)
                    // Only the back icon is reset here, while the 1-entry branch calls
                    // showBackButton instead.
                    requireBinding.includedAppBar0.backButton.setImageResource(R.drawable.ic_back)
                }
            }
        }

        val castContext = applicationContext
        // The cast button in the app bar is set up with the application context rather than the
        // activity.
        CastHelper.setUpCastButton(castContext, requireBinding.includedAppBar0.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any read of appBarBinding throws.
        binding = null
    }

}
