/*
 * FrameLayout that copies its first child's layout width and height into its own layout params. It
 * does this once, after the next global layout that follows addView(View), and again on each
 * configuration change. With no child, nothing changes.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Helper view which allows [FrameLayout] to fit exactly the same size as child view
 */

class FitChildViewSizeFrameLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun fitToChild() {
        val child = getChildAt(0) ?: return

        // Copies the raw param values, such as MATCH_PARENT or a fixed size, not measured sizes.
        // No new layout is requested here.
        layoutParams.width = child.layoutParams.width
        layoutParams.height = child.layoutParams.height
    }

    override fun addView(child: View?) {
        super.addView(child)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Lazy so the listener can refer to itself and remove itself after its first run. Each
     * addView(View) call adds it again. The other addView overloads do not register it.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            fitToChild()
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        fitToChild()
    }
}
