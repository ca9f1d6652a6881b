/*
 * Declares a binding type for a layout with a FrameLayout container and an included app bar. It
 * keeps the container view and the included AppBarBinding5 as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppBarBinding5 includedBinding;
    protected FrameContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, AppBarBinding5 includedBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.includedBinding = includedBinding;
    }

}
