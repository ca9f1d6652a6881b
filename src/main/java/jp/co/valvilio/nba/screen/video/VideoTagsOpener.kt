package jp.co.valvilio.nba.screen.video

import android.content.Context
import android.view.View
import app.model.TagItem
import jp.co.valvilio.nba.screen.tag.TagPageType
import jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity

/**
 * Class opens the tagged contents list of a tag when a view is clicked
 * @property context context used to start the activity
 * @property tag tag item to open
 */
class VideoTagsOpener(private val context: Context, private val tag: TagItem) : (View) -> Unit {
    /**
     * The page type is sent as the ordinal of VIDEO, so reordering TagPageType entries changes the
     * value the activity receives.
     */
    override fun invoke(view: View) {
        context.startActivity(
            TaggedContentsListActivity.createIntent(
                context,
                TagPageType.VIDEO.ordinal,
                tag.tagId.toString(),
                tag.tagKey,
                tag.tagCategory,
                tag.tagName
            )
        )
    }
}
