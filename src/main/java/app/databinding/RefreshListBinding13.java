/*
 * Abstract binding for the fragment_team_video layout. It exposes a RecyclerView and a
 * SwipeRefreshLayout and keeps a bindable TeamViewModel2 for subclasses to set. Its inflate pair
 * follows the same path as the other bindings here: the default component first, then
 * inflateInternal with the layout id.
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

import app.team.TeamViewModel2;

public abstract class RefreshListBinding13 extends ViewDataBinding {
  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected TeamViewModel2 mViewModel;

  protected RefreshListBinding13(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listRecycler, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both fields are final and non-null, so a subclass must supply both views here; they cannot
    // be set later.
    this.listRecycler = listRecycler;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable TeamViewModel2 teamViewModel2);

  @Nullable
  public TeamViewModel2 getViewModel() {
    // Returns null until mViewModel is assigned.
    return mViewModel;
  }

  @NonNull
  public static RefreshListBinding13 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefreshListBinding13 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefreshListBinding13>inflateInternal(inflater, R.layout.fragment_team_video, root, attachToRoot, component);
  }
}
