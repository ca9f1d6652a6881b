/*
 * Base binding for a video player layout holding a media3 PlayerView, a loading ProgressBar and a
 * nested PlaybackDebugBinding for the controller views. It declares no bindable variables; it
 * gives typed access to these parts. The instance is created through the two inflate overloads
 * from the layout resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view; the controller's own views are reached through its
   * fields.
   */
  @NonNull
  public final PlaybackDebugBinding controller;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar loadingBar;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlaybackDebugBinding controller, PlayerView playerView, ProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controller = controller;
    this.playerView = playerView;
    this.loadingBar = loadingBar;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoPlayerBinding>inflateInternal(inflater, 2131558878, root, attachToRoot, component);
  }
}
