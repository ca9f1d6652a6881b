/*
 * Declares a layout with a list inside a pull-to-refresh container, bound to one view model
 * variable. inflate builds the concrete subclass from a fixed layout resource. The subclass
 * implements setRefreshModel, and getRefreshModel returns the protected field directly.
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

import app.team.TeamPlayersViewModel;

public abstract class RefreshListBinding9 extends ViewDataBinding {

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected TeamPlayersViewModel refreshModel;

  protected RefreshListBinding9(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers can skip the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed. With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, 2131558596, root, attachToRoot, component);
  }

  /**
   * No body here; the getter below reflects whatever the subclass stored in refreshModel.
   */
  public abstract void setRefreshModel(@Nullable TeamPlayersViewModel refreshModel);

  @Nullable
  public TeamPlayersViewModel getRefreshModel() {
    return refreshModel;
  }
}
