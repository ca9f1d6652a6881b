/*
 * Exposes a single-game screen's title text, item list and swipe-to-refresh container as typed
 * fields. It also holds one bindable view model, which a concrete subclass stores and binds into
 * those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameViewModel;

public abstract class SingleGameBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Null until a subclass assigns it; getViewModel returns it as is.
     */
    @Bindable
    protected SingleGameViewModel viewModel;

    protected SingleGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView titleText, RecyclerView itemList,
                                SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Each subclass defines how the model, which may be null, is stored and when a rebind is
     * requested.
     */
    public abstract void setViewModel(@Nullable SingleGameViewModel viewModel);

    @Nullable
    public SingleGameViewModel getViewModel() {
        return viewModel;
    }
}
