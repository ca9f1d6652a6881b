/*
 * Base binding for a layout with an icon, a title and a subtitle text and an action button. It
 * exposes those views as public final fields and holds one bindable action state whose setter a
 * concrete subclass supplies. Callers create it through inflate, which passes the layout resource
 * id to the data binding library and gets back the matching subclass instance.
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

public abstract class ActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button actionButton;

  /**
   * Null until a subclass setter assigns it; getActionState returns it unchanged.
   */
  @Bindable
  protected actions.ActionState actionState;

  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView subtitleText, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  public abstract void setActionState(@Nullable actions.ActionState actionState);

  @Nullable
  public actions.ActionState getActionState() {
    return actionState;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form fills in the app-wide default binding component from
    // DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionButtonsBinding>inflateInternal(inflater, 2131558641, root, attachToRoot, component);
  }
}
