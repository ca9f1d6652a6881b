package app.analytics3

import app.playback.PlaybackOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicReference

/** Rules: the playback state machine starts passive, a tracked event switches to active once, the timeout goes back to passive. */
class PlaybackStateMachineTest {
    @Test
    fun activeOnEventThenPassiveAfterTimeout() {
        val options = PlaybackOptions()
        val fired = mutableListOf<Pair<String, String?>>()
        val sm = PlaybackStateMachine(9, 200, { name, dims, _, _ -> synchronized(fired) { fired += name to dims?.get("stateFromTo") } }, AtomicReference(options))
        assertEquals("passive", options.contentCustomDimension9)
        assertEquals(0, fired.size)

        sm.onTrackedEvent("play")
        sm.onTrackedEvent("seek")
        assertEquals("active", options.contentCustomDimension9)
        assertEquals(listOf("[PLAYBACK STATE] Switch to Active" to "passive to active"), synchronized(fired) { fired.toList() })

        val end = System.currentTimeMillis() + 15000 // the timer thread may run late on a loaded machine
        while ((options.contentCustomDimension9 != "passive" || synchronized(fired) { fired.size } < 2) && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(50)
        assertEquals("passive", options.contentCustomDimension9)
        assertEquals("[PLAYBACK STATE] Switch to Passive" to "active to passive", synchronized(fired) { fired.last() })
        assertEquals(2, fired.size)
        sm.stop()
    }
}
