/*
 * Shows the detail of one notice under an app bar. The caller builds the intent with createIntent,
 * which stores the id as an int extra. onCreate reads the id back and places a
 * NoticeDetailFragment for it. When the intent carries no extras, an invalid-parameters alert is
 * shown, and closing it finishes the activity. The binding exists only between onCreate and
 * onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import cast.player.CastHelper
import app.databinding.FramedBinding as NoticeInfoBinding
import app.dialog.AlertDialogFragment
import jp.co.valvilio.nba.R
import app.binding.replaceTopFragment

internal class NoticeInfoActivity : AppBarActivity() {

  private var _binding: NoticeInfoBinding? = null

  /**
   * Throws if read before onCreate sets the binding or after onDestroy clears it.
   */
  private val binding
    get() = _binding!!

  override val appBarBinding
    get() = binding.appBarBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_info)
    setToolbarTitle(getString(R.string.title_notice))
    showBackButton(null)

    val extras = intent.extras
    if (extras != null) {
      // Show the selected notice
      val noticeId = extras.getInt(NOTICE_ID, 0)
      replaceTopFragment(R.id.fragment_container, NoticeDetailFragment.newInstance(noticeId))
    } else {
      AlertDialogFragment.showWithResId(supportFragmentManager, R.string.error_invalid_parameters) { finish() }
    }
    CastHelper.setUpCastButton(applicationContext, binding.appBarBinding.castButton)

    updateAvatar()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clear out binding
    _binding = null
  }


  companion object {
    private const val NOTICE_ID = "notice_id"

    fun createIntent(context: Context, newsId: Int): Intent {
      val intent = Intent(context, NoticeInfoActivity::class.java)
      intent.putExtra(NOTICE_ID, newsId)
      return intent
    }
  }
}
