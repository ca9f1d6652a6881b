/*
 * Holds a single TextView of a fixed layout and provides inflate helpers. The three-argument
 * inflate adds the default binding component and delegates to the four-argument form, which calls
 * inflateInternal with a fixed layout id.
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

public abstract class LabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;


    protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The label is stored once after the super call and never reassigned.
        this.label = label;
    }
    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent is null unless a component was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fixed id means every call inflates the same layout, and the result is cast to
        // LabelBinding.
        return ViewDataBinding.<LabelBinding>inflateInternal(inflater, 2131558476, root, attachToRoot, bindingComponent);
    }

}
