/*
 * Holds the views of a row layout plus three bindable inputs, a PlayerStats item, an
 * ItemClickListener and a Boolean. The setters are abstract, so a subclass decides how these
 * inputs reach the views. The static inflate methods build the binding from a fixed layout
 * resource, and the three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favorite.ItemClickListener;
import app.model.PlayerStats;

public abstract class CheckableRowBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * The getters return these fields as a subclass setter stored them, and null before any set.
   */
  @Bindable
  protected PlayerStats mItem;

  @Bindable
  protected ItemClickListener mDetail;

  @Bindable
  protected Boolean mEnabled;

  protected CheckableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, View bottomDivider, Space spacer, View separator,
      ConstraintLayout container, ImageView icon) {
    // _localFieldCount tells the base class how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.spacer = spacer;
    this.separator = separator;
    this.container = container;
    this.icon = icon;
  }

  public abstract void setItem(@Nullable PlayerStats item);

  @Nullable
  public PlayerStats getItem() {
    return mItem;
  }

  public abstract void setDetail(@Nullable ItemClickListener detail);

  @Nullable
  public ItemClickListener getDetail() {
    return mDetail;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource through the base class and returns it typed as this
    // binding. With attachToRoot true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<CheckableRowBinding>inflateInternal(inflater, 2131558711, root, attachToRoot, component);
  }
}
