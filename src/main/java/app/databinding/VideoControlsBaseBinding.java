package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import jp.co.valvilio.nba.R;

/**
 * Base of VideoControlsBinding2 (layout view_video_playback_controller), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class VideoControlsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bottomLayer;

  @NonNull
  public final TextView moreLayout;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final FrameLayout endText;

  @NonNull
  public final FrameLayout centerLayer;

  @NonNull
  public final ImageView controlsLayer;

  @NonNull
  public final TextView liveIcon;

  @NonNull
  public final DefaultTimeBar liveText;

  @NonNull
  public final FrameLayout elapsedText;

  @NonNull
  public final FrameLayout centerTopLayer;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView overflowButton;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final FrameLayout pictureInPictureButton;

  protected VideoControlsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView bottomLayer, TextView moreLayout, TextView moreButton, FrameLayout endText, FrameLayout centerLayer, ImageView controlsLayer, TextView liveIcon, DefaultTimeBar liveText, FrameLayout elapsedText, FrameLayout centerTopLayer, ImageView settingsButton, MediaRouteButton castButton, FrameLayout closeButton, ImageView overflowButton, ImageView progressBar, FrameLayout pictureInPictureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bottomLayer = bottomLayer;
    this.moreLayout = moreLayout;
    this.moreButton = moreButton;
    this.endText = endText;
    this.centerLayer = centerLayer;
    this.controlsLayer = controlsLayer;
    this.liveIcon = liveIcon;
    this.liveText = liveText;
    this.elapsedText = elapsedText;
    this.centerTopLayer = centerTopLayer;
    this.settingsButton = settingsButton;
    this.castButton = castButton;
    this.closeButton = closeButton;
    this.overflowButton = overflowButton;
    this.progressBar = progressBar;
    this.pictureInPictureButton = pictureInPictureButton;
  }

  @NonNull
  public static VideoControlsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoControlsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoControlsBaseBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_video_playback_controller, root, attachToRoot, component);
  }

  public static VideoControlsBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoControlsBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoControlsBaseBinding) bind(component, view, jp.co.valvilio.nba.R.layout.view_video_playback_controller);
  }
}
