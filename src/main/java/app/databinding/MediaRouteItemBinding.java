/*
 * Holds references to seven views of a row layout built around a media route button, with two side
 * icons, an icon, a title and a frame container. It declares no bindable variables and no inflate
 * method, so a concrete subclass supplies the views and callers set content on them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

public abstract class MediaRouteItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MediaRouteButton routeButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout container;

  /**
   * Each view is kept exactly as passed, so a field is only as correct as the lookup the subclass
   * did before calling this.
   */
  protected MediaRouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText, ImageView icon, MediaRouteButton routeButton,
      ImageView leftIcon, ImageView rightIcon, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.icon = icon;
    this.routeButton = routeButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
  }
}
