/*
 * Holds the views of a refreshable list layout, a SwipeRefreshLayout, a RecyclerView, an
 * empty-state text and a container, plus one bindable community view model. The view-model setter
 * is abstract, so a concrete binding decides how the model is used. The static inflate methods
 * build that binding from a fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel2;

public abstract class CommunityListBinding4 extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout container;

  /**
   * Returned as stored by getViewModel; it stays null until setViewModel is called on the concrete
   * binding.
   */
  @Bindable
  protected CommunityViewModel2 viewModel;

  protected CommunityListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, TextView emptyText,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable CommunityViewModel2 viewModel);

  @Nullable
  public CommunityViewModel2 getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CommunityListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and forwards to the overload that calls
    // inflateInternal with this layout's id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityListBinding4>inflateInternal(inflater, 2131558534, root, attachToRoot, component);
  }
}
