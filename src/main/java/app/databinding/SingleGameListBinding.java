/*
 * Declares the binding type for a refreshable ticket list with a message text. It holds the three
 * views as final fields and one bindable SingleGameTicketViewModel. Subclasses implement
 * setViewModel to store the model, and getViewModel returns it, which is null until set.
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

import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel;

public abstract class SingleGameListBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected SingleGameTicketViewModel viewModel;

  protected SingleGameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    // The three views are fixed at construction, so only the model can change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Nullable
  public SingleGameTicketViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SingleGameTicketViewModel viewModel);
}
