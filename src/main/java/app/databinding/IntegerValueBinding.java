/*
 * Binds one nullable Integer count to a single text view of a small layout; a concrete subclass
 * implements setCount, and inflate goes through the default binding component to the base class
 * inflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IntegerValueBinding extends ViewDataBinding {

    @NonNull
    public final TextView countText;

    /**
     * Boxed so that null can mean no count has been set; getCount returns it unchanged.
     */
    @Bindable
    protected Integer count;

    protected IntegerValueBinding(Object bindingComponent, View root, int sourceId, TextView countText) {
        super(bindingComponent, root, sourceId);
        this.countText = countText;
    }

    public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return count;
  }

    @NonNull
    @Deprecated
    public static IntegerValueBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Casts the base class result, assuming the binding created for this fixed layout id is of
        // this type.
        return (IntegerValueBinding)ViewDataBinding.inflateInternal(inflater, 2131558617, parent, attachToParent, component);
    }

    @NonNull
    public static IntegerValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, component);
    }
}
