/*
 * Binds item_not_favorite_team: three view references from a subclass plus two bindable values,
 * the team detail for one row and the favorites view model. Setters for both are abstract, and the
 * getters only return the stored fields.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favorites.TeamFavoritesViewModel;
import app.model.TeamDetailResponse;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  /**
   * Null until setItemModel in a subclass stores it; getItemModel returns it unchanged.
   */
  @Bindable
  protected TeamDetailResponse.TeamDetail itemModel;

  /**
   * Same rule as itemModel: it stays null until setListModel runs.
   */
  @Bindable
  protected TeamFavoritesViewModel listModel;

  /**
   * title and subtitle are both TextViews, so their argument order must match the layout or the
   * two labels swap silently.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  public abstract void setItemModel(@Nullable TeamDetailResponse.TeamDetail itemModel);

  @Nullable
  public TeamDetailResponse.TeamDetail getItemModel() {
    return itemModel;
  }

  public abstract void setListModel(@Nullable TeamFavoritesViewModel listModel);

  @Nullable
  public TeamFavoritesViewModel getListModel() {
    return listModel;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_not_favorite_team; with a null root the attachToRoot flag has no effect.
    return ViewDataBinding.<CardItemBinding2>inflateInternal(inflater, app.R.layout.item_not_favorite_team, root, attachToRoot, component);
  }
}
