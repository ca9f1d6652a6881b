/*
 * Abstract binding for the news_list layout: an included SearchBarBinding header, a RecyclerView,
 * a SwipeRefreshLayout and a bindable NewsCommentViewModel set through the abstract setViewModel.
 * The two static inflate methods create it, the shorter one adding the default
 * DataBindingComponent.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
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

import jp.co.valvilio.nba.screen.news.NewsCommentViewModel;

public abstract class NewsListBinding3 extends ViewDataBinding {
  @NonNull
  public final SearchBarBinding headerBinding;

  @NonNull
  public final RecyclerView newsRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected NewsCommentViewModel mViewModel;

  protected NewsListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      SearchBarBinding headerBinding, RecyclerView newsRecycler, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.newsRecycler = newsRecycler;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable NewsCommentViewModel newsCommentViewModel);

  @Nullable
  public NewsCommentViewModel getViewModel() {
    // Returns null until mViewModel is assigned.
    return mViewModel;
  }

  @NonNull
  public static NewsListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Resolves through the news_list layout id; if the mapper returns another binding type, the
    // cast to NewsListBinding3 fails at runtime.
    return ViewDataBinding.<NewsListBinding3>inflateInternal(inflater, R.layout.news_list, root, attachToRoot, component);
  }
}
