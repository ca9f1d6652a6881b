/*
 * Declares the view references and two bindable values, a PlayerInfoNavigator item and an expanded
 * flag, for one header row layout, and leaves the setters to a subclass that turns them into view
 * updates. Callers inflate through the static methods, which return the concrete subclass via
 * inflateInternal. They then call setItem and setExpanded and can read the values back through the
 * getters.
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

import app.team.PlayerInfoNavigator;

public abstract class ItemHeaderBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconTriangle;

  @NonNull
  public final TextView textName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textNumber;

  @Bindable
  protected PlayerInfoNavigator mItem;

  /**
   * Boxed Boolean, so it stays null until a value is stored, and getExpanded can return null.
   */
  @Bindable
  protected Boolean mExpanded;

  protected ItemHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView iconTriangle, TextView textName, ImageView image,
      TextView textNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconTriangle = iconTriangle;
    this.textName = textName;
    this.image = image;
    this.textNumber = textNumber;
  }

  public abstract void setItem(@Nullable PlayerInfoNavigator item);

  @Nullable
  public PlayerInfoNavigator getItem() {
    return mItem;
  }

  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  @NonNull
  public static ItemHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, which is null if
    // none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderBinding3>inflateInternal(inflater, 2131558733, root, attachToRoot, component);
  }
}
