/*
 * Binds a tabbed screen layout and exposes its parts: a logo, a tab row, a ViewPager2, a content
 * frame, a share icon, a cast button and the ConstraintLayout around them. One bindable variable
 * holds the page's view model. Callers inflate it and then hand the view model to setPage, which a
 * subclass implements; getPage reads mPage back. The tab row and the pager are exposed as separate
 * fields, and no link between them is made in this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel3;

public abstract class CommunityTabsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView shareIcon;

  /**
   * This field is a view taken from the layout. It has nothing to do with the root parameter of
   * the inflate methods, which is the parent ViewGroup to attach to.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MediaRouteButton castButton;

  /**
   * Null until setPage stores a view model. Anything bound to it in the layout sees null before
   * that.
   */
  @Bindable
  protected CommunityViewModel3 mPage;

  /**
   * The constructor's root parameter fills the root field, while _root is the view handed to the
   * superclass. The two names differ only by the underscore.
   */
  protected CommunityTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, TabLayout tabs, FrameLayout contentFrame, ViewPager2 pager,
      ImageView shareIcon, ConstraintLayout root, MediaRouteButton castButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.tabs = tabs;
    this.contentFrame = contentFrame;
    this.pager = pager;
    this.shareIcon = shareIcon;
    this.root = root;
    this.castButton = castButton;
  }

  public abstract void setPage(@Nullable CommunityViewModel3 page);

  @Nullable
  public CommunityViewModel3 getPage() {
    return mPage;
  }

  /**
   * attachToRoot only has an effect when root is non-null, as with LayoutInflater.inflate.
   */
  @NonNull
  public static CommunityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The id must be the layout this class was generated for, or the result will not be a
    // CommunityTabsBinding.
    return ViewDataBinding.<CommunityTabsBinding>inflateInternal(inflater, 2131558566, root, attachToRoot, component);
  }
}
