/*
 * Binding base for a selectable row showing a thumbnail, a badge, an arrow and two text views,
 * with three bindable variables: a PlayerProfile item, a Boolean selected flag and a String label.
 * Each variable has an abstract setter that subclasses implement and a getter that returns the
 * stored field, which is null until that setter runs. Instances come from inflate, which passes
 * the layout resource to ViewDataBinding.inflateInternal.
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

import app.model.PlayerProfileResponse;

public abstract class ItemSelectableBinding extends ViewDataBinding {

    @NonNull
    public static ItemSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component, so adapters registered there apply to this
        // row.
        return ItemSelectableBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemSelectableBinding>inflateInternal(inflater, 2131558724, parent, attachToParent, component);
    }

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView arrow;

    /**
     * Boxed Boolean, so besides true and false it can be null when no selection state was given.
     */
    @Bindable
    protected Boolean selected;

    @Bindable
    protected PlayerProfileResponse.PlayerProfile item;

    @Bindable
    protected String label;

    /**
     * Stores the already located views; localFieldCount is passed through for the base class to
     * size its observable slots.
     */
    protected ItemSelectableBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, ImageView badge, TextView titleText, TextView subtitleText, ImageView arrow) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.arrow = arrow;
    }

    public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

    public abstract void setItem(@Nullable PlayerProfileResponse.PlayerProfile item);

  @Nullable
  public PlayerProfileResponse.PlayerProfile getItem() {
    // Returns the profile last given to setItem, or null before any call.
    return item;
  }

    public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return label;
  }

}
