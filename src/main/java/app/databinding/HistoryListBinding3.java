/*
 * Holds the views of a history list screen and the HistoryViewModel bound to them, and inflates
 * their layout. The setter is abstract, so a concrete subclass decides how the model reaches the
 * list, the empty text and the refresh layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.history.HistoryViewModel;

public abstract class HistoryListBinding3 extends ViewDataBinding {

    /**
     * Null until setViewModel stores a model. getViewModel returns this field as is.
     */
    @Bindable
    protected HistoryViewModel viewModel;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected HistoryListBinding3(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list,
            TextView emptyText, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  @Nullable
  public HistoryViewModel getViewModel() {
    return viewModel;
  }

    @NonNull
    public static HistoryListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil and delegates to the
        // four-argument version.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with this resource id and returns its binding. With attachToRoot
        // true the view is added to root.
        return ViewDataBinding.<HistoryListBinding3>inflateInternal(inflater, 2131558614, root, attachToRoot, component);
    }

}
