package jp.co.valvilio.nba.screen.search

import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.databinding.CalendarItemBinding2
import app.databinding.CardItemBinding4
import app.databinding.SearchBinding
import app.databinding.TagBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.tag.TagPageType
import jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import jp.co.valvilio.nba.menu.clickEnabled

/** Tagged contents and keyword search for news and videos. */
@RunWith(RobolectricTestRunner::class)
class TagAndSearchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.clickRow(position: Int) = row(position).clickEnabled()

    private fun tagList(type: TagPageType, tagId: String, key: String, category: String, name: String): RecyclerView {
        val intent = TaggedContentsListActivity.createIntent(app, type.ordinal, tagId, key, category, name)
        val activity = Robolectric.buildActivity(TaggedContentsListActivity::class.java, intent).setup().visible().get()
        val list = DataBindingUtil.getBinding<TagBinding>(activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView())!!.list
        settle(5) { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** A tag's news and its videos are listed with their texts; a row opens the article or the video. */
    @Test
    fun taggedNewsAndVideosOpenTheirPages() {
        val news = tagList(TagPageType.NEWS, "3", "ames", "player", "Jordan Ames")
        assertEquals(2, news.adapter!!.itemCount)
        news.clickRow(0)
        val article = shadowOf(app).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article.component?.className)
        assertEquals(9001, article.getIntExtra("NewsId", -1))

        val videos = tagList(TagPageType.VIDEO, "2", "canyon", "team", "Canyon Foxes")
        assertEquals(2, videos.adapter!!.itemCount)
        // The video row shows the video's title, time and length.
        val row = DataBindingUtil.getBinding<CalendarItemBinding2>(videos.row(0))!!
        settle(1) { !row.hasPendingBindings() }
        assertEquals(listOf("Foxes vs Herons highlights", "1 days ago", "4:00"), listOf(row.title, row.subtitle, row.label).map { it.text.toString() })
        // The video row's click is on its content layout (the binding's root view).
        row.root.clickEnabled()
        assertEquals(VideoDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** From the top screen's search, pick news or videos with the filter and search a keyword; a result shows its title and opens; no match shows the message. */
    @Test
    fun keywordSearchFindsNewsAndVideos() {
        // The top screen's search button opens the search with no type chosen yet.
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().visible().get()
        fun binding() = DataBindingUtil.getBinding<SearchBinding>(search.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        fun pick(type: SearchType) {
            binding().filterButton.clickEnabled()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(type.ordinal))
            settle(1)
        }
        pick(SearchType.NEWS)
        binding().searchInput.setText("gulls")
        binding().searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(5) { (binding().resultsList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, binding().resultsList.adapter!!.itemCount)
        binding().resultsList.clickRow(0)
        assertEquals(9001, shadowOf(app).nextStartedActivity.getIntExtra("NewsId", -1))

        // Switching to videos keeps the keyword and searches again.
        pick(SearchType.VIDEO)
        settle(5) { (binding().resultsList.adapter?.itemCount ?: 0) > 0 }
        assertEquals("gulls", binding().searchInput.text.toString())
        assertEquals(1, binding().resultsList.adapter!!.itemCount)
        // The result's row shows the video's title.
        val row = DataBindingUtil.getBinding<CardItemBinding4>(binding().resultsList.row(0))!!
        settle(1) { !row.hasPendingBindings() }
        assertEquals("Gulls vs Owls highlights", row.titleText.text.toString())
        assertEquals(View.GONE, row.subtitleText.visibility) // no second line repeating the title
        binding().resultsList.clickRow(0)
        assertEquals(VideoDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // A keyword nothing matches: the message says so.
        binding().searchInput.setText("zebra")
        binding().searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(5) { binding().messageText.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding().messageText.visibility)
        assertEquals(app.getString(R.string.search_no_results), binding().messageText.text.toString())
    }
}
