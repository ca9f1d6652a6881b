/*
 * Holds typed references to a video screen's views: a PlayerView with its container, controls,
 * list, progress and title views, a close button, and a nested binding for an included toolbar
 * layout. The three-argument inflate supplies DataBindingUtil's default component; the deprecated
 * four-argument form has inflateInternal inflate the fixed layout and build the concrete subclass.
 * There are no bindable variables, so this class only carries views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayerBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final RecyclerView list;

  /**
   * A nested binding rather than a view; its own fields reach the included layout's views.
   */
  @NonNull
  public final PlaybackDebugBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final ProgressBar progress;

  protected VideoPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout playerContainer, ImageButton closeButton, LinearLayout controls,
      RecyclerView list, PlaybackDebugBinding toolbar, TextView titleText, PlayerView player,
      ProgressBar progress) {
    // Stores the resolved views in final fields, so they stay fixed after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.playerContainer = playerContainer;
    this.closeButton = closeButton;
    this.controls = controls;
    this.list = list;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.player = player;
    this.progress = progress;
  }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns its binding; the type argument only
    // fixes the return type.
    return ViewDataBinding.<VideoPlayerBinding2>inflateInternal(inflater, 2131558857, root, attachToRoot, component);
  }
}
