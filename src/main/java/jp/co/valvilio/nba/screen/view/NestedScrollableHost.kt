/*
 * Wraps one scrollable child inside a ViewPager2 and decides, during touch interception, whether
 * the pager may take over the gesture. Each touch looks up the nearest ancestor ViewPager2 and its
 * first ViewGroup child, then toggles that child's disallow-intercept flag. The flag is set on
 * down, kept while the child can scroll along the pager's axis, and cleared for cross-axis drags
 * or when the child reaches its end. The host itself intercepts no more than FrameLayout does by
 * default.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moving right or down) checks scrolling toward the start, so a
        // delta of 1f gives direction -1. Orientations other than the two pager ones throw.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleParentTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleParentTouch(ev: MotionEvent) {
        parentViewPager?.apply {
            val orientation = this.orientation
            val canSwipeBack = canScrollInDirection(orientation, -1f)
            val canSwipeForward = canScrollInDirection(orientation, 1f)

            // When the child cannot scroll either way along the pager's axis, nothing is blocked
            // and the pager handles the gesture normally.
            if (canSwipeBack || canSwipeForward) {

                when (ev.action) {

                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = ev.x
                        lastTouchY = ev.y
                        viewPagerChildViewGroup?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Deltas are measured from the down point, since the last touch position
                        // is not updated on moves.
                        val dx = ev.x - lastTouchX
                        val dy = ev.y - lastTouchY
                        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                        // Halve the movement along the ViewPager's own axis before comparing
                        val scaledDx = dx * if (isVpHorizontal) .5f else 1f
                        val scaledDy = dy * if (isVpHorizontal) 1f else .5f

                        // For example, with a horizontal pager and a slop of 8, dx 20 and dy 12
                        // scale to 10 and 12, so the drag counts as cross-axis.
                        if (abs(scaledDx) > touchSlop || abs(scaledDy) > touchSlop) {
                            // True when the dominant scaled motion runs across the pager's axis;
                            // the pager's child may then intercept again.
                            if (isVpHorizontal == (abs(scaledDy) > abs(scaledDx))) {
                                viewPagerChildViewGroup?.requestDisallowInterceptTouchEvent(false)
                            } else {
                                if (canScrollInDirection(
                                        orientation, if (isVpHorizontal) dx else dy
                                    )
                                ) {
                                    viewPagerChildViewGroup?.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    viewPagerChildViewGroup?.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val viewPagerChildViewGroup: ViewGroup?
        get() {
            val count = parentViewPager?.childCount ?: 0
            for (i in 0 until count) {
                val child = parentViewPager?.getChildAt(i)
                if (child is ViewGroup) {
                    return child
                }
            }
            return null
        }
}
