/*
 * Carries one bindable String for a layout with no referenced views. The subclass implements
 * setText to store it and schedule a rebind, and getText reads it back. The static inflate helpers
 * build an instance from a fixed layout id, with the three-argument form supplying the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
    /**
     * Protected so the subclass's setText can assign it. It is null until then.
     */
    @Bindable
    protected String mText;


    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract. Null is accepted by the annotation.
     */
    public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the app-wide component, or null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the fixed layout id and casts the binding mapped to it to
        // TextBinding.
        return ViewDataBinding.<TextBinding>inflateInternal(inflater, 2131558710, root, attachToRoot, bindingComponent);
    }

}
