/*
 * Holds references to the views of a media player control overlay: transport buttons, a repeat
 * check box, top, center and bottom bars, time and title texts, a media3 DefaultTimeBar for
 * progress, a MediaRouteButton, and frames for buffering, ads, subtitles, thumbnails and the
 * player itself. It declares no bindable variables and no inflate helpers, so any view updates go
 * through these public final fields rather than through binding expressions here. Each field is
 * set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;

/**
 * Being abstract, it can only be used through a subclass that calls the protected constructor with
 * views it has already found.
 */
public abstract class PlayerControlViewBinding extends ViewDataBinding {
  @NonNull
  public final Button fastForwardButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button rewindButton;

  @NonNull
  public final CheckBox repeatCheckBox;

  @NonNull
  public final ConstraintLayout bottomBarLayout;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final TextView liveIndicatorTextView;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final TextView playerControlStartTime;

  @NonNull
  public final TextView playerControlTitle;

  @NonNull
  public final FrameLayout bufferingLayout;

  @NonNull
  public final FrameLayout controlsAdFrameLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Media3 seek bar that shows the playback position and lets the user scrub through it.
   */
  @NonNull
  public final DefaultTimeBar playerControlProgress;

  @NonNull
  public final FrameLayout mediaControllerLayout;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final ImageView playerControlWatchNextImage;

  @NonNull
  public final RelativeLayout centerControlsLayout;

  @NonNull
  public final ImageView playerExoArt;

  /**
   * Androidx mediarouter button that opens the route chooser for sending playback to another
   * device.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final FrameLayout playerSubtitle;

  @NonNull
  public final ImageView screenLockImageView;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final FrameLayout thumbnailFrameLayout;

  @NonNull
  public final TextView infoTextView;

  protected PlayerControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fastForwardButton, Button nextButton, Button previousButton, Button rewindButton,
      CheckBox repeatCheckBox, ConstraintLayout bottomBarLayout, TextView endTimeTextView,
      TextView liveIndicatorTextView, RelativeLayout topBarLayout, TextView playerControlStartTime,
      TextView playerControlTitle, FrameLayout bufferingLayout, FrameLayout controlsAdFrameLayout,
      ImageView logoImageView, TextView messageTextView, DefaultTimeBar playerControlProgress,
      FrameLayout mediaControllerLayout, FrameLayout playerFrameLayout,
      ImageView playerControlWatchNextImage, RelativeLayout centerControlsLayout,
      ImageView playerExoArt, MediaRouteButton mediaRouteButton, FrameLayout playerSubtitle,
      ImageView screenLockImageView, ImageView settingsImageView,
      FrameLayout thumbnailFrameLayout, TextView infoTextView) {
    // The local field count tells ViewDataBinding how many observable fields or LiveData it may
    // register for; Java requires this call before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fastForwardButton = fastForwardButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rewindButton = rewindButton;
    this.repeatCheckBox = repeatCheckBox;
    this.bottomBarLayout = bottomBarLayout;
    this.endTimeTextView = endTimeTextView;
    this.liveIndicatorTextView = liveIndicatorTextView;
    this.topBarLayout = topBarLayout;
    this.playerControlStartTime = playerControlStartTime;
    this.playerControlTitle = playerControlTitle;
    this.bufferingLayout = bufferingLayout;
    this.controlsAdFrameLayout = controlsAdFrameLayout;
    this.logoImageView = logoImageView;
    this.messageTextView = messageTextView;
    this.playerControlProgress = playerControlProgress;
    this.mediaControllerLayout = mediaControllerLayout;
    this.playerFrameLayout = playerFrameLayout;
    this.playerControlWatchNextImage = playerControlWatchNextImage;
    this.centerControlsLayout = centerControlsLayout;
    this.playerExoArt = playerExoArt;
    this.mediaRouteButton = mediaRouteButton;
    this.playerSubtitle = playerSubtitle;
    this.screenLockImageView = screenLockImageView;
    this.settingsImageView = settingsImageView;
    this.thumbnailFrameLayout = thumbnailFrameLayout;
    this.infoTextView = infoTextView;
  }
}
