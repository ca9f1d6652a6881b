/*
 * Stand-in for the Material scrollbar library's TouchScrollBar (com.turingtechnologies.materialscrollbar),
 * which is not served. It has only what the app uses: a View inflated from layouts (the player list's
 * layout, bound as TouchScrollBinding) and setIndicator(indicator, addSpace), which PlayerFragment
 * calls with an AlphabetIndicator. It draws nothing. Written from
 * the callers, not from the library's source.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TouchScrollBar extends View {
    public TouchScrollBar(Context context) {
        super(context);
    }

    public TouchScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the indicator that would show the section letter while the bar is dragged; returns this bar. */
    public TouchScrollBar setIndicator(AlphabetIndicator indicator, boolean addSpace) {
        return this;
    }
}
