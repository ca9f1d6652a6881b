package jp.co.valvilio.nba.menu

import jp.co.valvilio.nba.screen.menu.notice.NoticeActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 70 (issue 13): the notices screen lists the notices the API serves. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun noticeListShowsServedNotices() {
        val activity = open(NoticeActivity::class.java)
        settle(5) { activity.listCount() == 2 }
        assertEquals("texts: ${activity.texts()}", 2, activity.listCount())
    }
}
