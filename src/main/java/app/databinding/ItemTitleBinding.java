/*
 * Binding base for a layout that exposes no view fields and is driven only by a title string and a
 * Boolean enabled flag. Subclasses implement the setters, and the getters return the stored
 * fields, which are null until set.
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

public abstract class ItemTitleBinding extends ViewDataBinding {

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so adapters registered there apply.
        return ItemTitleBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, 2131558671, parent, attachToParent, component);
    }

    @Bindable
    protected String title;

    @Bindable
    protected Boolean enabled;

    /**
     * With no views to keep, the constructor only passes the component, root and observable slot
     * count to the base class.
     */
    protected ItemTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

    public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    // May return null, since the flag is boxed and unset until setEnabled runs.
    return enabled;
  }

}
