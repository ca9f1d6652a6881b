/*
 * Hosts the other-menu screen. onCreate sets the layout, toolbar title, back button, cast button
 * and avatar, and places an OtherMenuFragment. That fragment forwards its item clicks to a host
 * that implements View.OnClickListener, so they reach this activity's onClick. onClick opens web
 * pages in WebViewActivity or starts AboutSendingActivity or LicenseActivity. A back callback pops
 * the fragment back stack one entry at a time and keeps the toolbar title and leading icon in
 * step, finishing the activity only when the stack is empty.
 */
package jp.co.valvilio.nba.screen.menu.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil

import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.AppBarBinding5
import app.databinding.FrameBinding
import cast.player.CastHelper

import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.webview.WebViewActivity

class MenuEtcActivity : AppBarActivity(), View.OnClickListener {
    /** View Binding. */
    private var _binding: FrameBinding? = null
    /** クラスのシングルトンファクトリ関数. */
    companion object Launcher {
        /**
         * ファクトリ関数.
         * @param context [Context]
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MenuEtcActivity::class.java)
        }
    }

    /**
     * Valid only while the binding is set, between onCreate and onDestroy.
     */
    override val appBarBinding: AppBarBinding5
        get() = binding4.header

    /**
     * ライフサイクル: [onCreate]
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_etc)
        setToolbarTitle(getString(R.string.other_find_menu_title))
        showBackButton(null)
        replaceTopFragment(R.id.fragment_container, OtherMenuFragment.create())
        CastHelper.setUpCastButton(applicationContext, binding4.header.castButton)
        updateAvatar()

        // バックキーを使うのを許可
        onBackPressedDispatcher.addCallback(
            this
        ) {
            // Chooses by depth before popping. With no entries the activity finishes; with one,
            // the menu's own title and leading icon return; deeper stacks show the title of the
            // entry that becomes the top.
            when(supportFragmentManager.backStackEntryCount) {
                0 ->
                    // 終了
                    finish()
                1 -> {
                    // バックスタックを一つ削除
                    supportFragmentManager.popBackStack()
                    // 画面を更新
                    setToolbarTitle(getString(R.string.other_find_menu_title))
                    resetToolbarLeading()
                }
                else -> {
                    // popBackStack is asynchronous, so the stack still holds count entries when
                    // the title is read. With count 3, index 1 (count - 2) is the entry left on
                    // top after the pop.
                    val count = supportFragmentManager.backStackEntryCount
                    // バックスタックを一つ削除
                    supportFragmentManager.popBackStack()
                    // 画面を更新
                    setToolbarTitle(supportFragmentManager.getBackStackEntryAt(count - 2).name)
                    // The back icon stays because at least one entry remains on the stack.
                    binding4.header.logoImage.setImageResource(R.drawable.icn_back)
                }
            }
        }
    }

    /**
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /** Binding. */
    private val binding4: FrameBinding
        get() {
            return _binding!!
        }

    /**
     * onClick.
     * @param v [View]
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, and any id not listed here is
        // ignored.
        @IdRes val id = v?.id
        when {
            id == R.id.menu_list_basic_info ->
                startActivity(
                    WebViewActivity.IntentFactory.buildIntent(
                        this, "https://about.company.example/",
                        getString(R.string.drawer_item_company)
                    )
                )
            // 特定商取引法
            id == R.id.menu_list_trade_act -> startActivity(
                WebViewActivity.IntentFactory.buildIntent(
                    this, "https://portal.company.example/special/transactions.html",
                    getString(R.string.drawer_item_commercial)
                )
            )
            // プライバシーポリシー
            id == R.id.menu_list_privacy_policy -> startActivity(
                WebViewActivity.IntentFactory.buildIntent(
                    this, "https://policy.company.example/",
                    getString(R.string.drawer_item_policy_kanji)
                )
            )
            // 利用規約
            id == R.id.menu_list_about_usage -> startActivity(
                WebViewActivity.IntentFactory.buildIntent(
                    this, "https://portal.company.example/special/rule.html",
                    getString(R.string.drawer_item_term)
                )
            )
            // 外部送信項目
            id == R.id.menu_list_about_infotransmission ->
                startActivity(AboutSendingActivity.createIntent(this))
            // These last two branches open in-app screens rather than web pages.
            id == R.id.menu_list_opensource_license ->
                startActivity(LicenseActivity.createIntent(this))
        }
    }
}
