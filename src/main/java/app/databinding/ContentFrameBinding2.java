package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a FrameLayout container and the child binding of an included AppBarBinding5 layout. The
 * constructor stores both once after the ViewDataBinding super call. It declares no variables and
 * no inflate helper.
 */
public abstract class ContentFrameBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppBarBinding5 footerBinding;


    protected ContentFrameBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , AppBarBinding5 footerBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.footerBinding = footerBinding;
    }

}
