/*
 * Declares an abstract binding that exposes a title text view, a LinearLayout container and a
 * subtitle text view as final fields. The inflate helpers let the data binding library create the
 * concrete binding for one fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView subtitleView;

    /**
     * The fields are assigned once here from views that the concrete subclass looked up.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, LinearLayout container, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The resource id selects the layout, and inflateInternal returns the binding registered
        // for it, cast to this type.
        return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, 2131558526, root, attachToRoot, component);
    }

}
