/*
 * Abstract binding base for a download item layout. It stores seventeen located views as final,
 * non-null fields and declares two bindable variables, event and enabled, whose setters a subclass
 * must supply. Callers create it through the static inflate methods, which inflate a fixed layout
 * resource and return the binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import jp.co.valvilio.nba.screen.download.DownloadProgressView;
import jp.co.valvilio.nba.screen.event.EventViewModel;
import jp.co.valvilio.nba.screen.view.CustomNestedScrollView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;

public abstract class DownloadItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FitChildViewSizeFrameLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final DownloadProgressView progressView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MediaRouteButton shareButton;

  /**
   * Returned by getEvent; nothing in this class assigns it, so it reads null until a subclass
   * setter stores a value.
   */
  @Bindable
  protected EventViewModel event;

  /**
   * A boxed Boolean, so getEnabled can return null as well as true or false.
   */
  @Bindable
  protected Boolean enabled;

  protected DownloadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView thumbnail, ImageView icon, ImageView badge,
      FitChildViewSizeFrameLayout contentLayout, TextView titleView,
      DownloadProgressView progressView, LinearLayout actionsLayout, ImageView statusIcon,
      CustomNestedScrollView scrollView, TextView dateView, TextView authorView,
      TextView countView, TextView commentView, TextView summaryView, LinearLayout footerLayout,
      MediaRouteButton shareButton) {
    // The local field count decides how many observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.badge = badge;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.progressView = progressView;
    this.actionsLayout = actionsLayout;
    this.statusIcon = statusIcon;
    this.scrollView = scrollView;
    this.dateView = dateView;
    this.authorView = authorView;
    this.countView = countView;
    this.commentView = commentView;
    this.summaryView = summaryView;
    this.footerLayout = footerLayout;
    this.shareButton = shareButton;
  }

  public abstract void setEvent(@Nullable EventViewModel event);

  @Nullable
  public EventViewModel getEvent() {
    return event;
  }

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, so a component set there as the
    // default applies to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource into root, attaching only when attachToRoot is
    // true, and returns the binding created for it, cast to this type.
    return ViewDataBinding.<DownloadItemBinding>inflateInternal(inflater, 2131558546, root, attachToRoot, component);
  }
}
