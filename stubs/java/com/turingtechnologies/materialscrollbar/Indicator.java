// Stand-in for the Material scrollbar library's indicator base (not served).
package com.turingtechnologies.materialscrollbar;

import android.content.Context;

public abstract class Indicator {
    protected final Context context;

    protected Indicator(Context context) {
        this.context = context;
    }
}
