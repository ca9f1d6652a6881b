/*
 * Binds list_item_favorite_video. It keeps ten view references handed in by a subclass and one
 * bindable FavoriteVideoItem, whose setter that subclass implements. Both static inflate methods
 * go through inflateInternal with the layout id, and the shorter one fills in DataBindingUtil's
 * default component.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteVideoItem;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class BounceCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final CardView card;

  /**
   * Read through getCardModel, which returns null until a subclass setter has stored a value;
   * nothing in this class writes it.
   */
  @Bindable
  protected FavoriteVideoItem cardModel;

  /**
   * Views are stored in parameter order. title, label and value are all TextViews, and icon and
   * badge are both ImageViews, so a subclass that swaps two of them still compiles but wires the
   * wrong view to each field.
   */
  protected BounceCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, TextView title, ImageView icon, ConstraintLayout container, TextView label,
      TextView value, BounceCheckbox checkbox, FrameLayout frame, ImageView badge,
      CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.label = label;
    this.value = value;
    this.checkbox = checkbox;
    this.frame = frame;
    this.badge = badge;
    this.card = card;
  }

  public abstract void setCardModel(@Nullable FavoriteVideoItem cardModel);

  @Nullable
  public FavoriteVideoItem getCardModel() {
    return cardModel;
  }

  @NonNull
  public static BounceCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static BounceCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null the layout is inflated without being attached, whatever attachToRoot says.
    return ViewDataBinding.<BounceCheckItemBinding>inflateInternal(inflater, app.R.layout.list_item_favorite_video, root, attachToRoot, component);
  }
}
