/*
 * Hosts the menu screen: it inflates the activity layout, places a MenuFragment in the toolbar_lyt
 * container and keeps the toolbar title in step with whichever fragment is last in the fragment
 * manager each time the back stack changes. Back presses go to navigateBack, and the screen is
 * reported to analytics once the login check finishes.
 */
package jp.co.valvilio.nba.screen.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.AppBarActivity
import app.base.ScreenTitle
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.ContainerBinding2
import jp.co.valvilio.nba.R
import app.binding.navigateBack
import app.binding.replaceTopFragment

class MenuActivity : AppBarActivity() {

    /**
     * Set in onCreate and cleared in onDestroy. The binding getter throws if it is read outside
     * that window, so appBarBinding must not be used after destruction.
     */
    private var _binding: ContainerBinding2? = null

    private val binding: ContainerBinding2
        get() = _binding!!

    override val appBarBinding: AppBarBinding5
        get() = binding.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_menu)

        val fragment = MenuFragment.createInstance()
        replaceTopFragment(R.id.toolbar_lyt, fragment)
        showBackButton(null)
        updateTitle(fragment)

        // Fragments pushed or popped later change the title here. Without this listener, the title
        // would keep the menu's title after navigation.
        supportFragmentManager.addOnBackStackChangedListener {
            refreshTitleFromTopFragment()
        }
        // An enabled callback replaces the default back handling, so closing the activity depends
        // on what navigateBack does.
        onBackPressedDispatcher.addCallback(this) {
            this@MenuActivity.navigateBack()
        }

        CastHelper.setUpCastButton(applicationContext, binding.appBar.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onLoginChecked() {
        super.onLoginChecked()
        Analytics.trackScreen(ScreenName.Menu)
    }

    private fun refreshTitleFromTopFragment() {
        // With no fragment attached, the title is left as it is.
        val topFragment = supportFragmentManager.fragments.lastOrNull() ?: return
        updateTitle(topFragment)
    }

    // The header title comes from the fragment's @ScreenTitle annotation, if it has one.
    private fun updateTitle(fragment: Fragment) {
        fragment.javaClass.getAnnotation(ScreenTitle::class.java)?.let {
            setToolbarTitle(it.titleResId)
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, MenuActivity::class.java)
    }
}
