package jp.co.valvilio.nba.screen.event

import androidx.core.view.allViews
import app.view.binding.PlayButtonView
import app.view.binding.TicketPurchaseView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.nba.menu.settle
import kotlinx.coroutines.launch
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The event page (EventDetailActivity -> EventDetailFragment) against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the event page as a link to /events/<id> does; returns its view model once the event is loaded. */
    private fun openEvent(id: Int): Pair<EventDetailFragment, EventViewModel> {
        val intent = EventDetailActivity.newIntent(app, id)
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().visible().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single()
        val vm = ViewModelProvider(page)[EventViewModel::class.java]
        settle(6) { vm.playbackInfo.value != null }
        settle(6)
        return page to vm
    }

    private fun resource(id: Int) = AppStart.api!!.store().getAsJsonArray("events").map { it.asJsonObject }
        .flatMap { it.getAsJsonArray("resources").map { r -> r.asJsonObject } }.single { it.get("resources_id").asInt == id }

    /** The page shows the event, and its status poll picks up the switch from live to VOD. */
    @Test
    fun eventPageLoadsAndStatusPollSeesVod() {
        val (page, vm) = openEvent(501)
        val texts = page.requireView().allViews.filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        assertTrue(texts.toString(), "Preview of the season's showcase weekend." in texts)
        assertEquals(501, vm.playbackInfo.value!!.eventData.eventId)
        resource(5011).addProperty("live_mode", 3)
        // What the position timer runs every two minutes while a live event plays.
        vm.viewModelScope.launch { EventScreenLaunchCoroutine(5011, vm).invoke(this) }
        settle(6) { vm.streamInfo.value != null }
        resource(5011).addProperty("live_mode", 1)
        assertEquals(3, vm.streamInfo.value!!.liveStatus)
    }

    /** Rule: without the viewing right on any of its resources the event shows the purchase prompt, not a player. */
    @Test
    fun eventWithoutViewRightShowsPurchasePrompt() {
        val (page, _) = openEvent(501)
        val content = page.requireView().allViews.filter { it is TicketPurchaseView || it is PlayButtonView }.toList()
        assertEquals(listOf(TicketPurchaseView::class.java), content.map { it.javaClass })
    }
}
