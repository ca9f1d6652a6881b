/*
 * Declares the binding shape of the fragment_player_video layout: a list inside a swipe-to-refresh
 * container and a bindable PlayerViewModel. Static helpers inflate the layout or bind an existing
 * view through DataBindingUtil's default component, and the concrete subclass supplies setModel
 * and the binding logic.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.nba.R;

/**
 * Base of CalendarLoadingBinding (layout fragment_player_video), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class SwipeListBinding2 extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  /**
   * Written by the subclass's setModel; getModel returns null until a model is set.
   */
  @Bindable
  protected app.items.PlayerViewModel model;

  /**
   * The subclass passes the views after mapping the layout; list comes before refreshLayout and
   * both are stored as given.
   */
  protected SwipeListBinding2(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView list, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setModel(@Nullable app.items.PlayerViewModel Model);

  @Nullable
  public app.items.PlayerViewModel getModel() {
    return model;
  }

  @NonNull
  public static SwipeListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and leaves the inflation to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwipeListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SwipeListBinding2>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_player_video, root, attachToRoot, component);
  }

  public static SwipeListBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwipeListBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_player_video layout; the cast assumes the binding
    // built for it is of this type or a subclass.
    return (SwipeListBinding2) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_player_video);
  }
}
