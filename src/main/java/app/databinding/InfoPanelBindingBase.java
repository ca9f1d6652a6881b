/*
 * Declares the player-profile panel's seven text views and one bindable variable, a player
 * profile, whose setter a subclass implements to record the change and rebind. The static inflate
 * and bind pairs load or attach the layout_player_info_profile layout through ViewDataBinding with
 * the default component.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBindingKt;
import app.model.PlayerProfileResponse;
import jp.co.valvilio.nba.R;

/**
 * Base of InfoPanelBinding (layout layout_player_info_profile), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class InfoPanelBindingBase extends ViewDataBinding {
  /**
   * The seven views are final and follow the constructor's argument order, which the subclass
   * fills from its mapped views; reordering the parameters without changing those casts would swap
   * the views.
   */
  @NonNull
  public final TextView heightText1;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView heightValue;

  @NonNull
  public final TextView layoutContainer;

  @NonNull
  public final TextView rosterValue;

  @NonNull
  public final TextView toolbarRootPanel;

  /**
   * Null until setItemInfo runs; getItemInfo hands back this last stored value unchanged.
   */
  @Bindable
  protected PlayerProfileResponse.PlayerProfile itemInfo;

  /**
   * The local field count passes through to ViewDataBinding, which uses it to size its table of
   * observed fields.
   */
  protected InfoPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView heightText1, TextView countryText, TextView heightText, TextView heightValue, TextView layoutContainer, TextView rosterValue, TextView toolbarRootPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heightText1 = heightText1;
    this.countryText = countryText;
    this.heightText = heightText;
    this.heightValue = heightValue;
    this.layoutContainer = layoutContainer;
    this.rosterValue = rosterValue;
    this.toolbarRootPanel = toolbarRootPanel;
  }

  /**
   * Abstract so the subclass can pair the store with its own dirty flag and rebind request.
   */
  public abstract void setItemInfo(@Nullable PlayerProfileResponse.PlayerProfile ItemInfo);

  @Nullable
  public PlayerProfileResponse.PlayerProfile getItemInfo() {
    return itemInfo;
  }

  @NonNull
  public static InfoPanelBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the deprecated overload below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoPanelBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding built for it.
    return ViewDataBinding.<InfoPanelBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_player_info_profile, root, attachToRoot, component);
  }

  public static InfoPanelBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoPanelBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding mapped to this layout extends this class.
    return (InfoPanelBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.layout_player_info_profile);
  }
}
