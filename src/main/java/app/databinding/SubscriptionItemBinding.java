/*
 * Holds the views of a plan card, namely a card container, a button, a divider, an icon and six
 * text views, plus a bindable SubscriptionPlanViewModel, and inflates a fixed layout through the
 * data binding library. Callers inflate it, then pass a plan view model to setViewModel, which the
 * subclass implements; getViewModel hands back the stored field.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanViewModel;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Only the reference is kept; no click listener is attached in this class.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as a plain View, so only generic View calls such as setVisibility are available without
   * a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Null until assigned; getViewModel returns it as is.
   */
  @Bindable
  protected SubscriptionPlanViewModel mViewModel;

  /**
   * Each argument is copied into the field of the same name, so the subclass must pass the views
   * in exactly this parameter order.
   */
  protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button actionButton, CardView cardView, View divider, ImageView iconImage,
      TextView labelText, TextView priceText, TextView statusText, TextView subtitleText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable SubscriptionPlanViewModel viewModel);

  @Nullable
  public SubscriptionPlanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates new views from the layout with this fixed id on every call and returns them typed
    // as this binding.
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, 2131558590, root, attachToRoot, component);
  }
}
