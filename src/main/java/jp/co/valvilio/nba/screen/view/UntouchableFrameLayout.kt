package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Frame layout that swallows all touch events without passing them to its children.
 */
class UntouchableFrameLayout(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    /**
     * Returning true consumes every event before children or onTouchEvent see it, so nothing
     * inside can be tapped or scrolled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
