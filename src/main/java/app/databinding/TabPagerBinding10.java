/*
 * Binding base for a layout with a TabLayout, a FrameLayout container and a ViewPager2 and no
 * bindable variables. Callers wire the tabs and the pager themselves through the public fields.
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

public abstract class TabPagerBinding10 extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final ViewPager2 viewPager;

  protected TabPagerBinding10(Object bindingComponent, View root, int localFieldCount,
      TabLayout tabLayout, FrameLayout container, ViewPager2 viewPager) {
    // The three views are stored as given; a subclass must resolve them before calling this
    // constructor.
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.container = container;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabPagerBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabPagerBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant through inflateInternal and casts the result.
    return (TabPagerBinding10)ViewDataBinding.inflateInternal(inflater, 2131558571, root, attachToRoot, bindingComponent);
  }
}
