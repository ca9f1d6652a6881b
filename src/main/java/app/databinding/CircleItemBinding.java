/*
 * Abstract data-binding class for a list item with a CircleView, a title, a container
 * ConstraintLayout and a divider, driven by two bindable variables: a Boolean selected flag and a
 * PlayerProfile item. Subclasses implement both setters and decide how each value maps onto the
 * views, while the getters only return what was last stored. Instances come from the static
 * inflate methods, which resolve a fixed layout resource through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.PlayerProfileResponse;
import jp.co.valvilio.nba.screen.view.CircleView;

public abstract class CircleItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  /**
   * Boxed Boolean, so it is null until set, and the getter returns that null as is.
   */
  @Bindable
  protected Boolean selected;

  @Bindable
  protected PlayerProfileResponse.PlayerProfile item;

  protected CircleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, CircleView circleView, TextView titleText,
      ConstraintLayout container, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.circleView = circleView;
    this.titleText = titleText;
    this.container = container;
    this.divider = divider;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  /**
   * In ItemRosterPlayerBinding this stores the value, sets dirty bit 0x2 and schedules a rebind;
   * getItem reads the field back unchanged.
   */
  public abstract void setItem(@Nullable PlayerProfileResponse.PlayerProfile item);

  @Nullable
  public PlayerProfileResponse.PlayerProfile getItem() {
    return item;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  @NonNull
  public static CircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<CircleItemBinding>inflateInternal(inflater, 2131558672, root, attachToRoot, bindingComponent);
  }
}
