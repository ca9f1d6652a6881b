/*
 * Exposes a swipe-to-refresh list with an empty-state text and holds a WatchHistoryViewModel
 * variable. setHistoryViewModel is abstract, so pushing the view model into the views happens in
 * the subclass; getHistoryViewModel returns what was last stored, or null.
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

import jp.co.valvilio.nba.screen.history.WatchHistoryViewModel;

public abstract class HistoryListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Starts as null; only a subclass writes it.
     */
    @Bindable
    protected WatchHistoryViewModel historyViewModel;

    protected HistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, TextView emptyText, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setHistoryViewModel(@Nullable WatchHistoryViewModel historyViewModel);

  @Nullable
  public WatchHistoryViewModel getHistoryViewModel() {
    return historyViewModel;
  }

    @NonNull
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the four-argument form it calls is marked
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout resource id and returns its binding; the id must match a layout
        // whose views fit the three fields.
        return ViewDataBinding.<HistoryListBinding>inflateInternal(inflater, 2131558613, root, attachToRoot, component);
    }
}
