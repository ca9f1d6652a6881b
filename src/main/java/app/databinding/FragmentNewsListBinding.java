/*
 * Declares the typed binding for the news list layout: the two views a fragment drives, a bindable
 * view model slot, and the inflate helpers. A concrete subclass implements setViewModel and the
 * binding work. The three-argument inflate delegates to the four-argument one with the library's
 * default binding component.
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
import news.NewsViewModel;

/**
 * Base of the news list page (layout fragment_news_child, bound by RecyclerRefreshBinding2), written from NewsListFragment, which sets viewModel and uses recyclerView and swipeRefresh. The generated base was not in the tree.
 */
public abstract class FragmentNewsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Read back by getViewModel; it stays null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected NewsViewModel mViewModel;

  /**
   * The views arrive already found by the subclass and are final, so they never change for the
   * life of this binding.
   */
  protected FragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(@Nullable NewsViewModel viewModel);

  @Nullable
  public NewsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true needs a non-null root, while a null root gives a
    // detached view.
    return ViewDataBinding.<FragmentNewsListBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_news_child, root, attachToRoot, component);
  }
}
