// Stand-in for the looping view pager library's auto scroller (not served): the members the app
// calls. Moves the pager to its next page every interval, from the last page back to the first,
// while enabled and (when a lifecycle is given) while that lifecycle is resumed.
package com.kenilt.loopingviewpager.scroller

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

class AutoScroller(
    private val viewPager: ViewPager,
    private val lifecycle: Lifecycle?,
    private val interval: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var enabled = true

    private val tick = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.count ?: 0
            val resumed = lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: true
            if (enabled && resumed && count > 1) {
                viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            }
            if (lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                handler.postDelayed(this, interval)
            }
        }
    }

    init {
        handler.postDelayed(tick, interval)
    }

    /** Turns the automatic page turning on or off (off while the user drags the pager). */
    fun j(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
