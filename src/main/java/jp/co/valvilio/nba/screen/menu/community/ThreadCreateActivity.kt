/*
 * Screen for writing a new thread. It inflates activity_thread_create with data binding, gets a
 * CommunityPostViewModel created for frame_layout, and shows CommunityMenuFragment in that frame.
 * Back presses are routed through the current fragment, then the back stack, then the view model's
 * posted and content state. The binding lives in a nullable field that is set in onCreate and
 * cleared in onDestroy, so binding and appBarBinding may only be read between those calls.
 * onResume closes the screen whenever the user is no longer logged in.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.AppBarActivity
import app.binding.observeKeyboardVisibility
import app.binding.replaceTopFragment
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.ContainerBinding
import app.favorite.AppUtil
import app.favorite.BackPressHandler
import jp.co.valvilio.nba.R

class ThreadCreateActivity : AppBarActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ThreadCreateActivity::class.java)
    }

    /**
     * Stored in this activity's viewModelStore, so it survives configuration changes; the factory
     * receives frame_layout as its container id.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, CommunityPostViewModel.ViewModelFactory(R.id.frame_layout)).get(CommunityPostViewModel::class.java)
    }

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreate assigns data or
     * after onDestroy clears it.
     */
    private val binding: ContainerBinding
        get() = checkNotNull(this.data)
    override val appBarBinding: AppBarBinding5
        get() = binding.header
    private var data: ContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data = DataBindingUtil.setContentView(this, R.layout.activity_thread_create)
        // Reading the lazy property forces the view model to be created here, before the fragment
        // is added, rather than on first use.
        viewModel
        setToolbarTitle(getString(R.string.activity_post_content_title))
        showBackButton(null)
        binding.header.backButton.setImageResource(R.drawable.ic_close)
        replaceTopFragment(R.id.frame_layout, CommunityMenuFragment.create())
        observeKeyboardVisibility(R.id.post_container)
        // The current fragment in frame_layout may consume Back first. Otherwise, with an empty
        // back stack, the screen closes at once if already posted. It asks for confirmation if
        // there is unsaved content, and closes if empty. With entries on the back stack, one
        // fragment is popped instead.
        onBackPressedDispatcher.addCallback(this) {
            // The safe cast yields null when the fragment does not implement BackPressHandler, and
            // handling then falls through to the back stack check.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
            val fragmentBackPressHandler = currentFragment as? BackPressHandler

            if (fragmentBackPressHandler != null && fragmentBackPressHandler.consumeBackPress()) {
                return@addCallback
            }

            if (supportFragmentManager.backStackEntryCount == 0) {
                // A posted thread closes straight away, even if the view model still reports
                // content, so no unsaved prompt appears after posting.
                if (viewModel.isPosted) {
                    finish()
                } else if (viewModel.hasContent()) {
                    // The positive button finishes the activity; the negative button has a null
                    // listener, so it only dismisses the dialog and the screen stays open.
                    androidx.appcompat.app.AlertDialog.Builder(this@ThreadCreateActivity, R.style.AlertDialogCustom)
                            .setMessage(R.string.activity_post_content_unsaved_messages)
                            .setPositiveButton(R.string.activity_post_content_unsaved_yes) { _, _ ->
                                finish()
                            }
                            .setNegativeButton(R.string.common_no, null)
                            .show()
                } else {
                    finish()
                }
            } else {
                // Removes one back stack entry and leaves the activity open; for example, with two
                // entries, two Back presses are needed before the empty-stack rules apply.
                supportFragmentManager.popBackStack()
            }
        }
        CastHelper.setUpCastButton(applicationContext, binding.header.castButton)
        this.updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        data = null
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so returning to the screen after logging out elsewhere
        // closes it.
        if (!AppUtil.isLoggedIn()) {
            finish()
        }
    }

}
