/*
 * Abstract binding holder for a player screen made of a PlayerView and an included controls
 * layout. The included layout is exposed as its own PlaybackDebugBinding instead of as raw views.
 * The constructor stores both, and the inflate overloads create an instance from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class PlayerScreenBinding2 extends ViewDataBinding {
  /**
   * A nested binding, so the views and variables of the controls are reached through this object
   * rather than directly.
   */
  @NonNull
  public final PlaybackDebugBinding playerControls;

  @NonNull
  public final PlayerView playerView;

  protected PlayerScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PlaybackDebugBinding playerControls, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerControls = playerControls;
    this.playerView = playerView;
  }

  @NonNull
  public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id. Setting attachToRoot to true adds the result to root.
    return ViewDataBinding.<PlayerScreenBinding2>inflateInternal(inflater, 2131558543, root, attachToRoot, component);
  }
}
