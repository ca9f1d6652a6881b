// Stand-in for the material scroll bar library's touch scroll bar (not served): the members the
// app calls. A plain view in the layout; the indicator given to it is kept but not drawn, so the
// list beside it scrolls as usual without the fast-scroll handle.
package com.turingtechnologies.materialscrollbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

class TouchScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var indicator: AlphabetIndicator? = null
        private set

    /**
     * [addSpaceSide] is accepted as the callers pass it; the stand-in draws nothing.
     */
    fun setIndicator(indicator: AlphabetIndicator, addSpaceSide: Boolean): TouchScrollBar {
        this.indicator = indicator
        return this
    }
}
