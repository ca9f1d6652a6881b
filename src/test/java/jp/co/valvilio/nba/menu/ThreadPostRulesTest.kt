/*
 * Drives CommunityPostViewModel directly under Robolectric, with no screen open, built through its
 * factory with argument 0. The submit checks set the title and description, submit, and read the
 * message of the single alert event the model emits. The tag check adds tags one at a time, idling
 * the main looper between picks, then expects the sixth to be refused.
 */
package jp.co.valvilio.nba.menu

import app.base.BaseActivity.UiEvent
import app.nba.model.TagSearchModel
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.community.CommunityPostViewModel
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The checks a new thread must pass before it is sent, and the five-tag limit. */
@RunWith(RobolectricTestRunner::class)
class ThreadPostRulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Fails through single() if submit emits no event or more than one, and through the cast if
     * that event is not an alert dialog.
     */
    private fun messageOnSubmit(title: String, description: String): String? {
        val model = CommunityPostViewModel.ViewModelFactory(0).create(CommunityPostViewModel::class.java)
        model.titleData.value = title
        model.descriptionData.value = description
        val events = mutableListOf<UiEvent>()
        val action: (UiEvent) -> Unit = { events += it }
        // The model gets only a weak reference; the local action keeps the lambda reachable while
        // submit runs.
        model.submit(WeakReference(action))
        return (events.single() as UiEvent.AlertDialog).message
    }

    @Test
    fun shortTitleAndBlankTextAreRefusedWithTheirMessage() {
        // A four-character title is refused even with a description present.
        assertEquals(app.getString(R.string.community_post_title_short_error), messageOnSubmit("abcd", "long enough"))
        // A description of spaces only counts as blank.
        assertEquals(app.getString(R.string.community_post_description_empty_error), messageOnSubmit("A fine title", "      "))
    }

    @Test
    fun atMostFiveTags() {
        val model = CommunityPostViewModel.ViewModelFactory(0).create(CommunityPostViewModel::class.java)
        // One tag a pick, as a person adds them (the list is posted to the main thread).
        repeat(5) { assertTrue(model.addTag(TagSearchModel(tagId = it + 1))); ShadowLooper.idleMainLooper() }
        // The sixth add returns false and leaves the list at five.
        assertFalse(model.addTag(TagSearchModel(tagId = 6)))
        assertEquals(5, model.tags.size)
    }
}
