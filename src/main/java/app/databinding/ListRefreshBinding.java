/*
 * Binding base for a swipe-to-refresh list, exposing the RecyclerView and the SwipeRefreshLayout
 * as final fields and holding a PlayByPlayViewModel as its bindable variable. Subclasses implement
 * setModel, and getModel returns the stored model, which is null until set. Instances come from
 * inflate, which passes the layout resource to ViewDataBinding.inflateInternal.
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

import gamedetail.PlayByPlayViewModel;

public abstract class ListRefreshBinding extends ViewDataBinding {

    @NonNull
    public static ListRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies DataBindingUtil's default component, so adapters registered there apply.
        return ListRefreshBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ListRefreshBinding>inflateInternal(inflater, 2131558555, parent, attachToParent, component);
    }

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected PlayByPlayViewModel model;

    /**
     * Both views arrive already located and stay fixed for the binding's life.
     */
    protected ListRefreshBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setModel(@Nullable PlayByPlayViewModel model);

  @Nullable
  public PlayByPlayViewModel getModel() {
    return model;
  }

}
