/*
 * Binds a layout made of a FrameLayout container and a ProgressBar, exposing both as public final
 * fields. The static inflate methods load the layout through inflateInternal and cast the result
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ProgressBar progressBar;

    protected ProgressFrameBinding(Object _bindingComponent,
                                          View _root, int _localFieldCount,
                                          FrameLayout container, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    @NonNull
    public static ProgressFrameBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressFrameBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent,
            @Nullable final Object bindingComponent) {
        // The resource id selects which layout is inflated. The cast succeeds only when the
        // binding created for that layout extends ProgressFrameBinding; otherwise a
        // ClassCastException is thrown.
        return (ProgressFrameBinding) inflateInternal(inflater, 2131558528,
                parent, attachToParent, bindingComponent);
    }
}
