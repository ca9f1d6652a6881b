// Stand-in for the Material scrollbar library's touch scroll bar (not served): the members the
// app calls. It is a plain view that keeps the indicator it is given; it draws no handle.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TouchScrollBar extends View {
    private Indicator indicator;
    private boolean addSpaceForIndicator;

    public TouchScrollBar(Context context) {
        super(context);
    }

    public TouchScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollBar setIndicator(Indicator indicator, boolean addSpace) {
        this.indicator = indicator;
        this.addSpaceForIndicator = addSpace;
        return this;
    }

    public Indicator getIndicator() {
        return indicator;
    }
}
