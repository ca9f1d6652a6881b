/*
 * Gives typed access to a dialog's close button, input row and DialogEditText from one inflated
 * layout, with no bindable variables. Instances come from the static inflate methods; the
 * three-argument form forwards to the four-argument one with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.DialogEditText;

public abstract class DialogInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final DialogEditText editText;

  protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, LinearLayout inputLayout, DialogEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.inputLayout = inputLayout;
    this.editText = editText;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this binding always matches one layout; when attachToRoot is true
    // the inflated view is also added to root.
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, 2131558876, root, attachToRoot, component);
  }
}
