/*
 * Declares the typed binding for the main screen layout. It holds one public final reference per
 * mapped view, three bindable inputs (a GameViewModel and two Boolean flags) and static inflate
 * helpers. A subclass maps the views and hands them to the constructor, which stores each one. The
 * subclass also implements the abstract setters that store the inputs, and the getters here read
 * those inputs back. Callers inflate through inflate, receive the concrete subclass typed as this
 * class, and then supply the inputs through the setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.valvilio.nba.screen.download.DownloadProgressView;
import jp.co.valvilio.nba.screen.game.GameViewModel;
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ChangeHighlightView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;

public abstract class MainScreenBinding extends ViewDataBinding {
  @Bindable
  protected GameViewModel gameViewModel;

  /**
   * A Boolean rather than a boolean, so it can hold null. It stays null until a setter stores a
   * value.
   */
  @Bindable
  protected Boolean loadingFlag;

  /**
   * Same as loadingFlag: nullable, with null until setRefreshingFlag stores a value.
   */
  @Bindable
  protected Boolean refreshingFlag;

  /**
   * Each view field is final and assigned exactly once, in the constructor.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ChangeHighlightView middleputButton;

  @NonNull
  public final ChangeHighlightView middletakeButton;

  @NonNull
  public final BounceCheckbox bounceCheck;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FitChildViewSizeFrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ThatDayGameListView scheduleList;

  /**
   * A binding object for an included layout rather than a View. Views inside that layout are
   * reached through its own fields.
   */
  @NonNull
  public final DayTabsBinding dayTabs;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CheckBox optionCheck;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * Held only as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ConstraintLayout tabBarLayout;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final FrameLayout subFrame;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView vodLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarMedia;

  @NonNull
  public final MediaRouteButton toolbarMediaRouter;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout toolbarLiveLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTitleLive;

  @NonNull
  public final ViewPager2 viewPager;

  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView bannerText, FrameLayout bannerLayout, FrameLayout contentFrame,
      FrameLayout headerFrame, ImageView headerImage, FrameLayout footerFrame, ImageView backgroundImage,
      ConstraintLayout headerLayout, ChangeHighlightView middleputButton, ChangeHighlightView middletakeButton,
      BounceCheckbox bounceCheck, CollapsingToolbarLayout collapsingToolbar, FitChildViewSizeFrameLayout container,
      CoordinatorLayout coordinatorRoot, DownloadProgressView downloadProgress, TextView messageText,
      ThatDayGameListView scheduleList, DayTabsBinding dayTabs, ConstraintLayout infoLayout, TextView infoText,
      ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText,
      ProgressBar loadingProgress, CheckBox optionCheck, FrameLayout overlayContainer, View overlay,
      TextView labelText, TextView dateText, TextView statusText, TabLayout tabBar, ConstraintLayout tabBarLayout,
      FrameLayout mainFrame, FrameLayout subFrame, TextView timeText, TextView noticeText,
      TextView descriptionText, TextView vodLabel, Toolbar toolbar, ImageView toolbarMedia,
      MediaRouteButton toolbarMediaRouter, ConstraintLayout toolbarLayout, ConstraintLayout toolbarLiveLayout,
      TextView toolbarTitle, TextView toolbarTitleLive, ViewPager2 viewPager) {
    // Must run first, because ViewDataBinding sets up the binding state before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bannerText = bannerText;
    this.bannerLayout = bannerLayout;
    this.contentFrame = contentFrame;
    this.headerFrame = headerFrame;
    this.headerImage = headerImage;
    this.footerFrame = footerFrame;
    this.backgroundImage = backgroundImage;
    this.headerLayout = headerLayout;
    this.middleputButton = middleputButton;
    this.middletakeButton = middletakeButton;
    this.bounceCheck = bounceCheck;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.coordinatorRoot = coordinatorRoot;
    this.downloadProgress = downloadProgress;
    this.messageText = messageText;
    this.scheduleList = scheduleList;
    this.dayTabs = dayTabs;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingProgress = loadingProgress;
    this.optionCheck = optionCheck;
    this.overlayContainer = overlayContainer;
    this.overlay = overlay;
    this.labelText = labelText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.tabBar = tabBar;
    this.tabBarLayout = tabBarLayout;
    this.mainFrame = mainFrame;
    this.subFrame = subFrame;
    this.timeText = timeText;
    this.noticeText = noticeText;
    this.descriptionText = descriptionText;
    this.vodLabel = vodLabel;
    this.toolbar = toolbar;
    this.toolbarMedia = toolbarMedia;
    this.toolbarMediaRouter = toolbarMediaRouter;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLiveLayout = toolbarLiveLayout;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleLive = toolbarTitleLive;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. parent supplies the layout params, and
   * attachToParent decides whether the root is added to it.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and passes it through unchanged. It is marked deprecated
   * in favour of the three-argument form.
   */
  @NonNull
  @Deprecated
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the given layout resource and returns the binding created for it,
    // typed as MainScreenBinding.
    return ViewDataBinding.<MainScreenBinding>inflateInternal(inflater, 2131558558, parent, attachToParent, component);
  }

  /**
   * Returns whatever the setter last stored, which may be null.
   */
  @Nullable
  public Boolean getLoadingFlag() {
    return loadingFlag;
  }

  /**
   * The implementing subclass decides how storing the flag triggers a rebind.
   */
  public abstract void setLoadingFlag(@Nullable Boolean loadingFlag);

  /**
   * Abstract like setLoadingFlag; the subclass stores the value and handles the rebind.
   */
  public abstract void setRefreshingFlag(@Nullable Boolean refreshingFlag);

  @Nullable
  public Boolean getRefreshingFlag() {
    return refreshingFlag;
  }

  /**
   * The subclass stores the model used by the layout's bindings.
   */
  public abstract void setGameViewModel(@Nullable GameViewModel gameViewModel);

  /**
   * Returns the last model stored, or null before any was set.
   */
  @Nullable
  public GameViewModel getGameViewModel() {
    return gameViewModel;
  }
}
