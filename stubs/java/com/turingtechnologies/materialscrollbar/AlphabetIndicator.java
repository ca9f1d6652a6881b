/*
 * Stand-in for the Material scrollbar library's AlphabetIndicator, which is not served: the app only
 * creates one with a Context and hands it to TouchScrollBar.setIndicator. Written from the callers.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;

public class AlphabetIndicator {
    public AlphabetIndicator(Context context) {
    }
}
