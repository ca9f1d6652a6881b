/*
 * Declares the binding type for a community list screen. It exposes a RecyclerView, the empty and
 * footer texts, a content layout and a SwipeRefreshLayout, along with a bindable
 * CommunityViewModel variable. The constructor only stores the views. The concrete subclass
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class CommunityListBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Keeps the views passed in by the concrete subclass. The superclass receives the local field
     * count for observable slots.
     */
    protected CommunityListBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list, TextView emptyText, RelativeLayout contentLayout, TextView footerText, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.community.CommunityViewModel viewModel);

  @Nullable
  public jp.co.valvilio.nba.screen.menu.community.CommunityViewModel getViewModel() {
    // Returns the last value stored in viewModel, or null if none has been set.
    return viewModel;
  }
    @Bindable
    protected jp.co.valvilio.nba.screen.menu.community.CommunityViewModel viewModel;

  @NonNull
  public static CommunityListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource id through inflateInternal. The result is cast to this
    // binding type.
    return ViewDataBinding.<CommunityListBinding2>inflateInternal(inflater, 2131558532, root, attachToRoot, component);
  }

}
