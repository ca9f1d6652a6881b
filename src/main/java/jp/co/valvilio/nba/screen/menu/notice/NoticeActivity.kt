/*
 * Hosts the notice list: onCreate places a NoticeListFragment in the layout's fragment container,
 * and every finish reports RESULT_OK to the caller.
 */
package jp.co.valvilio.nba.screen.menu.notice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import jp.co.valvilio.nba.R
import app.binding.replaceTopFragment

internal class NoticeActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_notice)

    replaceTopFragment(R.id.fragment_container, NoticeListFragment.createFragment())
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, NoticeActivity::class.java)
    }
  }

  override fun finish() {
    // Set inside finish() so that each call to finish(), including the list's back image, returns
    // RESULT_OK.
    setResult(Activity.RESULT_OK)
    super.finish()
  }
}
