/*
 * Abstract binding base that keeps an included app bar binding and a FrameLayout container as
 * public final fields, set once in the constructor after ViewDataBinding receives the component,
 * root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding4 extends ViewDataBinding {

    @NonNull
    public final AppBarBinding5 header;
    @NonNull
    public final FrameLayout container;

    protected FrameBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                            AppBarBinding5 header, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
    }
}
