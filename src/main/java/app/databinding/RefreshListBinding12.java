/*
 * Binding base for a RecyclerView inside a SwipeRefreshLayout, driven by one GameListViewModel
 * variable. Callers inflate it, pass the model to the abstract setModel that the concrete binding
 * implements, and read it back with getModel.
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

import app.team.GameListViewModel;

public abstract class RefreshListBinding12 extends ViewDataBinding {
  /**
   * Null until setModel runs.
   */
  @Bindable
  protected GameListViewModel mModel;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected RefreshListBinding12(Object bindingComponent, View root, int localFieldCount,
      RecyclerView list, SwipeRefreshLayout refreshLayout) {
    // localFieldCount goes to the superclass, and the two views are stored in final fields exactly
    // as passed.
    super(bindingComponent, root, localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setModel(@Nullable GameListViewModel model);

  @Nullable
  public GameListViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static RefreshListBinding12 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RefreshListBinding12 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant and casts the result to this class.
    return (RefreshListBinding12)ViewDataBinding.inflateInternal(inflater, 2131558598, root, attachToRoot, bindingComponent);
  }
}
