/*
 * Abstract binding base for a stats layout holding a guideline, a ViewPager2, a content layout, a
 * footer layout and a switch as public final fields, plus a bindable stats view model. The
 * concrete subclass supplies setViewModel. Callers create instances through inflate, which
 * delegates to inflateWithComponent with the default binding component. That method casts the
 * inflated result for a fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ranking.StatsViewModel;

public abstract class ViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final SwitchCompat switchToggle;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected StatsViewModel mViewModel;

  protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ViewPager2 viewPager, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, SwitchCompat switchToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.switchToggle = switchToggle;
  }

  public abstract void setViewModel(@Nullable StatsViewModel viewModel);

  @Nullable
  public StatsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithComponent, using the component that DataBindingUtil has registered as
    // default.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast requires that the fixed resource's generated binding is a ViewPagerBinding, or it
    // throws ClassCastException.
    return (ViewPagerBinding)ViewDataBinding.inflateInternal(inflater, 2131558536, root, attachToRoot, component);
  }
}
