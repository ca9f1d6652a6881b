/*
 * Hosts the downloads screen. createIntent packs a screen type and a from-splash flag into the
 * Intent, and onCreate reads both back to set up the toolbar and put a DownloadedFragment for that
 * type into content_frame. The layout binding is set in onCreate and cleared in onDestroy.
 * screenBinding and appBarBinding read it through a non-null assertion, so they work only between
 * those two calls.
 */
package jp.co.valvilio.nba.screen.menu.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.BaseScreenBinding
import app.databinding.AppBarBinding5
import cast.player.CastHelper
import jp.co.valvilio.nba.R

class DownloadedActivity : AppBarActivity() {

    companion object ScreenIntentFactory {
        /**
         * fromSplash defaults to false, so callers that omit it get a visible back button.
         */
        fun createIntent(context: Context, screenType: String, fromSplash: Boolean = false): Intent {
            val intent = Intent(context, DownloadedActivity::class.java)
            intent.putExtra(BUNDLE_KEY_SCREEN_TYPE, screenType)
            intent.putExtra(BUNDLE_KEY_FROM_SPLASH, fromSplash)
            return intent
        }

        private const val BUNDLE_KEY_SCREEN_TYPE = "BUNDLE_KEY_SCREEN_TYPE"
        const val BUNDLE_KEY_FROM_SPLASH = "BUNDLE_KEY_FROM_SPLASH"
    }

    private var _binding: BaseScreenBinding? = null
    private val screenBinding: BaseScreenBinding
        get() = _binding!!

    override val appBarBinding: AppBarBinding5 get() = screenBinding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_downloaded)

        setToolbarTitle(getString(R.string.download))
        showBackButton(null)

        // INVISIBLE hides the back button but keeps its space; it is hidden only when the flag is
        // true, and a missing flag counts as false.
        setBackButtonVisibility(if (intent?.getBooleanExtra(BUNDLE_KEY_FROM_SPLASH, false) == true) View.INVISIBLE else View.VISIBLE)

        // Pass the screen type from the intent to the fragment
        val screenType = intent?.getStringExtra(BUNDLE_KEY_SCREEN_TYPE) ?: "VOD"
        // A missing screen type falls back to "VOD", which DownloadedFragment maps to its first
        // tab.
        replaceTopFragment(R.id.content_frame, DownloadedFragment.newInstance(screenType))

        CastHelper.setUpCastButton(applicationContext, screenBinding.toolbar.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access to screenBinding or appBarBinding throws, because _binding is
        // null.
        _binding = null
    }
}
