/*
 * A TabLayout in scrollable mode that, before each measure, spreads the available width across its
 * tabs by giving each tab view a minimum width, so the tabs fill the bar when they fit and scroll
 * when they do not. Any exception while measuring goes to the crash reporter instead of
 * propagating.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import app.error.ErrorReporter

class ScrollableFillTabLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    init {
        tabGravity = GRAVITY_FILL
        tabMode = MODE_SCROLLABLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            if (tabCount > 0) {
                val viewgroup = getChildAt(0) as ViewGroup
                val width = MeasureSpec.getSize(widthMeasureSpec)
                val idealTabWidth = width / tabCount
                // Extra pixels go one each to the first tabs: width 1000 with 3 tabs gives 334,
                // 333 and 333.
                var remainder = width % tabCount
                viewgroup.let {
                    for (i in 0 until it.childCount) {
                        if (remainder > 0) {
                            viewgroup.getChildAt(i)?.minimumWidth = idealTabWidth + 1
                            remainder--
                        } else {
                            viewgroup.getChildAt(i)?.minimumWidth = idealTabWidth
                        }
                    }
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (ex: Exception) {
            ErrorReporter.CrashReporter.report(ex)
        }
    }
}
