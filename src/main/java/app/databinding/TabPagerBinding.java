/*
 * Declares the binding type for a tabbed pager wrapped in a swipe refresh layout. A
 * ScrollableFillTabLayout, a ViewPager2 and the refresh layout are exposed as final fields, and
 * one bindable VideoListViewModel is held for subclasses to set. Static inflate overloads create
 * instances, and the short one supplies DataBindingUtil's default component.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.pages.VideoListViewModel;
import jp.co.valvilio.nba.screen.view.ScrollableFillTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ScrollableFillTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setPageModel runs, so getPageModel can return null.
   */
  @Bindable
  protected VideoListViewModel pageModel;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, ScrollableFillTabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setPageModel(@Nullable VideoListViewModel pageModel);

  @Nullable
  public VideoListViewModel getPageModel() {
    return pageModel;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Hands the fixed layout id, the parent and the attach flag to inflateInternal. attachToRoot
    // decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, 2131558607, root, attachToRoot, component);
  }
}
