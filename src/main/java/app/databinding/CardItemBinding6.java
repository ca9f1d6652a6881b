/*
 * Exposes the text, image and container views of one schedule card, plus the NbaTvItem they
 * present. A subclass must implement setCardItem. getCardItem returns mCardItem as stored, and
 * both inflate overloads end in inflateInternal for item_home_nbatv.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.home.ScheduleItem;

/**
 * Base binding for item_home_nbatv, showing one schedule TV item in four views.
 */
public abstract class CardItemBinding6 extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView detailText;

  /**
   * Marked bindable so changes can be announced by property id. It stays null until a value is
   * assigned.
   */
  @Bindable
  protected ScheduleItem.NbaTvItem mCardItem;

  /**
   * Receives views already located in the inflated layout. The three leading arguments pass to
   * ViewDataBinding unchanged.
   */
  protected CardItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView iconView, FrameLayout containerLayout, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.detailText = detailText;
  }

  public abstract void setCardItem(@Nullable ScheduleItem.NbaTvItem cardItem);

  @Nullable
  public ScheduleItem.NbaTvItem getCardItem() {
    return mCardItem;
  }

  /**
   * Uses the default binding component from DataBindingUtil, so callers with no custom component
   * can use this form instead of the deprecated four-argument one.
   */
  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_home_nbatv. If attachToRoot is true, the view is added to root.
    return ViewDataBinding.<CardItemBinding6>inflateInternal(inflater, R.layout.item_home_nbatv, root, attachToRoot, component);
  }
}
