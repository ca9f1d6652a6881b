/*
 * Holds the views of a screen layout: an included app bar binding and a FrameLayout container. It
 * declares no variables, and a subclass passes the views in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseScreenBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding5 toolbar;

    @NonNull
    public final FrameLayout container;

    protected BaseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppBarBinding5 toolbar, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
    }
}
