/*
 * Declares the binding shape of the fragment_downloaded_tab_layout layout: a banner frame, a
 * ViewPager2 and its TabLayout, with no bound variables. Static inflate and bind helpers resolve
 * the layout through DataBindingUtil with the default component. The concrete subclass maps the
 * views and hands them to the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.nba.R;

/**
 * Base of TabPagerBinding11 (layout fragment_downloaded_tab_layout), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class TabBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout bannerFrame;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 tabPager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * The three views are stored as given; the subclass decides which mapped slot feeds each one.
   */
  protected TabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout bannerFrame, androidx.viewpager2.widget.ViewPager2 tabPager, com.google.android.material.tabs.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerFrame = bannerFrame;
    this.tabPager = tabPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static TabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; the returned binding is whatever
    // DataBindingUtil builds for this layout.
    return ViewDataBinding.<TabBaseBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_downloaded_tab_layout, root, attachToRoot, component);
  }

  public static TabBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the result is cast to this base, so any subclass
    // built for it fits.
    return (TabBaseBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_downloaded_tab_layout);
  }
}
