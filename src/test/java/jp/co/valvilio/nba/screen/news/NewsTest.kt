package jp.co.valvilio.nba.screen.news

import android.content.Intent
import app.databinding.NewsItemBinding4
import com.google.gson.JsonParser
import jp.co.valvilio.nba.screen.menu.community.CommentReportActivity
import androidx.databinding.DataBindingUtil
import app.databinding.DetailCardBinding
import app.databinding.FragmentNewsListBinding
import app.databinding.ItemNewsCommentBinding
import app.databinding.NewsListBinding3
import app.databinding.NewsTagsBinding
import android.content.DialogInterface
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity
import org.robolectric.shadows.ShadowDialog
import app.favorite.AppPreferences
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import news.NewsListFragment
import news.NewsTabsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.tapItem
import jp.co.valvilio.nba.menu.topFromLauncher

/** The news tab's lists and the news article screen. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The News tab lists the latest articles; a card opens the article, its share button shares the link. */
    @Test
    fun newsTabListsArticlesThatOpenAndShare() {
        AppPreferences(app).launchScreenType = TopActivity.TabType.News.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        val tabs = top.supportFragmentManager.findFragmentById(R.id.fragment_frame) as NewsTabsFragment
        settle(1)
        val latest = tabs.childFragmentManager.fragments.filterIsInstance<NewsListFragment>()
            .first { it.requireArguments().getString("args_news_category") == "new" }
        val list = DataBindingUtil.getBinding<FragmentNewsListBinding>(latest.requireView())!!.recyclerView
        settle(5) { list.adapter?.itemCount == 4 && top.texts().contains("Owls meet Foxes tonight") }
        // Every article, newest first.
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(top.texts().contains("Owls meet Foxes tonight"))
        val first = DataBindingUtil.getBinding<DetailCardBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        first.card.clickEnabled()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component?.className)
        assertEquals(9004, opened.getIntExtra("NewsId", -1))
        first.badge.tap() // the row's Share button
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Owls meet Foxes tonight\nhttps://example.invalid/news/9004", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun openArticle(newsId: Int): NewsDetailActivity {
        val intent = NewsDetailActivity.createIntent(app, newsId)
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().visible().get()
        settle(5) { activity.article()?.snapshot()?.any { it is NewsDetailItem.NewsDetailCommentItem } == true }
        return activity
    }

    private fun NewsDetailActivity.article() =
        (supportFragmentManager.findFragmentById(R.id.container) as? NewsDetailFragment)?.view
            ?.let { DataBindingUtil.getBinding<NewsListBinding3>(it)?.newsRecycler?.adapter as? NewsDetailFragment.NewsDetailAdapter }

    /** An article opens signed out with its title, body blocks, tags and the comments of its thread. */
    @Test
    fun articleShowsBlocksTagsAndComments() {
        val activity = openArticle(9001)
        val items = activity.article()!!.snapshot().items
        assertEquals("Gulls hold off Owls", (items[0] as NewsDetailItem.NewsDetailHeaderItem).title)
        assertEquals(listOf("Harbor led from the second quarter on."),
            items.filterIsInstance<NewsDetailItem.NewsDetailBodyItem>().map { it.newsBlockData.body })
        assertEquals(listOf("Harbor Gulls", "Jordan Ames"), items.filterIsInstance<NewsDetailItem.NewsDetailTagItem>().single().tagList.map { it.tagName })
        assertTrue(items.filterIsInstance<NewsDetailItem.NewsDetailCommentItem>().any { it.comment.body == "Great article." })
        // On screen: the body block's text, then (scrolled to it) the comment's row with its author, time, text and like count.
        assertTrue(activity.texts().toString(), "Harbor led from the second quarter on." in activity.texts())
        val row = DataBindingUtil.getBinding<ItemNewsCommentBinding>(activity.row<NewsDetailItem.NewsDetailCommentItem> { it.comment.commentId == 3 })!!
        settle(1) { !row.hasPendingBindings() }
        assertEquals("1", row.goodNum.text.toString())
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("owlwatch", "1 days ago", "Great article.")))
    }

    private fun NewsDetailActivity.binding() =
        DataBindingUtil.getBinding<NewsListBinding3>(supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!

    /** The laid-out row of the first item of type [T] that [which] takes (the list scrolled to it). */
    private inline fun <reified T : NewsDetailItem> NewsDetailActivity.row(which: (T) -> Boolean = { true }): android.view.View {
        val list = binding().newsRecycler
        val at = article()!!.snapshot().items.indexOfFirst { it is T && which(it) }
        list.scrollToPosition(at)
        settle(1) { list.findViewHolderForAdapterPosition(at) != null } // laid out on a later frame under load
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** Signs in as a person does (once: the session stays for the class's later tests). */
    private fun signIn() {
        if (!LoginHelper.hasSession) AppStart().launch().run(10).signIn()
    }

    private fun comment(id: Int) = AppStart.api!!.store().getAsJsonArray("comments").map { it.asJsonObject }
        .first { it["comment_id"].asInt == id }

    /** Signed in, a comment typed under the article is posted to its thread and shown in the list. */
    @Test
    fun signedInCommentIsPostedAndShown() {
        signIn()
        val activity = openArticle(9001)
        val footer = activity.binding().headerBinding
        footer.searchInput.setText("Nice win for the Gulls")
        assertTrue(footer.clearButton.isEnabled)
        footer.clearButton.clickEnabled()
        val bodies = { activity.article()!!.snapshot().items.filterIsInstance<NewsDetailItem.NewsDetailCommentItem>().map { it.comment.body } }
        settle(5) { bodies().firstOrNull() == "Nice win for the Gulls" }
        // The newest comment comes first.
        assertEquals("Nice win for the Gulls", bodies().first())
        assertEquals("", footer.searchInput.text.toString())
    }

    /** On an article's comment a signed-in person likes it and blocks its author, whose comment is then hidden; a tag opens the tagged list. */
    @Test
    fun commentLikeBlockAndTagLink() {
        signIn()
        val activity = openArticle(9001)
        val row = DataBindingUtil.getBinding<ItemNewsCommentBinding>(activity.row<NewsDetailItem.NewsDetailCommentItem> { it.comment.commentId == 3 })!!
        row.goodCheck.clickEnabled()
        settle(2) { comment(3)["nice_flg"].asInt == 1 }
        assertEquals(1, comment(3)["nice_flg"].asInt)
        // The menu of someone else's comment: report, block.
        row.spinner.setSelection(1)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        val users = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("blocked_users")
        try {
            settle(2) { users.any { it.asJsonObject["blocked_user_id"].asInt == 89 } }
            assertTrue(users.toString(), users.any { it.asJsonObject["blocked_user_id"].asInt == 89 })
            // The article is loaded again: the blocked author's comment is hidden.
            settle(5) { "Great article." !in activity.texts() }
            assertTrue(activity.texts().toString(), "Great article." !in activity.texts())
        } finally {
            users.filter { it.asJsonObject["blocked_user_id"].asInt == 89 }.forEach { users.remove(it) }
        }

        val tags = DataBindingUtil.getBinding<NewsTagsBinding>(activity.row<NewsDetailItem.NewsDetailTagItem>())!!
        tags.flowLayout.getChildAt(1).findViewById<android.view.View>(R.id.tag_name).clickEnabled()
        val tagged = shadowOf(app).nextStartedActivity
        assertEquals(TaggedContentsListActivity::class.java.name, tagged.component?.className)
        assertEquals("3", tagged.getStringExtra("args_tag_id"))
    }

    /** On an article reached by taps from the launcher, a signed-in person opens the report screen from someone else's comment's menu, and shares the article from its caption. */
    @Test
    fun commentReportAndArticleShare() {
        signIn()
        val comments = AppStart.api!!.store().getAsJsonArray("comments")
        val theirs = JsonParser.parseString("""{"comment_id": 43, "thread_id": 3, "news_id": 9001, "body": "Their view", "created_user_id": 90,
            "created_user_name": "u90", "nice_num": 0, "created_datetime": "2026-12-13 15:10:00", "disp_status": 1}""")
        comments.add(theirs)
        try {
            val start = topFromLauncher().tap("News").tap("Gulls hold off Owls")
            val activity = start.current as NewsDetailActivity
            settle(5) { activity.article()?.snapshot()?.any { it is NewsDetailItem.NewsDetailCommentItem && it.comment.commentId == 43 } == true }
            DataBindingUtil.getBinding<ItemNewsCommentBinding>(activity.row<NewsDetailItem.NewsDetailCommentItem> { it.comment.commentId == 43 })!!
                .spinner.tapItem(app.getString(R.string.report_menu_item))
            val report = start.run(2).current!!
            assertEquals(CommentReportActivity::class.java, report.javaClass)
            assertEquals(43, report.intent.getIntExtra("extra_comment_id", -1))
            report.onBackPressed()
            start.run(2)
            DataBindingUtil.getBinding<NewsItemBinding4>(activity.row<NewsDetailItem.NewsDetailCaptionItem>())!!.thumbnail.clickEnabled()
            val share = shadowOf(app).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            assertEquals("Gulls hold off Owls\nhttps://example.invalid/news/9001", share?.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            comments.remove(theirs)
        }
    }
}
