package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.AppBarBinding5
import app.databinding.FrameContainerBinding2
import cast.player.CastHelper
import jp.co.valvilio.nba.R

/**
 * Reports a comment with a reason (CommunityInputFragment: pick a reason, add a free text, send).
 * Started from the comments of threads, news and videos with the title of what was commented on
 * and the comment's id. Built like ThreadListActivity: app bar with a back button, the fragment
 * in the container.
 */
class CommentReportActivity : AppBarActivity() {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_COMMENT_ID = "extra_comment_id"

        /**
         * Some callers reach createIntent through this name.
         */
        val factory: Companion
            get() = this

        fun createIntent(context: Context, title: String, commentId: Int): Intent =
            Intent(context, CommentReportActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_COMMENT_ID, commentId)
            }
    }

    private var data: FrameContainerBinding2? = null
    override val appBarBinding: AppBarBinding5
        get() = binding.includedBinding

    private val binding: FrameContainerBinding2
        get() = checkNotNull(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data = DataBindingUtil.setContentView(this, R.layout.activity_thread_list)
        binding.lifecycleOwner = this
        setToolbarTitle(getString(R.string.comment_report_title))
        showBackButton(null)
        // Added once; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            replaceTopFragment(
                R.id.fragment_frame,
                CommunityInputFragment.newInstance(
                    intent.getStringExtra(EXTRA_TITLE).orEmpty(),
                    intent.getIntExtra(EXTRA_COMMENT_ID, 0)
                )
            )
        }
        CastHelper.setUpCastButton(applicationContext, binding.includedBinding.castButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        data = null
    }
}
