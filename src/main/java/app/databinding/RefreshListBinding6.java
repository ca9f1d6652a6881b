/*
 * Gives typed access to a RecyclerView and a SwipeRefreshLayout plus a bindable
 * GameScheduleViewModel for the layout's expressions. The short inflate supplies the default
 * binding component; the deprecated long form has inflateInternal inflate the fixed layout and
 * return the concrete subclass, which implements setViewModel.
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

import gamedetail.GameScheduleViewModel;

public abstract class RefreshListBinding6 extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Null until assigned; getViewModel returns it unchanged.
   */
  @Bindable
  protected GameScheduleViewModel viewModel;

  protected RefreshListBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RefreshListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefreshListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefreshListBinding6>inflateInternal(inflater, 2131558557, root, attachToRoot, component);
  }

  /**
   * Abstract here, so how the value is stored and rebound lives in the concrete subclass.
   */
  public abstract void setViewModel(@Nullable GameScheduleViewModel viewModel);

  @Nullable
  public GameScheduleViewModel getViewModel() {
    return viewModel;
  }
}
