/*
 * Binding base for an item layout with an icon and four text views, holding a String label and a
 * Boolean enabled flag as bindable variables. Subclasses implement both setters, and the getters
 * only return the stored fields, which stay null until the matching setter runs. Instances come
 * from inflate, which passes the layout resource to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding2 extends ViewDataBinding {

    @NonNull
    public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies DataBindingUtil's default component, so adapters registered there apply.
        return ItemDetailBinding2.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemDetailBinding2>inflateInternal(inflater, 2131558882, parent, attachToParent, component);
    }

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView caption;

    @Bindable
    protected String label;

    /**
     * Boxed, so it can hold null as well as true or false; code reading getEnabled must allow for
     * null.
     */
    @Bindable
    protected Boolean enabled;

    /**
     * The views arrive already located, so the constructor stores them and fixes each reference
     * for the binding's life.
     */
    protected ItemDetailBinding2(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title, TextView subtitle, TextView value, TextView caption) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.caption = caption;
    }

    public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return label;
  }

    public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

}
