/*
 * Holds each view of the shared app bar layout as a public final field, set once by the protected
 * constructor, so that screens including the bar can reach the toolbar widgets directly through
 * their own binding. Static inflate creates a fresh bar from common_appbar, while bind wraps a bar
 * already present in a view tree; both go through the default data-binding component and cast the
 * mapper's result to this type.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base of the common app bar (layout common_appbar, bound by MainToolbarBinding): the toolbar with its
 * title, back button, logo, news button with its badge, subscription icon, action icon and cast
 * button. The views come in the order MainToolbarBinding passes them; the names are the ones the
 * activities read (AppBarActivity, the screens with an included app bar).
 */
public abstract class AppBarBinding5 extends ViewDataBinding {
  /**
   * Declared as a plain View rather than a widget subclass, so only View methods such as
   * visibility are available on it without a cast.
   */
  @NonNull
  public final View newsBadge;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  /**
   * This is the androidx.mediarouter button; it opens the route chooser only after a route
   * selector has been set on it.
   */
  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout newsButton;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final ImageView toolbarAction;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the order in which the concrete binding passes its views;
   * several parameters share the type ImageView, so swapping two of them still compiles but
   * silently binds the wrong widget to the field.
   */
  protected AppBarBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      View newsBadge, AppBarLayout appBarLayout, ImageView backButton, MediaRouteButton castButton,
      ImageView logoImage, FrameLayout newsButton, ImageView newsIcon, ImageView subscriptionIcon,
      TextView toolbarTitle, TextView toolbarSubtitle, ImageView toolbarAction, Toolbar toolbar) {
    // Only the component, root and field count go to ViewDataBinding; every view below is kept
    // solely in these fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.newsBadge = newsBadge;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.castButton = castButton;
    this.logoImage = logoImage;
    this.newsButton = newsButton;
    this.newsIcon = newsIcon;
    this.subscriptionIcon = subscriptionIcon;
    this.toolbarTitle = toolbarTitle;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarAction = toolbarAction;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component registered through DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class the mapper builds; the generic argument only types
    // the returned value.
    return ViewDataBinding.<AppBarBinding5>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.common_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarBinding5 bind(@NonNull View view) {
    // Use this for a bar already inflated, for example one reached inside an including layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarBinding5 bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view's layout is mapped to a binding that is not an
    // AppBarBinding5.
    return (AppBarBinding5) bind(component, view, jp.co.valvilio.nba.R.layout.common_appbar);
  }
}
