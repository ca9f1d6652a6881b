/*
 * Binding base for a row layout with a BounceCheckbox, a ListSpinner, two images and five text
 * views, bound from one VideoDetailCommentViewModel variable. The concrete binding implements
 * setVideo to push the model into these views. getVideo returns the stored field, which is null
 * before the first call. Instances come from the inflate pair.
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

import jp.co.valvilio.nba.screen.video.VideoDetailCommentViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

public abstract class VideoOptionsBinding extends ViewDataBinding {
  @NonNull
  public final BounceCheckbox checkbox;
  @NonNull
  public final TextView label;
  @NonNull
  public final TextView description;
  @NonNull
  public final TextView duration;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final ListSpinner spinner;
  @NonNull
  public final TextView name;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView status;
  /**
   * Holds the model last passed to setVideo.
   */
  @Bindable
  protected VideoDetailCommentViewModel mVideo;

  protected VideoOptionsBinding(Object bindingComponent, View root, int localFieldCount,
      BounceCheckbox checkbox, TextView label, TextView description, TextView duration,
      ImageView thumbnail, ListSpinner spinner, TextView name, ImageView icon, TextView status) {
    // Nine views go into final public fields as passed; argument order matters because several
    // parameters share a type, such as the five TextViews.
    super(bindingComponent, root, localFieldCount);
    this.checkbox = checkbox;
    this.label = label;
    this.description = description;
    this.duration = duration;
    this.thumbnail = thumbnail;
    this.spinner = spinner;
    this.name = name;
    this.icon = icon;
    this.status = status;
  }

  /**
   * Abstract, so the concrete binding decides what a null model does to the views.
   */
  public abstract void setVideo(@Nullable VideoDetailCommentViewModel video);

  @Nullable
  public VideoDetailCommentViewModel getVideo() {
    return mVideo;
  }

  @NonNull
  public static VideoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant and casts the result, which throws ClassCastException if
    // the layout binds to another type.
    return (VideoOptionsBinding)ViewDataBinding.inflateInternal(inflater, 2131558686, root, attachToRoot, bindingComponent);
  }
}
