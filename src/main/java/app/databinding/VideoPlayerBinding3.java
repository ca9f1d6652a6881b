/*
 * Binding base for a video screen made of a PlayerView, a ProgressBar and a nested
 * PlaybackDebugBinding, with no bindable variables. Callers drive the player and the loading bar
 * directly.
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

public abstract class VideoPlayerBinding3 extends ViewDataBinding {
  /**
   * A nested binding rather than a view, so its own views are reached through it.
   */
  @NonNull
  public final PlaybackDebugBinding controller;
  @NonNull
  public final PlayerView playerView;
  @NonNull
  public final ProgressBar loadingBar;

  protected VideoPlayerBinding3(Object bindingComponent, View root, int localFieldCount,
      PlaybackDebugBinding controller, PlayerView playerView, ProgressBar loadingBar) {
    // The fields are final and assigned once, as passed.
    super(bindingComponent, root, localFieldCount);
    this.controller = controller;
    this.playerView = playerView;
    this.loadingBar = loadingBar;
  }

  @NonNull
  public static VideoPlayerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant through inflateInternal and casts the result.
    return (VideoPlayerBinding3)ViewDataBinding.inflateInternal(inflater, 2131558899, root, attachToRoot, bindingComponent);
  }
}
