/*
 * Abstract binding for a layout with a single TextView bound to a String variable. The subclass
 * implements setText, this class keeps the value for getText, and the static methods inflate the
 * fixed layout through the library.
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

public abstract class MessageTextBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    /**
     * Set through the subclass's setText and read back by getText; null until set.
     */
    @Bindable
    protected String text;

    protected MessageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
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
    public static MessageTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout and returns the library's binding for it, cast to
        // MessageTextBinding2.
        return ViewDataBinding.<MessageTextBinding2>inflateInternal(inflater, 2131558736, root, attachToRoot, component);
    }
}
