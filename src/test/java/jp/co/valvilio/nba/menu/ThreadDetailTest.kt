package jp.co.valvilio.nba.menu

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommentDetailBinding
import app.databinding.CommunityFormBinding
import app.databinding.CommunityItemBinding2
import app.nba.model.ItemStatus
import app.nba.model.ReportReason
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.community.CommentReportActivity
import jp.co.valvilio.nba.screen.menu.community.CommunityInputFragment
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.ListSpinner
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Thread page actions, signed in, run from the thread screen against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
class ThreadDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()
    private fun store() = AppStart.api!!.store()
    private fun comment(id: Int) = store().getAsJsonArray("comments").map { it.asJsonObject }.first { it.get("comment_id").asInt == id }
    private fun userList(key: String): List<JsonObject> =
        store().getAsJsonObject("user").getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    @Before
    fun signIn() = signedIn()

    /** Runs the app until [what] holds, failing after [seconds]. */
    private fun until(seconds: Int = 15, what: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun Activity.list(): RecyclerView {
        fun find(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)!!
    }

    private fun Activity.rows(): List<ViewDataBinding> =
        list().let { list -> (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) } }

    private fun Activity.detail(): CommentDetailBinding {
        until { rows().firstOrNull() is CommentDetailBinding }
        return rows().first() as CommentDetailBinding
    }

    /** The row of comment [id], scrolled to as a person scrolls down to it. */
    private fun Activity.commentRow(id: Int): CommunityItemBinding2 {
        fun row() = rows().firstOrNull { (it as? CommunityItemBinding2)?.item?.data?.value?.commentId == id } as CommunityItemBinding2?
        until {
            val position = pagedItems().indexOfFirst { (it as? ThreadDetailItemViewModel.CommentEntry)?.data?.value?.commentId == id }
            if (position >= 0) (list().layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            row() != null
        }
        return row()!!
    }

    /** Once the row's menu holds [text] and shows, taps the menu open and taps its item showing [text]. */
    private fun ListSpinner.pick(text: Int) {
        val label = app.getString(text)
        until { adapter != null && (0 until adapter.count).any { adapter.getItem(it) == label } && getGlobalVisibleRect(android.graphics.Rect()) }
        tapItem(label)
    }

    private fun confirm() {
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
    }

    private fun addComment(id: Int, thread: Int, userId: Int, body: String) = store().getAsJsonArray("comments").add(JsonParser.parseString(
        """{"comment_id": $id, "thread_id": $thread, "body": "$body", "image_url": "", "created_user_id": $userId,
        "created_user_name": "user$userId", "created_user_image_url": "", "nice_flg": 0, "nice_num": 0, "nice_num_exclude_self": 0,
        "created_datetime": "2026-12-13 15:$id:00", "disp_status": 1}"""))

    /** A reply written under the thread is posted and listed on the page. */
    @Test
    fun replyIsPostedAndListed() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        val detail = activity.detail()
        detail.commentInput.setText("Defense wins titles.")
        detail.postButton.clickEnabled()
        until { store().getAsJsonArray("comments").any { it.asJsonObject.get("body").asString == "Defense wins titles." } }
        until { activity.pagedItems().any { (it as? ThreadDetailItemViewModel.CommentEntry)?.data?.value?.body == "Defense wins titles." } }
    }

    /** The like mark of a comment sends the like. */
    @Test
    fun commentLikeIsSent() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        activity.commentRow(2).checkbox.clickEnabled()
        until { comment(2).get("nice_flg").asInt == 1 }
        assertEquals(1, comment(2).get("nice_num").asInt)
    }

    /** Liking a comment tells the user it is liked. */
    @Test
    fun commentLikeSaysLiked() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        activity.commentRow(2).checkbox.clickEnabled()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.thread_add_nice), ShadowToast.getTextOfLatestToast())
    }

    /** The thread's favourite mark adds the thread to the user's favourites. */
    @Test
    fun threadFavouriteIsAdded() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        activity.detail().favoriteFrame.clickEnabled()
        until { userList("favorites").any { it.get("content_type").asString == "thread" && it.get("content_id").asInt == 1 } }
    }

    /** The thread menu's report, confirmed, reports the thread (a team's thread, 1 or 2, has no menu) and its popup says so. */
    @Test
    fun threadReportIsSent() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 3))
        activity.detail().menuSpinner.pick(R.string.community_report_thread_title)
        confirm()
        until { userList("reports").any { it.get("type").asString == "thread" && it.get("target_id").asInt == 3 } }
        until { ShadowDialog.getLatestDialog()?.window?.decorView?.withText(app.getString(R.string.thread_reported)) != null }
    }

    /** By taps: a comment's report item opens the report screen; Send, as shown, sends the reason picked and the text written. */
    @Test
    fun commentReportedWithReasonFromThreadPage() {
        val start = communityByTaps().tap("Gulls fans")
        start.current!!.commentRow(1).spinner.pick(R.string.community_report_title)
        start.run(2)
        val report = start.current as CommentReportActivity
        val binding = DataBindingUtil.getBinding<CommunityFormBinding>(report.supportFragmentManager.fragments.first { it is CommunityInputFragment }.requireView())!!
        binding.spinner.tapItem(app.getString(R.string.report_malicious))
        binding.inputField.setText("Insults other fans")
        start.run(1).tap("Send")
        until { userList("reports").any { it.get("type").asString == "comment" } }
        val sent = userList("reports").last { it.get("type").asString == "comment" }
        assertEquals(1, sent.get("target_id").asInt)
        assertEquals(ReportReason.MALICIOUS.reasonId, sent.get("reason").asInt)
        assertEquals("Insults other fans", sent.get("free_comment").asString)
    }

    /** By taps: a comment's block item, confirmed, blocks its writer; the comment shows only the blocked notice, after reopening too. */
    @Test
    fun commentWriterIsBlocked() {
        addComment(41, 2, 91, "Refs decided it.")
        val start = communityByTaps().tap("Owls talk")
        start.current!!.commentRow(41).spinner.pick(R.string.block_action_new_comment)
        confirm()
        until { userList("blocked_users").any { it.get("blocked_user_id").asInt == 91 } }
        // The row scrolled to, as the reloaded list starts at its top.
        fun hidden() = start.current!!.also { it.commentRow(41) }.texts().let { "Refs decided it." !in it && app.getString(R.string.string_7f130137) in it }
        until { hidden() }
        start.current!!.onBackPressed()
        start.run(2).tap("Owls talk").current!!.commentRow(41)
        until { hidden() }
    }

    /** One's own comment offers delete in its menu; confirmed, it is deleted and the page shows it as deleted by its author. */
    @Test
    fun ownCommentIsDeleted() {
        val me = store().getAsJsonObject("user").getAsJsonObject("profile").get("user_id").asInt
        addComment(42, 2, me, "Wrong thread, sorry.")
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 2))
        activity.commentRow(42).spinner.pick(R.string.delete)
        confirm()
        until { comment(42).get("disp_status").asInt == ItemStatus.DELETED_BY_USER.apiKey }
        until { activity.pagedItems().any { (it as? ThreadDetailItemViewModel.CommentEntry)?.data?.value
            ?.let { c -> c.commentId == 42 && c.dispStatus == ItemStatus.DELETED_BY_USER.apiKey } == true } }
    }

    /** By taps: on a thread's page, the linked-content card's title opens the thread's news article, or its video. */
    @Test
    fun linkedNewsAndVideoOpen() {
        fun openLinked(thread: String): Activity {
            val start = communityByTaps().tap(thread)
            val title = start.current!!.detail().relationTitleText
            assertTrue("card title: ${title.text}", title.text == thread && title.isShown && title.getGlobalVisibleRect(android.graphics.Rect()))
            title.tap()
            return start.run(2).current!!
        }
        val news = openLinked("Gulls hold off Owls")
        assertEquals(NewsDetailActivity::class.java, news.javaClass)
        assertEquals(9001, news.intent.getIntExtra("NewsId", 0))
        val video = openLinked("Gulls vs Owls highlights")
        assertEquals(VideoDetailActivity::class.java, video.javaClass)
        assertEquals(7001, video.intent.getIntExtra("BUNDLE_KEY_VIDEO_ID", 0))
    }
}
