/*
 * Holds a layout's TabLayout, a FrameLayout and a ViewPager2 for callers to wire up, and creates
 * the binding by inflating that layout. The binding declares no variables. The three-argument
 * inflate passes the default binding component to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding6 extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout pageFrame;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The views come from the inflated layout in the order TabLayout, FrameLayout, ViewPager2 and
   * are stored as given. _localFieldCount sizes the base class's observed-field table.
   */
  protected TabPagerBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, FrameLayout pageFrame, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.pageFrame = pageFrame;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabPagerBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabPagerBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TabPagerBinding6>inflateInternal(inflater, 2131558535, root, attachToRoot, component);
  }
}
