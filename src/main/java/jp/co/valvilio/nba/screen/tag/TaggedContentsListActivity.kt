/*
 * Shows tagged content as a screen with a toolbar, a back button and a cast button. createIntent
 * puts the page type, tag id, tag key, category and title into the intent's extras. onCreate reads
 * them back under the same keys to build a TagSearchResultFragment and set the toolbar title. The
 * binding exists from onCreate until onDestroy, and appBarBinding reads it.
 */
package jp.co.valvilio.nba.screen.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.ContainerBinding as ItemFrameBinding
import jp.co.valvilio.nba.R

class TaggedContentsListActivity : AppBarActivity() {

    companion object {

        /**
         * pageType is an int, not a TagPageType, and the fragment gets it unchanged; it falls back
         * to 0 only if the extra is missing.
         */
        fun createIntent(
            context: Context,
            pageType: Int, // TagPageType.ordinal
            tagId: String,
            tagKey: String?,
            category: String,
            title: String
        ): Intent {
            val intent = Intent(context, TaggedContentsListActivity::class.java)
            intent.putExtra("args_page_type", pageType)
            intent.putExtra("args_tag_id", tagId)
            intent.putExtra("args_tag_key", tagKey)
            intent.putExtra("args_category", category)
            intent.putExtra("args_title", title)
            return intent
        }
    }

    private var _binding: ItemFrameBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        _binding = DataBindingUtil.setContentView<ItemFrameBinding>(this, R.layout.activity_tagged_contents_list)

        val args = intent.extras
        // Without extras, no fragment is placed and the title is not set, but the back button,
        // cast button and avatar are still set up.
        if (null != args) {
            val title = args.getString("args_title") // title for display on header

            replaceTopFragment(
                this,
                R.id.content,
                TagSearchResultFragment.newInstance(
                    args.getInt("args_page_type", 0),
                    args.getString("args_tag_id"),
                    args.getString("args_tag_key"),
                    args.getString("args_category"),
                    title
                )
            )

            setToolbarTitle(title)
        }

        showBackButton(null)
        CastHelper.setUpCastButton(applicationContext, binding.header.castButton)
        updateAvatar()
    }

    override fun onDestroy() {

        super.onDestroy()

        // Cleared so the destroyed activity keeps no reference to its views; reading binding or
        // appBarBinding after this throws.
        _binding = null
    }

    override val appBarBinding: AppBarBinding5
        get() = binding.header
}
