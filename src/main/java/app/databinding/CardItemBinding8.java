/*
 * Declares a card layout's views and three bound variables: a news detail model, a Calendar and a
 * selection flag. A concrete subclass implements the setters. This class stores the views once in
 * its constructor and returns each variable field from a plain getter. inflate builds the subclass
 * instance from one fixed layout resource, using the default binding component unless one is
 * passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import app.model.NewsDetailResponse;

public abstract class CardItemBinding8 extends ViewDataBinding {

  /**
   * Nullable Calendar; it changes only through the subclass's setDate.
   */
  @Bindable
  protected Calendar date;

  @Bindable
  protected NewsDetailResponse.NewsDetail cardModel;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Boxed Boolean, so the flag can be null as well as true or false.
   */
  @Bindable
  protected Boolean selected;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  protected CardItemBinding8(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardIcon, TextView titleText, ImageView statusIcon, ConstraintLayout container,
      ImageView badgeIcon, TextView subtitleText, TextView footerText) {
    // The observed-field count goes to ViewDataBinding; the seven views are stored exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardIcon = cardIcon;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
    this.container = container;
    this.badgeIcon = badgeIcon;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return date;
  }

  /**
   * The setter is abstract. getCardModel only returns the field, so it reflects whatever the
   * subclass stored.
   */
  public abstract void setCardModel(@Nullable NewsDetailResponse.NewsDetail cardModel);

  @Nullable
  public NewsDetailResponse.NewsDetail getCardModel() {
    return cardModel;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  @NonNull
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed. With attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, 2131558658, root, attachToRoot, component);
  }
}
