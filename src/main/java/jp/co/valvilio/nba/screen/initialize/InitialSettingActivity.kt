/*
 * Runs the initial-setting flow: launch flags and a deep link are read from the intent made by
 * createIntent and handed, with the container view id, to an ActionViewModel. The view model then
 * emits UI events. MoveToInitialContent dispatches the deep link and closes this screen; every
 * other event goes to eventHandlerRef. After each back-stack change, the app bar's visibility and
 * title are set from annotations on the top fragment. Back press ends the task's affinity instead
 * of popping fragments.
 */
package jp.co.valvilio.nba.screen.initialize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.AppBarActivity
import app.base.ScreenTitle
import app.base.ScreenVisibility
import app.databinding.AppBarBinding5
import app.databinding.ContentFrameBinding2
import app.favorite.AppUtil
import app.favoriteteam.ActionViewModel
import cast.player.CastHelper
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.splash.DeepLinkData

class InitialSettingActivity : AppBarActivity() {

    private var _binding: ContentFrameBinding2? = null

    /**
     * The second argument is the factory that builds ActionViewModel from the intent values.
     * Because it reads frameBinding.container.id, the first access must come after onCreate sets
     * _binding; otherwise frameBinding's !! throws.
     */
    private val viewModel: ActionViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            ActionViewModel.InitialSettingParams(
                intent.getBooleanExtra(NEED_LAUNCH_ACTIVITY_KEY, false),
                intent.getSerializableExtra(DEEP_LINK_DATA_KEY) as? DeepLinkData,
                intent.getBooleanExtra(IS_TERMS_CHANGED, false),
                frameBinding.container.id
            )
        ).get(ActionViewModel::class.java)
    }

    /**
     * Valid only between setContentView in onCreate and onDestroy; access outside that window
     * throws NullPointerException.
     */
    private val frameBinding: ContentFrameBinding2
        get() = this._binding!!

    /** The app bar of the screen, included in its layout. */
    override val appBarBinding: AppBarBinding5
        get() = frameBinding.footerBinding

    companion object {
        private const val NEED_LAUNCH_ACTIVITY_KEY = "NEED_LAUNCH_ACTIVITY_KEY"
        private const val DEEP_LINK_DATA_KEY = "DEEP_LINK_DATA_KEY"
        private const val IS_TERMS_CHANGED = "IS_TERMS_CHANGED"

        /**
         * With only context and deepLinkData given, the intent carries needLaunchActivity = true
         * and isTermsChanged = false.
         */
        fun createIntent(
            context: Context,
            deepLinkData: DeepLinkData,
            needLaunchActivity: Boolean = true,
            isTermsChanged: Boolean = false
        ): Intent {
            return Intent(context, InitialSettingActivity::class.java).apply {
                putExtra(DEEP_LINK_DATA_KEY, deepLinkData)
                putExtra(NEED_LAUNCH_ACTIVITY_KEY, needLaunchActivity)
                putExtra(IS_TERMS_CHANGED, isTermsChanged)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_initialize)

        hideActions()

        // The observer is registered before load() so events produced by loading reach this
        // screen.
        viewModel.getEvents().observe(
            this, Observer { event ->
                if (event is BaseActivity.UiEvent.MoveToInitialContent) {
                    AppUtil.dispatchDeepLinkAction(
                        NbaApplication.appContext,
                        event.deepLinkData, event.tabType, eventHandlerRef
                    )
                    // Finishing after dispatch keeps this setup screen out of the back stack once
                    // the initial content opens.
                    finish()
                } else {
                    eventHandlerRef.get()?.invoke(event)
                }
            }
        )

        viewModel.load()

        supportFragmentManager.addOnBackStackChangedListener {
            val fragments = supportFragmentManager.fragments
            if (fragments.isEmpty()) return@addOnBackStackChangedListener
            // The last entry in fragments is treated as the fragment now on screen.
            val currentFragment = fragments.last()
            applyFragmentAnnotations(currentFragment)
        }

        // Back press does not pop setup fragments. It closes this activity together with those
        // below it that share its affinity.
        onBackPressedDispatcher.addCallback(this) { finishAffinity() }

        CastHelper.setUpCastButton(applicationContext, appBarBinding.castButton)

        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases the view hierarchy; frameBinding and appBarBinding must
        // not be read after this.
        _binding = null
    }

    private fun applyFragmentAnnotations(currentFragment: Fragment) {
        val appbar: View = appBarBinding.appBarLayout
        val annotations = currentFragment::class.annotations

        // ScreenVisibility
        val screenVisibility = annotations.filterIsInstance<ScreenVisibility>().firstOrNull()
        if (screenVisibility != null) {
            appbar.visibility = screenVisibility.visibility
        } else {
            // A fragment without ScreenVisibility always gets a visible app bar, so a previous
            // fragment's hidden state does not carry over.
            appbar.visibility = View.VISIBLE
        }

        // ScreenTitle
        annotations.filterIsInstance<ScreenTitle>().firstOrNull()?.let {
            setToolbarTitle(it.titleResId)
        }
    }
}
