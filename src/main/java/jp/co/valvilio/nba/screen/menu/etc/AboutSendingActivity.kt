/*
 * Shows the external-sending information screen. onCreate inflates the layout, titles the toolbar,
 * adds a back button, places a TelecomListFragment in the fragment container, and wires the cast
 * button and avatar. The binding lives from onCreate to onDestroy, and the app bar binding is
 * reached through it.
 */
package jp.co.valvilio.nba.screen.menu.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.BaseLayoutBinding
import app.databinding.AppBarBinding5
import cast.player.CastHelper

import jp.co.valvilio.nba.R

class AboutSendingActivity : AppBarActivity() {
    /** View Binding. */
    private var _binding: BaseLayoutBinding? = null
    /** クラスのシングルトンファクトリ関数. */
    companion object Launcher {
        /**
         * ファクトリ関数.
         * @param context [Context]
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutSendingActivity::class.java)
        }
    }

    /**
     * Read through binding2, so it can only be used after onCreate has set the content view.
     */
    override val appBarBinding: AppBarBinding5
        get() = binding2.contentView

    /**
     * ライフサイクル: [onCreate]
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_about_sending
        )

        setToolbarTitle(R.string.other_menu_privacy_policy)
        showBackButton(null)
        replaceTopFragment(R.id.fragment_container, TelecomListFragment.create())
        CastHelper.setUpCastButton(applicationContext, binding2.contentView.castButton)
        updateAvatar()
    }

    /**
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /** Binding. */
    private val binding2: BaseLayoutBinding
        get() {
            // Throws NullPointerException before onCreate or after onDestroy, when the backing
            // field is null.
            return _binding!!
        }
}
