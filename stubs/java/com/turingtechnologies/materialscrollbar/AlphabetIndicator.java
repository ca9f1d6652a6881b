// Stand-in for the Material scrollbar library's alphabet indicator (not served): shows the
// character an INameableAdapter gives for the element under the handle.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;

public class AlphabetIndicator extends Indicator {
    public AlphabetIndicator(Context context) {
        super(context);
    }
}
