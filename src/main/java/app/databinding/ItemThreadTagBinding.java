/*
 * Abstract data binding for the thread tag item layout, exposing its single title view;
 * inflateInternal builds the concrete binding for that layout, which is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

public abstract class ItemThreadTagBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    protected ItemThreadTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @NonNull
    public static ItemThreadTagBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemThreadTagBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        return (ItemThreadTagBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_thread_tag, root, attachToRoot, component);
    }
}
