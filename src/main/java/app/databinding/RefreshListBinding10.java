/*
 * Holds the RecyclerView and SwipeRefreshLayout of one inflated layout, plus one bindable
 * TeamScheduleViewModel. Callers build it with inflate and pass the model to setViewModel, which a
 * concrete subclass implements.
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

import app.team.TeamScheduleViewModel;

public abstract class RefreshListBinding10 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * May be null; getViewModel returns it unchanged.
     */
    @Bindable
    protected TeamScheduleViewModel mViewModel;

    /**
     * The base class receives the root and the count of observed fields first; then both views are
     * stored as given.
     */
    protected RefreshListBinding10(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards the literal layout id and the given component, which may be null; with
        // attachToRoot true the inflated view is added to root.
        return inflateInternal(inflater, 2131558597, root, attachToRoot, component);
    }

    /**
     * Abstract: the concrete subclass decides how the model reaches the views; null is accepted.
     */
    public abstract void setViewModel(@Nullable TeamScheduleViewModel ViewModel);

  @Nullable
  public TeamScheduleViewModel getViewModel() {
    return mViewModel;
  }
}
