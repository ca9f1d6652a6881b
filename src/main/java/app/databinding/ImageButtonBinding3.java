/*
 * Abstract binding for a layout with an icon ImageView, an action Button and a label TextView,
 * carrying one bindable Integer badgeCount. Subclasses receive the views through the protected
 * constructor and implement setBadgeCount. The static inflate methods create instances from a
 * fixed layout resource via inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView labelText;

  /**
   * Boxed, so an unset count is null rather than zero; getBadgeCount returns it unchanged.
   */
  @Bindable
  protected Integer badgeCount;

  protected ImageButtonBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, Button actionButton, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  public abstract void setBadgeCount(@Nullable Integer badgeCount);

  @Nullable
  public Integer getBadgeCount() {
    return badgeCount;
  }

  /**
   * Uses the default binding component and forwards to the deprecated four-argument overload.
   */
  @NonNull
  public static ImageButtonBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageButtonBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ImageButtonBinding3>inflateInternal(inflater, 2131558883, root, attachToRoot, bindingComponent);
  }
}
