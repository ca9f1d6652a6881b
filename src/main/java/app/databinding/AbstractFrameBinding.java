/*
 * Declares the view fields shared by frame layouts: an included AppBarBinding5 binding and a
 * FrameLayout. Subclasses pass both in through the protected constructor after locating them in
 * the inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarBinding5 statsInclude; // included
    @NonNull
    public final FrameLayout frameContainer;

    protected AbstractFrameBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarBinding5 statsInclude, FrameLayout frameContainer) {
        super(bindingComponent, root, localFieldCount);
        this.statsInclude = statsInclude;
        this.frameContainer = frameContainer;
    }
}
