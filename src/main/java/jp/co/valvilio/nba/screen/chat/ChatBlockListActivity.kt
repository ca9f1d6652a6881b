/*
 * Hosts the blocked-users screen. onCreate inflates a data-bound layout, sets the toolbar title
 * and back button, places BlockedUsersFragment in the frame container, then wires the cast button
 * and avatar. The binding lives in a nullable field that is set in onCreate and cleared in
 * onDestroy, so binding is only usable between those two calls.
 */
package jp.co.valvilio.nba.screen.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.FramedBinding
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R
import app.base.AppBarActivity

class ChatBlockListActivity : AppBarActivity() {

    private var _binding: FramedBinding? = null
    /**
     * Throws if read before onCreate assigns _binding or after onDestroy clears it.
     */
    private inline val binding get() = _binding!!

    override val appBarBinding: AppBarBinding5
        get() = binding.appBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_block_list)

        setToolbarTitle(getString(R.string.blocked_users))
        showBackButton(null)
        // R.id.frame is part of the layout that was just set, so this must run after
        // setContentView.
        replaceTopFragment(R.id.frame, BlockedUsersFragment.createFragment())

        CastHelper.setUpCastButton(applicationContext, binding.appBarBinding.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        /**
         * Takes no extras, so callers only need a Context to open the screen.
         */
        fun createIntent(context: Context) = Intent(context, ChatBlockListActivity::class.java)
    }
}
