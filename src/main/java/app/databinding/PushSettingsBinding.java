/*
 * Holds the eight views of the fragment_push_settings layout and its two bindable variables, a
 * Boolean flag and a PushSettingsViewModel, behind static factories that inflate or bind that
 * layout. A concrete subclass finds the views, passes them positionally to the constructor, and
 * implements the two abstract setters, while the getters here only return the stored fields. Each
 * factory without a component argument uses the default data binding component and forwards to its
 * deprecated overload.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.favorite.AppUtil;
import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.screen.menu.push.PushSettingsViewModel;
import jp.co.valvilio.nba.screen.view.UntouchableFrameLayout;

/**
 * Base of PushSettingsBinding2 (layout fragment_push_settings), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class PushSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View pushRow;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final android.widget.TextView emailRow;

  @NonNull
  public final androidx.cardview.widget.CardView cardContainer;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat pushSwitch;

  @NonNull
  public final android.widget.LinearLayout linearLayout6;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat emailSwitch;

  @NonNull
  public final android.widget.LinearLayout linearLayout8;

  @Bindable
  protected Boolean notificationsEnabled;

  @Bindable
  protected PushSettingsViewModel pushSettings;

  /**
   * Views arrive in a fixed order; pushSwitch and emailSwitch share a type, as do linearLayout6
   * and linearLayout8, so swapping either pair still compiles but binds the wrong view.
   */
  protected PushSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View pushRow, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.widget.TextView emailRow, androidx.cardview.widget.CardView cardContainer, androidx.appcompat.widget.SwitchCompat pushSwitch, android.widget.LinearLayout linearLayout6, androidx.appcompat.widget.SwitchCompat emailSwitch, android.widget.LinearLayout linearLayout8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushRow = pushRow;
    this.contentLayout = contentLayout;
    this.emailRow = emailRow;
    this.cardContainer = cardContainer;
    this.pushSwitch = pushSwitch;
    this.linearLayout6 = linearLayout6;
    this.emailSwitch = emailSwitch;
    this.linearLayout8 = linearLayout8;
  }

  /**
   * Left abstract so the concrete binding decides how a new value reaches the views;
   * getNotificationsEnabled returns whatever was last stored, or null before any assignment.
   */
  public abstract void setNotificationsEnabled(@Nullable Boolean NotificationsEnabled);

  @Nullable
  public Boolean getNotificationsEnabled() {
    return notificationsEnabled;
  }

  public abstract void setPushSettings(@Nullable PushSettingsViewModel PushSettings);

  @Nullable
  public PushSettingsViewModel getPushSettings() {
    return pushSettings;
  }

  @NonNull
  public static PushSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PushSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_push_settings with the given component, which must be null or a
    // DataBindingComponent, and returns the binding created for that layout as this type.
    return ViewDataBinding.<PushSettingsBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_push_settings, root, attachToRoot, component);
  }

  public static PushSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already the root of fragment_push_settings; the binding found for that
    // layout id is cast to this base type.
    return (PushSettingsBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_push_settings);
  }
}
