package jp.co.valvilio.nba.menu

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.MenuFragmentBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThumbnailBinding
import app.favorite.AppPreferences
import app.item.ThumbnailState
import app.nba.model.AgreementState
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.MenuFragment
import jp.co.valvilio.nba.screen.menu.notice.NoticeActivity
import jp.co.valvilio.nba.screen.menu.notice.NoticeInfoActivity
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The notices screen lists the notices the API serves; a notice opened is read; the menu's badge. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** From the launcher's menu, Notices lists the served notices; the bar's Back closes the screen. */
    @Test
    fun noticeListShowsServedNotices() {
        val start = menuFromLauncher().tap("Notices")
        val activity = start.runUntil { (start.current as? NoticeActivity)?.listCount() == 2 }.current!!
        assertTrue("texts: ${activity.texts()}", "12/10 12:00" in activity.texts()) // a notice's start, in the UI's words (no Japanese weekday)
        activity.window.decorView.binding<app.databinding.NoticeBinding3>().image.tap()
        start.run(1)
        assertTrue("now on ${start.current}", start.current is MenuActivity)
    }

    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    private fun rows(view: View): List<ThumbnailBinding> = listOfNotNull(DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(view) as? ThumbnailBinding) +
        ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList())

    /** From the menu, a notice opened shows its text and is marked read; the menu's badge shows while one is unread (from the menu's opening on). */
    @Test
    fun openedNoticeIsReadAndMenuBadgeFollowsUnread() {
        signedIn()
        val app = RuntimeEnvironment.getApplication()
        val read = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("read_notices")
        while (read.size() > 0) read.remove(0)
        // The menu is opened from the top screen, as a person opens it.
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile").addProperty("tos_agree_status", AgreementState.NewestAgreed.ordinal)
        AppPreferences(app).apply { isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        val start = AppStart().launch().run(5)
        start.runUntil { start.current is TopActivity }
        start.current!!.findViewById<View>(R.id.image_start).clickEnabled()
        start.runUntil { start.current is MenuActivity }
        val menu = start.current as MenuActivity
        val binding = DataBindingUtil.getBinding<MenuFragmentBinding>(
            menu.supportFragmentManager.fragments.first { it is MenuFragment }.requireView())!!
        fun readFromMenu(id: Int, title: String, body: String, unreadLeft: Boolean) {
            binding.notification.clickEnabled()
            start.runUntil { (start.current as? NoticeActivity)?.listCount() == 2 }
            val notices = start.current!!
            // Scrolled to, as a person scrolls down to the notice.
            val position = notices.pagedItems().indexOfFirst { (it as ThumbnailState).unreadItem.data.get()?.title == title }
            list(notices.window.decorView)!!.scrollToPosition(position)
            settle(5) { rows(notices.window.decorView).any { it.titleText.text == title } }
            rows(notices.window.decorView).first { it.titleText.text == title }.root.clickEnabled()
            start.runUntil { (start.current as? NoticeInfoActivity)?.texts()?.contains(body) == true }
            val detail = start.current!!
            assertTrue("texts: ${detail.texts()}", detail.texts().containsAll(listOf(title, body)))
            settle { read.contains(com.google.gson.JsonPrimitive(id)) }
            assertTrue("read at the server: $read", read.contains(com.google.gson.JsonPrimitive(id)))
            // The notice page stays open until its check of the unread notices has answered, as a person reads it.
            settle { AppPreferences(app).isExistsUnreadNews == unreadLeft }
            // Back to the menu: the notices screen hands it RESULT_OK, and the menu checks the unread notices again.
            detail.finish()
            start.run(1)
            notices.finish()
            start.run(1)
        }
        settle { binding.welcomeUnreadBadge.visibility == View.VISIBLE }
        assertEquals("notices unread", View.VISIBLE, binding.welcomeUnreadBadge.visibility)
        readFromMenu(1, "Maintenance on Dec 20", "The service pauses 02:00-04:00 JST.", unreadLeft = true)
        settle(1)
        assertEquals("one notice still unread", View.VISIBLE, binding.welcomeUnreadBadge.visibility)
        readFromMenu(2, "New season schedule", "The full schedule is now available.", unreadLeft = false)
        settle { binding.welcomeUnreadBadge.visibility == View.GONE }
        assertEquals("all notices read", View.GONE, binding.welcomeUnreadBadge.visibility)
    }
}
