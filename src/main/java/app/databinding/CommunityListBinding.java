/*
 * Binds a pull-to-refresh list screen: it keeps the swipe-refresh container and its recycler view
 * as final fields and holds one bindable view model. The model is read back through getViewModel
 * and set through an abstract setter that a concrete subclass implements. Instances come from the
 * static inflate methods.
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

import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel;

public abstract class CommunityListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CommunityListViewModel viewModel;

  /**
   * Both views arrive already looked up and are stored as given; the superclass receives the
   * component, the root and the count of observed fields.
   */
  protected CommunityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable CommunityListViewModel viewModel);

  @Nullable
  public CommunityListViewModel getViewModel() {
    return this.viewModel;
  }

  @NonNull
  public static CommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library with this class's fixed layout resource id, using whatever
    // component the caller passes.
    return ViewDataBinding.<CommunityListBinding>inflateInternal(inflater, 2131558606, root, attachToRoot, component);
  }
}
