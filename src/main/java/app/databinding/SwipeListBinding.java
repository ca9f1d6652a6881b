/*
 * Binds fragment_favorite_team: two RecyclerViews and a SwipeRefreshLayout supplied by a subclass,
 * plus a bindable TeamFavoritesViewModel whose setter that subclass implements. Inflation goes
 * through inflateInternal, and the short overload passes DataBindingUtil's default component.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.favorites.TeamFavoritesViewModel;

public abstract class SwipeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * Null until setSwipeModel in a subclass stores it; getSwipeModel returns the field as is.
   */
  @Bindable
  protected TeamFavoritesViewModel swipeModel;

  /**
   * firstList and secondList share a type, so swapping their arguments still compiles but
   * exchanges the two lists.
   */
  protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView firstList, RecyclerView secondList, SwipeRefreshLayout refresher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstList = firstList;
    this.secondList = secondList;
    this.refresher = refresher;
  }

  public abstract void setSwipeModel(@Nullable TeamFavoritesViewModel swipeModel);

  @Nullable
  public TeamFavoritesViewModel getSwipeModel() {
    return swipeModel;
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot is ignored and the returned binding's root view is not
    // attached.
    return ViewDataBinding.<SwipeListBinding>inflateInternal(inflater, app.R.layout.fragment_favorite_team, root, attachToRoot, component);
  }
}
