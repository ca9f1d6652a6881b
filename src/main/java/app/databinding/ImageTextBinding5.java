/*
 * Declares an abstract data-binding class for one layout with two image views, four text views and
 * three String variables. Subclasses pass the views in through the constructor and implement the
 * three setters. getTitle and getDescription return the protected fields directly. The static
 * inflate methods produce a binding for the layout resource through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding5 extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView label;

  @Bindable
  protected String subtitle;

  @Bindable
  protected String title;

  @Bindable
  protected String description;

  /**
   * _localFieldCount is the number of observable slots a subclass will use, and it is passed to
   * ViewDataBinding as given. The view arguments are stored in the public final fields in the
   * order received.
   */
  protected ImageTextBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, TextView actionText, TextView icon, TextView detailText,
      TextView caption, ImageView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.actionText = actionText;
    this.icon = icon;
    this.detailText = detailText;
    this.caption = caption;
    this.label = label;
  }

  public abstract void setSubtitle2(@Nullable String subtitle2);

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return description;
  }

  @NonNull
  public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource with the given parent and attach flag, then
    // returns its binding typed as this class.
    return ViewDataBinding.<ImageTextBinding5>inflateInternal(inflater, 2131558474, root, attachToRoot, component);
  }
}
