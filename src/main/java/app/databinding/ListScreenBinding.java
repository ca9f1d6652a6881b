/*
 * Abstract data binding for the team ranking layout, holding its recycler view, frame container
 * and swipe refresh layout plus a StandingsViewModel variable. The concrete subclass implements
 * setViewModel, the getter returns whatever has been stored in the protected field, and inflate
 * builds the binding through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import app.ranking.StandingsViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Bindable
    protected StandingsViewModel viewModel;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RecyclerView recyclerView, FrameLayout container,
                                SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable StandingsViewModel viewModel);

  @Nullable
  public StandingsViewModel getViewModel() {
    return viewModel;
  }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent; the four-argument overload is marked
        // deprecated for direct calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable Object component) {
        // The inflated binding is cast to this type, so the layout must map to a subclass of it.
        return (ListScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_data_team_ranking_by_type, root, attachToRoot, component);
    }
}
