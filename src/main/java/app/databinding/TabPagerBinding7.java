/*
 * Abstract binding for a tabbed page with a horizontally scrolling tab row, a title and a
 * ViewPager2, bound to an optional DetailItemData.ItemSummary. setViewModel is left to subclasses.
 * getViewModel returns the protected @Bindable field, which is null until assigned. The inflate
 * overloads create the concrete binding through ViewDataBinding.inflateInternal with a fixed
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ranking.DetailItemData;

public abstract class TabPagerBinding7 extends ViewDataBinding {
  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final ViewPager2 pager;

  @Bindable
  protected DetailItemData.ItemSummary viewModel;

  protected TabPagerBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tabsContainer, TextView titleText, HorizontalScrollView tabScroll,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabsContainer = tabsContainer;
    this.titleText = titleText;
    this.tabScroll = tabScroll;
    this.pager = pager;
  }

  @NonNull
  public static TabPagerBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabPagerBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TabPagerBinding7>inflateInternal(inflater, 2131558537, root, attachToRoot, component);
  }

  public abstract void setViewModel(
      @Nullable DetailItemData.ItemSummary viewModel);

  @Nullable
  public DetailItemData.ItemSummary getViewModel() {
    return viewModel;
  }
}
