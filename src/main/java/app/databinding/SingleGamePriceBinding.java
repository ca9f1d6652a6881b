/*
 * Holds the price, name, date and status text views of a purchase-history header row, plus one
 * bindable HistoryItem.Header. setItem is abstract, so a subclass decides how the header's data
 * reach the four views. getItem returns mItem, which is null until it has been set. No inflate
 * method is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.purchase.singlegame.HistoryItem;

public abstract class SingleGamePriceBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @Bindable
  protected HistoryItem.Header mItem;

  /**
   * All four views are TextViews. The subclass must pass them in exactly this order, or prices and
   * dates would land in the wrong fields without any compile error.
   */
  protected SingleGamePriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceText, TextView nameText, TextView dateText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.nameText = nameText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  public abstract void setItem(@Nullable HistoryItem.Header item);

  @Nullable
  public HistoryItem.Header getItem() {
    return mItem;
  }
}
