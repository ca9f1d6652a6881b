/*
 * Abstract binding for a single-TextView layout with one String variable. The subclass implements
 * setText, getText returns the stored value, and inflate builds the binding from one fixed layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding5 extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    /**
     * Holds the value last given to the subclass's setText; null before any call.
     */
    @Bindable
    protected String text;

    protected TitleTextBinding5(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return text;
  }

    @NonNull
    public static TitleTextBinding5 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleTextBinding5 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout and casts the library's binding for it to TitleTextBinding5.
        return ViewDataBinding.<TitleTextBinding5>inflateInternal(inflater, 2131558896, root, attachToRoot, component);
    }
}
