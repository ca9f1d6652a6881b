/*
 * Declares the views and the view-model slot of a data-binding class for the thread-detail screen,
 * and leaves the binding work to a concrete subclass. Callers get an instance through the
 * three-argument inflate. It supplies DataBindingUtil's default component and passes through to
 * the four-argument overload and then to ViewDataBinding.inflateInternal. Nothing in this class
 * assigns viewModel, so getViewModel returns whatever a subclass stored, or null before that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import jp.co.valvilio.nba.screen.menu.community.CommunityThreadViewModel;

/**
 * Abstract base for the fragment_thread_detail layout. It holds the views, and the subclass implements
 * setViewModel.
 */
public abstract class CommunityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @Bindable
  protected CommunityThreadViewModel viewModel;

  /**
   * Views arrive in the order image, list, refresh, container, castButton, which is not field
   * order; a subclass must pass them in exactly this order.
   */
  protected CommunityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RecyclerView list, SwipeRefreshLayout refresh, LinearLayout container,
      MediaRouteButton castButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.list = list;
    this.refresh = refresh;
    this.container = container;
    this.castButton = castButton;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_thread_detail. root and attachToRoot have the same meaning as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<CommunityFragmentBinding>inflateInternal(inflater, R.layout.fragment_thread_detail, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable CommunityThreadViewModel viewModel);

  @Nullable
  public CommunityThreadViewModel getViewModel() {
    return viewModel;
  }
}
