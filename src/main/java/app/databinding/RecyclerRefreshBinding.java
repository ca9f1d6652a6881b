/*
 * Abstract base for a layout with three RecyclerViews inside a SwipeRefreshLayout and a bindable
 * view model. The static inflate methods inflate one fixed layout resource through the data
 * binding framework. They return the concrete binding the framework creates for that layout.
 * setViewModel is left to the concrete class, and getViewModel returns whatever mViewModel holds.
 */
package app.databinding;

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

import app.favorites.FavoritePlayerViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected FavoritePlayerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding registers. The four
   * views are captured once here and never reassigned.
   */
  protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable FavoritePlayerViewModel viewModel);

  @Nullable
  public FavoritePlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the binding adapters configured as the default apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource into root, attaching only when attachToRoot is
    // true, and returns the binding for it.
    return ViewDataBinding.<RecyclerRefreshBinding>inflateInternal(inflater, 2131558549, root, attachToRoot, component);
  }
}
