/*
 * Holds the views of a video playback controller layout so that code can reach each control
 * through a typed field. A subclass maps the layout's views and hands them to the protected
 * constructor, which stores each one once. The static inflate and bind methods create or look up
 * that subclass through the data binding library for this layout id. The no-component overloads
 * route through the deprecated component overloads and pass the app's default binding component.
 */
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
 * the ids it maps or the fields it reads; the views it does not read are named as VideoDetailPlaybackView reads them), and the
 * variables it overrides. The generated base was not in the tree.
 */
public abstract class VideoControlsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView forwardThirtyButton;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout playbackControls;

  @NonNull
  public final ImageView enterFullscreenIcon;

  @NonNull
  public final TextView liveIcon;

  /**
   * The media3 DefaultTimeBar view, the scrubbing bar of that player UI library.
   */
  @NonNull
  public final DefaultTimeBar seekBar;

  @NonNull
  public final FrameLayout rewindTenButton;

  @NonNull
  public final FrameLayout rewindThirtyButton;

  @NonNull
  public final ImageView optionsButton;

  /**
   * The androidx mediarouter MediaRouteButton, which opens the cast route chooser.
   */
  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final FrameLayout fullscreenToggle;

  @NonNull
  public final ImageView exitFullscreenIcon;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout forwardTenButton;

  /**
   * The parameter order is the contract with the subclass. Passing two views of the same type in
   * swapped positions still compiles but fills the wrong fields.
   */
  protected VideoControlsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView title, TextView speedText, TextView forwardThirtyButton, FrameLayout bottomBar, FrameLayout playbackControls, ImageView enterFullscreenIcon, TextView liveIcon, DefaultTimeBar seekBar, FrameLayout rewindTenButton, FrameLayout rewindThirtyButton, ImageView optionsButton, MediaRouteButton castButton, FrameLayout fullscreenToggle, ImageView exitFullscreenIcon, ImageView playButton, FrameLayout forwardTenButton) {
    // The library's constructor receives the count of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.title = title;
    this.speedText = speedText;
    this.forwardThirtyButton = forwardThirtyButton;
    this.bottomBar = bottomBar;
    this.playbackControls = playbackControls;
    this.enterFullscreenIcon = enterFullscreenIcon;
    this.liveIcon = liveIcon;
    this.seekBar = seekBar;
    this.rewindTenButton = rewindTenButton;
    this.rewindThirtyButton = rewindThirtyButton;
    this.optionsButton = optionsButton;
    this.castButton = castButton;
    this.fullscreenToggle = fullscreenToggle;
    this.exitFullscreenIcon = exitFullscreenIcon;
    this.playButton = playButton;
    this.forwardTenButton = forwardTenButton;
  }

  @NonNull
  public static VideoControlsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component the app registered, or null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoControlsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding the library creates for it.
    return ViewDataBinding.<VideoControlsBaseBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_video_playback_controller, root, attachToRoot, component);
  }

  public static VideoControlsBaseBinding bind(@NonNull View view) {
    // This overload also uses the default component, like the short inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoControlsBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding already held by the view or creates one for this layout; the
    // result is cast to this base type.
    return (VideoControlsBaseBinding) bind(component, view, jp.co.valvilio.nba.R.layout.view_video_playback_controller);
  }
}
