/*
 * Gives typed access to the nineteen views of a header layout, plus two bindable variables: an
 * expanded flag and a view model. The views include an app bar, a collapsing toolbar, tabs and a
 * pager. The constructor stores every view once in a final field. The variables sit in protected
 * fields that the getters return, while their setters are abstract and left to a concrete
 * subclass. Instances come from the static inflate methods, which hand the work to the data
 * binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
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
import com.google.android.material.tabs.TabLayout;

import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import app.items.PlayerInfoViewModel2;

public abstract class CollapsingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MediaRouteButton routeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final View shadow;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline guideline;

  /**
   * Boxed Boolean: before any setter runs, or after it is given null, getExpanded returns null
   * rather than false, so callers must handle three states.
   */
  @Bindable
  protected Boolean expanded;

  @Bindable
  protected PlayerInfoViewModel2 viewModel;

  /**
   * Receives views the subclass has already resolved and keeps the same references, so reading a
   * field never searches the view tree; _bindingComponent and _localFieldCount go straight to
   * ViewDataBinding.
   */
  protected CollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MediaRouteButton routeButton, Toolbar toolbar, FrameLayout container,
      BounceCheckbox checkbox, View divider, View shadow, Space spacer, ViewPager2 pager,
      TabLayout tabs, TextView titleText, TextView subtitleText, TextView counterText,
      TextView labelText, TextView captionText, CollapsingToolbarLayout collapsingToolbar,
      FrameLayout overlay, ImageView image, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.routeButton = routeButton;
    this.toolbar = toolbar;
    this.container = container;
    this.checkbox = checkbox;
    this.divider = divider;
    this.shadow = shadow;
    this.spacer = spacer;
    this.pager = pager;
    this.tabs = tabs;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.counterText = counterText;
    this.labelText = labelText;
    this.captionText = captionText;
    this.collapsingToolbar = collapsingToolbar;
    this.overlay = overlay;
    this.image = image;
    this.guideline = guideline;
  }

  /**
   * Left abstract because getting the new value into the views is the subclass's job; getExpanded
   * only reads the stored field.
   */
  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return expanded;
  }

  public abstract void setViewModel(@Nullable PlayerInfoViewModel2 viewModel);

  @Nullable
  public PlayerInfoViewModel2 getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil, so most callers never pass one
   * themselves.
   */
  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library with this class's fixed layout resource id and the component
    // chosen by the caller.
    return ViewDataBinding.<CollapsingHeaderBinding>inflateInternal(inflater, 2131558580, root, attachToRoot, component);
  }
}
