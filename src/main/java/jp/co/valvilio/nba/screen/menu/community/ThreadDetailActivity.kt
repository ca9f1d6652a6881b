/*
 * Shows one thread. createIntent stores the thread id under the "BUNDLE_KEY_THREAD_ID" extra, and
 * onCreate reads it back, using 0 when the extra is missing. It then passes the id to a new
 * ThreadDetailFragment in R.id.container.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R

class ThreadDetailActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, threadId: Int) =
                Intent(context, ThreadDetailActivity::class.java).apply {
                    putExtra("BUNDLE_KEY_THREAD_ID", threadId)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thread_detail)
        replaceTopFragment(R.id.container,
                ThreadDetailFragment.newInstance(intent.getIntExtra("BUNDLE_KEY_THREAD_ID", 0)))
    }
}
