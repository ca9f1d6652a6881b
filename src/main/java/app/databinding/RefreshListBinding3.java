/*
 * Binds a pull-to-refresh list layout, a SwipeRefreshLayout and a RecyclerView, to a
 * PlayerListViewModel. inflate supplies the default binding component, and inflateWithComponent
 * loads the layout and casts the result. getViewModel returns the protected field, which
 * subclasses fill through setViewModel.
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

import app.items.PlayerListViewModel;

public abstract class RefreshListBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected PlayerListViewModel viewModel;

    protected RefreshListBinding3(Object _bindingComponent,
                                         View _root, int _localFieldCount,
                                         RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable PlayerListViewModel viewModel);

  @Nullable
  public PlayerListViewModel getViewModel() {
    return viewModel;
  }

    @NonNull
    public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RefreshListBinding3 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with this resource id and casts it. root may be null, in which case
        // there is no parent for attachToRoot to attach to.
        return (RefreshListBinding3)inflateInternal(inflater, 2131558581, root, attachToRoot, component);
    }
}
