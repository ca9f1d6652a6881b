/*
 * Binds a team screen with a collapsing app bar and tabbed pages. It exposes the app bar, the
 * collapsing toolbar, the toolbar, title and subtitle texts, an icon, a favorite checkbox, cast
 * and retry buttons, a pager, three frames, a guideline and the binding of an included tab layout.
 * Two bindable variables hold the team view model and a loading flag. Both setters are abstract,
 * so a subclass turns them into view updates. inflate builds the whole tree from one fixed layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.team.TeamViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class ToolbarPagerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final BounceCheckbox favoriteCheckbox;

  @NonNull
  public final ViewPager2 pager;

  /**
   * tabsInclude is the binding of an included layout. The tab views are its fields, not views of
   * this layout.
   */
  @NonNull
  public final TabsBinding tabsInclude;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline guideline;

  @Bindable
  protected TeamViewModel mViewModel;

  /**
   * A boxed Boolean, so getLoading() can return null as well as true or false. Unboxing it without
   * a null check throws NullPointerException.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Several parameters share a type: the three FrameLayouts, and titleText with subtitleText.
   * Passing them in any order other than this one would compile but attach the fields to the wrong
   * views.
   */
  protected ToolbarPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button retryButton, MediaRouteButton castButton, Toolbar toolbar,
      FrameLayout contentFrame, BounceCheckbox favoriteCheckbox, ViewPager2 pager,
      TabsBinding tabsInclude, FrameLayout bannerFrame, TextView titleText, TextView subtitleText,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout footerFrame, ImageView icon,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.retryButton = retryButton;
    this.castButton = castButton;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.favoriteCheckbox = favoriteCheckbox;
    this.pager = pager;
    this.tabsInclude = tabsInclude;
    this.bannerFrame = bannerFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.collapsingToolbar = collapsingToolbar;
    this.footerFrame = footerFrame;
    this.icon = icon;
    this.guideline = guideline;
  }

  /**
   * Independent of setLoading. Neither setter reads the other's value here, so callers may call
   * them in any order.
   */
  public abstract void setViewModel(@Nullable TeamViewModel viewModel);

  @Nullable
  public TeamViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static ToolbarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument overload, which is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarPagerBinding>inflateInternal(inflater, 2131558593, root, attachToRoot, component);
  }
}
