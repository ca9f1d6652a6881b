package jp.co.valvilio.nba.screen.video

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.model.CommentResponse
import jp.co.valvilio.nba.screen.menu.community.CommentReportActivity
import android.text.Spanned
import android.text.style.ClickableSpan
import com.google.gson.JsonParser
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import app.databinding.VideoOptionsBinding
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.videoFromLauncher
import jp.co.valvilio.nba.menu.settleWithin
import org.robolectric.shadows.ShadowDialog
import androidx.databinding.DataBindingUtil
import jp.co.valvilio.nba.screen.download.DownloadBitrateListActivity
import jp.co.valvilio.nba.screen.download.Downloads
import jp.co.valvilio.nba.screen.download.Downloads.tapFirstRow
import jp.co.valvilio.nba.menu.listCount
import androidx.media3.exoplayer.offline.Download
import app.download2.DownloadStatus
import jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity
import jp.co.valvilio.nba.util.LoginHelper
import androidx.fragment.app.Fragment
import app.databinding.FavoriteToggleBinding
import app.databinding.ListBinding2
import app.favorite.AppPreferences
import app.pages.CategoryFragment
import app.pages.FavoriteVideoViewModel
import app.pages.VideoSubcategoryFragment
import app.pages.VideoTabsFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.tapItem
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.swipe
import jp.co.valvilio.nba.menu.binding
import androidx.core.view.allViews
import androidx.media3.ui.PlayerView
import app.databinding.RecyclerPageBinding
import app.databinding.VideoControlsBaseBinding
import app.dialog.PlayerSettingsSheet
import testmedia.DashMedia
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The video tab's categories and lists, and the video page, signed in. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    private inline fun <reified T : Fragment> Fragment.child(): T? = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Tapped, the Video tab shows the categories (then the TV channel), each with its sub-category lists, whose
     * rows are laid out on screen; a row's box favourites its video and a tap on the row opens it.
     */
    @Test
    fun videoTabListsCategoriesAndSubcategories() {
        AppPreferences(app).launchScreenType = TopActivity.TabType.Home.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        top.findViewById<View>(R.id.radio_button_top_video).clickEnabled()
        settle(5) { (top.supportFragmentManager.findFragmentById(R.id.fragment_frame) as? VideoTabsFragment)?.child<CategoryFragment>()?.child<VideoSubcategoryFragment>() != null }
        val tabs = top.supportFragmentManager.findFragmentById(R.id.fragment_frame) as VideoTabsFragment
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("Highlights", "Features", "Game highlights", "Top plays")))
        // The "Game highlights" tab tapped: its page is the sub-category list on screen.
        (top.window.decorView.withText("Game highlights")!!.parent as View).clickEnabled()
        val onScreen = {
            tabs.child<CategoryFragment>()!!.childFragmentManager.fragments.filterIsInstance<VideoSubcategoryFragment>()
                .mapNotNull { it.view?.let { v -> DataBindingUtil.getBinding<ListBinding2>(v)!!.recyclerView } }
                .firstOrNull { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) && it.findViewHolderForAdapterPosition(0) != null }
        }
        settle(5) { onScreen()?.adapter?.itemCount == 2 }
        val list = onScreen()!!
        // Its page hears of the loaded list (its progress gone) once the rows have come.
        val state = { DataBindingUtil.findBinding<ListBinding2>(list)!!.viewModel!!.state.value }
        settle(5) { state() == FavoriteVideoViewModel.FavoriteState.Done }
        assertEquals(FavoriteVideoViewModel.FavoriteState.Done, state())
        // Sub-category 11 ("Game highlights"): the two game highlights, newest first.
        assertEquals(2, list.adapter!!.itemCount)
        val row = DataBindingUtil.getBinding<FavoriteToggleBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        assertTrue(row.root.height > 0 && top.texts().contains("Foxes vs Herons highlights"))
        val favourite = { user().getAsJsonArray("favorites").map { it.asJsonObject }.any { it["content_type"].asString == "video" && it["content_id"].asInt == 7004 } }
        assertTrue(!favourite())
        row.checkbox.clickEnabled()
        settle(5) { favourite() }
        assertTrue(favourite())
        while (shadowOf(app).nextStartedActivity != null) Unit // what the start left queued
        row.root.clickEnabled()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened.component?.className)
        assertEquals(7004, opened.getIntExtra("BUNDLE_KEY_VIDEO_ID", -1))
    }

    private fun openVideo(videoId: Int): VideoDetailFragment {
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.createIntent(app, videoId))
            .setup().visible().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        settle(5) { fragment.videoViewModel.videoData.value != null && (fragment.requireBinding().commentList.adapter?.itemCount ?: 0) > 0 }
        return fragment
    }

    /** The video page loads the video's info, its related videos and its comments. */
    @Test
    fun videoPageShowsInfoRelatedAndComments() {
        val page = openVideo(7001)
        settle(5) { page.requireBinding().relatedVideoList.adapter?.itemCount == 2 && "Great dunk at the end." in page.requireActivity().texts() }
        val data = page.videoViewModel.videoData.value!!
        assertEquals("Gulls vs Owls highlights", data.videoData.title)
        assertEquals(listOf(7002, 7004), data.relatedVideoList.map { it.videoId }.sorted())
        assertEquals(2, page.requireBinding().relatedVideoList.adapter!!.itemCount)
        assertEquals(1, page.requireBinding().commentList.adapter!!.itemCount)
        assertTrue(page.requireActivity().texts().toString(), page.requireActivity().texts().contains("Great dunk at the end."))
    }

    /** A tag of the video opens the tagged video list; the share button shares title and link. */
    @Test
    fun videoTagOpensTaggedListAndShareSharesTheLink() {
        val page = openVideo(7001)
        page.requireBinding().tagContainer.getChildAt(0).clickEnabled()
        val tagged = shadowOf(app).nextStartedActivity
        assertEquals(TaggedContentsListActivity::class.java.name, tagged.component?.className)
        assertEquals("1", tagged.getStringExtra("args_tag_id"))
        settle(1)
        page.requireBinding().shareButton.clickEnabled()
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Gulls vs Owls highlights\n" + page.videoViewModel.videoData.value!!.videoData.shareUrl, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A video tagged as a game's highlight opens the linked game; a comment removed by inspection links to the posting rules. */
    @Test
    fun linkedGameAndPostingRulesOpen() {
        val store = AppStart.api!!.store()
        val videos = store.getAsJsonArray("videos")
        val at = videos.indexOfFirst { it.asJsonObject["video_id"].asInt == 7001 }
        val video = videos[at].asJsonObject.deepCopy()
        video.add("game", JsonParser.parseString("""{"id": 1001, "vod_ready": 1, "title": "Gulls vs Owls"}"""))
        video.getAsJsonArray("tag_list").add(JsonParser.parseString("""{"tag_id": 6, "tag_name": "Daily", "tag_key": "daily_highlight", "tag_category": "keyword"}"""))
        val comments = store.getAsJsonArray("comments")
        val removed = JsonParser.parseString("""{"comment_id": 40, "thread_id": 4, "video_id": 7001, "body": "", "created_user_id": 77,
            "created_user_name": "x", "nice_num": 0, "created_datetime": "2026-12-13 16:30:00", "disp_status": 3}""")
        comments.add(removed)
        val saved = videos.set(at, video)
        try {
            val page = openVideo(7001)
            page.requireBinding().highlightStart.clickEnabled()
            val game = shadowOf(app).nextStartedActivity
            assertEquals(GameDetailActivity::class.java.name, game?.component?.className)
            assertEquals(1001, game.getIntExtra("BUNDLE_KEY_GAME_ID", -1))
            // The removed comment's row says so, with a link to the posting rules.
            val text = page.commentRow { it.commentId == 40 }.description
            (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
            val rules = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, rules?.component?.className)
            assertTrue(rules.getStringExtra("args_url")!!.endsWith("/postingrules.html"))
        } finally {
            videos.set(at, saved)
            comments.remove(removed)
        }
    }

    /**
     * A video the person has no right to watch shows, in the player's place, the prompt with its text and its
     * button (which asks to log in); its download button opens no quality list.
     */
    @Test
    fun videoWithoutTheRightShowsThePromptAndNoDownload() {
        // Video 7003 is not free; the person has no plan (a download test may have given one).
        val product = user().getAsJsonObject("subscription").getAsJsonObject("product")
        val plan = product["plan_id"]
        product.addProperty("plan_id", 0)
        try {
            val page = openVideo(7003)
            val prompt = app.getString(R.string.message_reward_unlock)
            settle(5) { prompt in page.requireActivity().texts() }
            assertTrue(page.requireActivity().texts().toString(),
                page.requireActivity().texts().containsAll(listOf(prompt, app.getString(R.string.text_confirm_log_in_approval))))
            page.requireBinding().downloadButton.clickEnabled()
            settle(2)
            assertEquals(null, shadowOf(app).nextStartedActivity)
        } finally {
            product.add("plan_id", plan)
        }
    }

    private fun exactly(px: Int) = android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY)

    /** The laid-out row of the first comment under the video that [which] takes (the list scrolled to it). */
    private fun VideoDetailFragment.commentRow(which: (CommentResponse.Comment) -> Boolean): VideoOptionsBinding {
        val list = requireBinding().commentList
        val at = videoViewModel.relatedVideos.value!!.second.indexOfFirst { it.data.value?.let(which) == true }
        list.scrollToPosition(at); list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(at)!!.itemView)!!
    }

    /** By taps from the launcher: someone else's comment's menu opens the report screen for it; the person's own comment's menu deletes it, once confirmed. */
    @Test
    fun videoCommentReportAndDeleteOwn() {
        val comments = AppStart.api!!.store().getAsJsonArray("comments")
        fun add(id: Int, user: Int, body: String) = JsonParser.parseString("""{"comment_id": $id, "thread_id": 4, "video_id": 7001, "body": "$body",
            "created_user_id": $user, "created_user_name": "u$user", "nice_num": 0, "created_datetime": "2026-12-13 16:4${id - 40}:00", "disp_status": 1}""").asJsonObject.also { comments.add(it) }
        val theirs = add(42, 90, "Their take")
        val mine = add(41, 77, "My take") // 77: the signed-in person
        try {
            val start = videoFromLauncher("Gulls vs Owls highlights")
            val page = (start.current as VideoDetailActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
            settle(5) { page.videoViewModel.relatedVideos.value?.second?.any { it.data.value?.body == "My take" } == true }
            fun menuOf(body: String) {  // the page scrolled until the comment's menu shows, as a person does, then its first item tapped
                val list = page.requireBinding().commentList
                val at = page.videoViewModel.relatedVideos.value!!.second.indexOfFirst { it.data.value?.body == body }
                fun menu() = list.findViewHolderForAdapterPosition(at)?.itemView?.let { DataBindingUtil.getBinding<VideoOptionsBinding>(it) }?.spinner
                settle(5) { list.scrollToPosition(at); menu()?.run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); getGlobalVisibleRect(android.graphics.Rect()) } == true }
                menu()!!.run { tapItem(adapter.getItem(0).toString()) }
            }
            menuOf("Their take")
            val report = start.run(2).current!!
            assertEquals(CommentReportActivity::class.java, report.javaClass)
            assertEquals(42, report.intent.getIntExtra("extra_comment_id", -1))
            report.onBackPressed()
            start.run(2)
            menuOf("My take")
            val asks = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == "My take" } }
            settleWithin(10) { asks() != null }
            (asks() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
            settleWithin(15) { mine["disp_status"].asInt == 2 } // the app's ItemStatus.DELETED_BY_USER
            assertEquals(2, mine["disp_status"].asInt)
            assertEquals(1, theirs["disp_status"].asInt)
        } finally {
            comments.remove(theirs); comments.remove(mine)
        }
    }

    /**
     * Signs in as a person does on the welcome step, before the class's first test (the session then stays;
     * later in the run the setup no longer shows the welcome step); a later test's new app gets back the signed-in user's settings.
     */
    @Before
    fun signIn() {
        if (!LoginHelper.hasSession) AppStart().launch().run(10).signIn() else AppStart.restoreSignIn()
    }

    private fun user() = AppStart.api!!.store().getAsJsonObject("user")

    /**
     * A 40-second video's page reached from the launcher (Videos, Game highlights, the video), its Wi-Fi warning agreed to
     * by finger, playing; once its controls hide, a tap on the player shows them again.
     */
    private fun playingWithControlsShown(): Triple<AppStart, VideoDetailFragment, VideoControlsBaseBinding> {
        DashMedia.put(AppStart.api!!, "video", seconds = 40)
        val start = videoFromLauncher("Gulls vs Owls highlights")
        val page = (start.current as VideoDetailActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        settle(5) { page.videoViewModel.videoData.value != null }
        start.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().let { (it as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: (it as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE) }.tap()
        val playerView = { page.requireActivity().window.decorView.allViews.filterIsInstance<PlayerView>().firstOrNull() }
        start.runUntil { playerView()?.player?.isPlaying == true }
        val controls = playerView()!!.binding<VideoControlsBaseBinding>()
        start.runUntil { !controls.root.isShown }
        playerView()!!.tap()
        return Triple(start, page, controls)
    }

    /** The downloads the sign-in (or a download test) set up are released with this test's app. */
    @After
    fun releaseDownloads() = Downloads.release()

    /** Signed in, the video's favourite checkbox adds it to the favourites. */
    @Test
    fun favouriteCheckboxAddsTheVideo() {
        val page = openVideo(7002)
        page.requireBinding().checkbox.clickEnabled()
        val favourite = { user().getAsJsonArray("favorites").map { it.asJsonObject }.any { it["content_type"].asString == "video" && it["content_id"].asInt == 7002 } }
        settle(3) { favourite() }
        assertTrue(favourite())
    }

    /**
     * Signed in, from the launcher (Videos, Game highlights, the video), a comment typed under the video is posted
     * with the Post button to the video's thread: shown first, and there when the page is opened again.
     */
    @Test
    fun signedInVideoCommentIsPosted() {
        // The Wi-Fi warning agreed to, the video plays; once its controls hide, a tap on the player shows them: their
        // play/pause pauses it, +30s and -10s skip, and Settings opens the settings sheet, whose Close closes it.
        val (start, page, controls) = playingWithControlsShown()
        val player = page.requireActivity().window.decorView.allViews.filterIsInstance<PlayerView>().first().player!!
        // The time bar follows the playing position (as it tells a screen reader, m:ss), and a finger's drag along it seeks.
        fun barSeconds() = controls.seekBar.createAccessibilityNodeInfo().contentDescription.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
        start.run(2)
        assertTrue("${barSeconds()} s, player ${player.currentPosition} ms", barSeconds() > 0 && Math.abs(barSeconds() - player.currentPosition / 1000) <= 1)
        controls.playButton.tap()
        assertTrue(!player.playWhenReady && controls.playButton.isShown)
        val at = player.currentPosition
        controls.forwardThirtyButton.tap()
        assertEquals(at + 30_000, player.currentPosition)
        controls.rewindTenButton.tap()
        assertEquals(at + 20_000, player.currentPosition)
        controls.seekBar.swipe(-controls.seekBar.width / 4f) // from the bar's middle (20 s of the 40) a quarter of its width to the left
        assertTrue("${player.currentPosition} ms", player.currentPosition in 8_000..12_000)
        controls.optionsButton.tap()
        val sheet = { page.requireActivity().supportFragmentManager.fragments.filterIsInstance<PlayerSettingsSheet>().firstOrNull()?.dialog }
        start.runUntil { sheet()?.isShowing == true }
        // Its speed list (the sheet of the channel, game, video and event players) shows all eight speeds at once.
        sheet()!!.window!!.decorView.withText(app.getString(R.string.settings_speed))!!.tap()
        val rows = sheet()!!.window!!.decorView.binding<RecyclerPageBinding>().recyclerView
        start.runUntil(5) { rows.childCount == 8 }
        assertEquals(8, rows.allViews.count { it.parent == rows && it.isShown && it.bottom <= rows.height })
        val close = sheet()!!.window!!.decorView.binding<RecyclerPageBinding>().imageView
        assertTrue(close.drawable != null && close.width > 0)
        close.tap()
        start.runUntil { sheet()?.isShowing != true }
        assertTrue(sheet()?.isShowing != true)
        val footer = page.requireBinding().commentFooter
        footer.searchInput.setText("What a finish")
        // The post button shows its word (Post), in the row beside the input.
        assertTrue(footer.clearButton.isShown && footer.clearButton.width > footer.clearButton.height && footer.clearButton.contentDescription == "Post")
        footer.clearButton.clickEnabled()
        val first = { (page.videoViewModel.relatedVideos.value?.second?.firstOrNull()?.data?.value)?.body }
        settle(5) { first() == "What a finish" }
        assertEquals("What a finish", first())
        val comments = AppStart.api!!.store().getAsJsonArray("comments")
        val posted = comments.map { it.asJsonObject }.single { it["body"].asString == "What a finish" }
        try {
            assertEquals(4, posted["thread_id"].asInt) // video 7001's thread
            val again = openVideo(7001)
            settle(5) { "What a finish" in again.requireActivity().texts() }
            assertTrue(again.requireActivity().texts().toString(), "What a finish" in again.requireActivity().texts())
        } finally {
            comments.remove(posted)
        }
    }

    /**
     * The settings sheet open when the playing video's page is made anew (as on a change of the phone's settings) closes:
     * its lists and the page it told of its choices are gone.
     */
    @Test
    fun settingsSheetClosesWhenThePageIsMadeAnew() {
        val (start, _, controls) = playingWithControlsShown()
        controls.optionsButton.tap()
        val sheet = { (start.current as VideoDetailActivity).supportFragmentManager.fragments.filterIsInstance<PlayerSettingsSheet>().firstOrNull() }
        start.runUntil { sheet()?.dialog?.isShowing == true }
        start.current!!.recreate()
        start.run(2)
        assertEquals(null, sheet())
    }

    /**
     * Full screen hides the page's header and comments and keeps the bottom row (time bar, Settings,
     * Exit full) inside the window, each apart; a tap on Exit full brings the page back; turned sideways, the same.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun fullScreenHidesThePageAndKeepsTheControlsInTheWindow() {
        val (start, page, controls) = playingWithControlsShown()
        controls.playButton.tap() // paused, the controls stay
        val b = page.requireBinding()
        fun rowInWindow(): Boolean {
            val row = listOf(controls.seekBar, controls.optionsButton, controls.fullscreenToggle)
                .map { v -> IntArray(2).also(v::getLocationInWindow).let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
            val window = android.graphics.Rect(0, 0, b.root.rootView.width, b.root.rootView.height)
            return row.all(window::contains) && row.indices.all { i -> row.indices.all { j -> i == j || !android.graphics.Rect.intersects(row[i], row[j]) } }
        }
        controls.fullscreenToggle.tap()
        assertTrue(!b.toolbar.isShown && !b.commentFooter.root.isShown && rowInWindow())
        start.run(1)
        controls.fullscreenToggle.tap()
        assertTrue(b.toolbar.isShown && b.commentFooter.root.isShown)
        RuntimeEnvironment.setQualifiers("+land")
        page.requireActivity().let { it.onConfigurationChanged(android.content.res.Configuration(it.resources.configuration)) }
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(b.root.rootView.parent).callDispatchResized()
        start.run(1)
        assertTrue(b.root.rootView.width > b.root.rootView.height && !b.toolbar.isShown && !b.commentFooter.root.isShown && rowInWindow())
    }

    /**
     * Signed in, the download button opens the bitrate list for this video; a tap on the bitrate has the app's
     * download service fetch the video from the stand-in's /media/ to the end.
     */
    @Test
    fun downloadButtonOpensTheBitrateListAndDownloadsTheVideo() {
        Downloads.wifi()
        val url = Downloads.put("video", "dl-video")
        val page = openVideo(7001)
        var opened: Intent? = null
        // Tapped again (once it takes taps again) until the page's download state has loaded (before that the button does nothing).
        settle(10) {
            page.requireBinding().downloadButton.run { if (isEnabled) clickEnabled() }
            shadowOf(app).nextStartedActivity?.also { opened = it }?.component?.className == DownloadBitrateListActivity::class.java.name
        }
        assertEquals(DownloadBitrateListActivity::class.java.name, opened?.component?.className)
        val bitrates = Robolectric.buildActivity(DownloadBitrateListActivity::class.java, opened).setup().visible().get()
        val start = AppStart()
        Downloads.runUntil(start, 10) { bitrates.listCount() > 0 }
        bitrates.tapFirstRow()
        Downloads.runUntil(start) { Downloads.row(url)?.status == DownloadStatus.Complete.ordinal }
        assertEquals(Download.STATE_COMPLETED, Downloads.download(url)?.state)
        assertEquals(listOf(7001, "video", DownloadStatus.Complete.ordinal), Downloads.row(url)!!.let { listOf(it.contentId, it.contentType, it.status) })
    }

    /**
     * By taps from the launcher: on someone else's comment under the video a signed-in person likes it (the count
     * beside the box goes up, the comment's text stays), unlikes it (the count back), and blocks its author, whose comment is then hidden.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun videoCommentLikeAndBlockAuthor() {
        val start = videoFromLauncher("Gulls vs Owls highlights")
        val page = (start.current as VideoDetailActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        val list = page.requireBinding().commentList
        val at = { page.videoViewModel.relatedVideos.value?.second?.indexOfFirst { it.data.value?.commentId == 4 } ?: -1 }
        fun box() = list.findViewHolderForAdapterPosition(at())?.itemView?.let { DataBindingUtil.getBinding<VideoOptionsBinding>(it) }?.checkbox
        settle(5) { at() >= 0 && box()?.run { list.scrollToPosition(at()); requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); getGlobalVisibleRect(android.graphics.Rect()) } == true }
        val row = DataBindingUtil.getBinding<VideoOptionsBinding>(list.findViewHolderForAdapterPosition(at())!!.itemView)!!
        val comment = { AppStart.api!!.store().getAsJsonArray("comments").map { it.asJsonObject }.first { it["comment_id"].asInt == 4 } }
        val shown = { listOf(row.duration.text.toString(), row.label.text.toString()) }
        assertEquals(listOf("1", "Great dunk at the end."), shown())
        row.checkbox.tap()
        settleWithin(15) { comment()["nice_flg"].asInt == 1 && shown()[0] == "2" }
        assertEquals(listOf("2", "Great dunk at the end."), shown())
        row.root.rootView.jumpDrawablesToCurrentState(); start.screenshot(File("target/video/comment-liked.png"))
        settle(1) // the box takes taps again
        row.checkbox.tap()
        settleWithin(15) { comment()["nice_flg"].asInt == 0 && shown()[0] == "1" }
        assertEquals(listOf("1", "Great dunk at the end."), shown())
        // The menu of someone else's comment: report, block; blocking asks first (the page may also ask about mobile data).
        val asks = app.getString(R.string.community_block_content)
        val confirm = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == asks } }
        row.spinner.run { tapItem(adapter.getItem(1).toString()) }
        settleWithin(10) { confirm() != null }
        (confirm() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        val blocked = { user().getAsJsonArray("blocked_users").map { it.asJsonObject["blocked_user_id"].asInt } }
        try {
            settleWithin(15) { 89 in blocked() }
            assertTrue(blocked().toString(), 89 in blocked())
            // The author's comment is hidden: its row shows that the author is blocked instead.
            val blockedRow = app.getString(R.string.string_7f130137)
            settle(5) { blockedRow in page.requireActivity().texts() }
            assertTrue(page.requireActivity().texts().toString(), blockedRow in page.requireActivity().texts())
            assertTrue(page.requireActivity().texts().toString(), "Great dunk at the end." !in page.requireActivity().texts())
        } finally {
            user().getAsJsonArray("blocked_users").let { list -> list.filter { it.asJsonObject["blocked_user_id"].asInt == 89 }.forEach { list.remove(it) } }
        }
    }
}
