/*
 * Holds a screen frame's two parts: header, a nested binding whose views are reached through its
 * own fields, and container, a FrameLayout. It binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding5 header;

    @NonNull
    public final FrameLayout container;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding5 header,
            FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
    }

}
