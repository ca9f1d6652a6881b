/*
 * Base binding for a thumbnail layout with a title text, a thumbnail image, a duration text and a
 * badge image. It also holds one bindable ThumbnailState. A concrete subclass supplies the setter,
 * and the getter returns the stored field. inflate creates the instance from the layout resource
 * id, using the default binding component unless one is passed.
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

import app.item.ThumbnailState;

public abstract class ThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView badge;

  /**
   * Null until a subclass setter assigns it.
   */
  @Bindable
  protected ThumbnailState thumbnailState;

  protected ThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView thumbnail, TextView durationText, ImageView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.durationText = durationText;
    this.badge = badge;
  }

  public abstract void setThumbnailState(@Nullable ThumbnailState thumbnailState);

  @Nullable
  public ThumbnailState getThumbnailState() {
    return thumbnailState;
  }

  @NonNull
  public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument may be null and is passed unchanged to inflateInternal.
    return ViewDataBinding.<ThumbnailBinding>inflateInternal(inflater, 2131558667, root, attachToRoot, component);
  }
}
