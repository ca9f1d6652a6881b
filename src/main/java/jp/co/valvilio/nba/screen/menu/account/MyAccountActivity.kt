/*
 * Account screen that hosts a stack of fragments in a frame under an app bar. It keeps the toolbar
 * title in step with the last fragment through each fragment class's ScreenTitle annotation. It
 * closes itself when the user is found logged out, either from the login status stream or from a
 * check on every resume. Each finish sets RESULT_OK, so the caller gets OK however the screen
 * closed. Rx subscriptions are collected in a CompositeDisposable that is disposed in onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.base.AppBarActivity
import app.base.ScreenTitle
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.FrameLayoutBinding
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder
import jp.co.valvilio.nba.R
import app.binding.navigateBack
import app.binding.replaceTopFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.kotlin.addTo

class MyAccountActivity : AppBarActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MyAccountActivity::class.java)
        }
    }

    private var binding: FrameLayoutBinding? = null
    private val requireBinding: FrameLayoutBinding
        get() = binding!!
    /**
     * This is a CompositeDisposable, created lazily on the first addTo, that holds this screen's
     * Rx subscriptions.
     */
    private val viewModel by lazy { DisposableBag() }
    override
    val appBarBinding: AppBarBinding5
        get() {
            return requireBinding.headerBinding
        }

    /**
     * Every finish call, from this class or from elsewhere, passes through here and reports OK.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_account)

        showBackButton(null)
        val accountFragment = AccountMenuFragment.create()
        // The back stack listener is registered later and fires only on back stack changes, so the
        // first title is set directly here.
        applyFragmentTitle(accountFragment)
        replaceTopFragment(R.id.content_frame, accountFragment)

        supportFragmentManager.addOnBackStackChangedListener {
            // The last fragment in this list is treated as the visible one. An empty list leaves
            // the title as it is.
            val fragmentList = supportFragmentManager.fragments
            if (fragmentList.isEmpty()) {
                return@addOnBackStackChangedListener
            }
            val last = fragmentList.last()
            applyFragmentTitle(last)
        }

        // Any emission with isLoggedIn false closes the screen. addTo ties the subscription to
        // viewModel so that onDestroy disposes it.
        LoginStatusHolder.loginStatus.subscribe {
            if (!it.isLoggedIn) {
                finish()
            }
        }.addTo(viewModel)

        onBackPressedDispatcher.addCallback(this) {
            navigateBack()
        }

        val castContext = applicationContext
        CastHelper.setUpCastButton(castContext, requireBinding.headerBinding.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.dispose()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume and does not depend on the stream.
        if (!AppUtil.isLoggedIn()) {
            finish()
        }
    }

    private fun applyFragmentTitle(fragment: Fragment) {
        // The ScreenTitle annotation is read through Kotlin reflection and the first one found is
        // used. A fragment class without it keeps the previous title.
        val title = fragment::class.annotations.filterIsInstance<ScreenTitle>().firstOrNull()
        title?.let { setToolbarTitle(getString(it.titleResId)) }
    }
}
