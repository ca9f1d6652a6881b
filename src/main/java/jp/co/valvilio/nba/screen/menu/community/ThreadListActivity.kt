/*
 * Lists the threads of one tag. createIntent packs the tag's id, key, category and name into
 * extras. onCreate unpacks them, uses the name as the toolbar title and shows
 * TagThreadListFragment in fragment_frame. The binding is kept in a nullable field from onCreate
 * until onDestroy, and binding and appBarBinding throw if read outside that span.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.FrameContainerBinding2
import jp.co.valvilio.nba.R

class ThreadListActivity : AppBarActivity() {

    companion object {
        /**
         * These four extra keys must match the ones read back in onCreate, or the fragment
         * receives the defaults instead.
         */
        fun createIntent(context: Context, id: Int, key: String, category: String, title: String): Intent {
            return Intent(context, ThreadListActivity::class.java).apply {
                putExtra("arg_tag_id", id)
                putExtra("arg_tag_key", key)
                putExtra("arg_tag_category", category)
                putExtra("arg_tag_name", title)
            }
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
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while
        // this activity is active.
        binding.lifecycleOwner = this
        // A missing name becomes an empty string, and the same value feeds both the toolbar title
        // and the fragment.
        val tagName = intent.getStringExtra("arg_tag_name") ?: ""
        setToolbarTitle(tagName)
        showBackButton(null)
        // A missing id falls back to 0, and a missing key or category falls back to an empty
        // string.
        replaceTopFragment(
                R.id.fragment_frame,
                TagThreadListFragment.newInstance(
                        intent.getIntExtra("arg_tag_id", 0),
                        tagKey = intent.getStringExtra("arg_tag_key") ?: "",
                        tagCategory = intent.getStringExtra("arg_tag_category") ?: "",
                        tagName = tagName)
        )
        CastHelper.setUpCastButton(applicationContext, binding.includedBinding.castButton)
        this.updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference releases the views after destruction; any later read of binding
        // then fails in checkNotNull.
        data = null
    }
}
