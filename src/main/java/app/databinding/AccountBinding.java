/*
 * Declares a layout's views and the variables bound into it. A concrete subclass implements each
 * abstract setter; this class only stores the views it is handed and returns the variable fields
 * from plain getters. Callers get an instance through inflate, which inflates one fixed layout
 * resource and returns the subclass object. The view references are final and set once in the
 * constructor. The bindable fields change only through the subclass setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.menu.account.AccountViewModel;
import jp.co.valvilio.nba.screen.menu.account.AccountViewModel2;

public abstract class AccountBinding extends ViewDataBinding {

  @Bindable
  protected Boolean enabledFlag;

  @Bindable
  protected AccountViewModel2 accountModel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected AccountViewModel accountItem;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView itemList;

  @Bindable
  protected Integer secondValue;

  @Bindable
  protected Integer firstValue;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView footerText;

  /**
   * Receives views that were already located in the inflated hierarchy. The observed-field count
   * goes to ViewDataBinding, and each view is stored as given.
   */
  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Button submitButton, EditText inputField, TextView titleText,
      TextView subtitleText, TextView errorText, TextView hintText, ConstraintLayout container,
      RecyclerView itemList, ImageView clearIcon, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.container = container;
    this.itemList = itemList;
    this.clearIcon = clearIcon;
    this.footerText = footerText;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so most callers never need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here. If attachToRoot is true, the inflated view is added to
    // root; otherwise root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, 2131558569, root, attachToRoot, component);
  }

  /**
   * Declared without a body, so the subclass decides how the value reaches the views.
   * getAccountModel returns whatever is in the accountModel field.
   */
  public abstract void setAccountModel(@Nullable AccountViewModel2 accountModel);

  @Nullable
  public AccountViewModel2 getAccountModel() {
    return accountModel;
  }

  /**
   * Nullable Integer, so the getter can return null as well as any int value.
   */
  public abstract void setSecondValue(@Nullable Integer secondValue);

  @Nullable
  public Integer getSecondValue() {
    return secondValue;
  }

  public abstract void setFirstValue(@Nullable Integer firstValue);

  @Nullable
  public Integer getFirstValue() {
    return firstValue;
  }

  /**
   * The same pattern holds here: an abstract setter paired with a getter that reads the protected
   * field directly.
   */
  public abstract void setAccountItem(@Nullable AccountViewModel accountItem);

  @Nullable
  public AccountViewModel getAccountItem() {
    return accountItem;
  }
}
