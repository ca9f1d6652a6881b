/*
 * Abstract binding for a layout with an included app bar and a content FrameLayout, both fixed at
 * construction; the constructor takes header first, then container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppBarBinding5 header;
    protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding5 header
        , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.header = header;
    }
}
