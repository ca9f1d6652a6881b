/*
 * Abstract binding for a player page layout. It holds a media3 PlayerView, a header with a back
 * button and a title, a RecyclerView, a progress bar and an included PlaybackDebugBinding as
 * controls. The inflate overloads pass a fixed layout resource to ViewDataBinding.inflateInternal,
 * which builds the concrete binding for that layout.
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

public abstract class PlayerPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlaybackDebugBinding controls;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Subclasses pass in the views already found by mapBindings, and each field is assigned once
   * here and is final afterwards.
   */
  protected PlayerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageButton backButton, LinearLayout headerLayout,
      RecyclerView recyclerView, PlaybackDebugBinding controls, TextView titleText,
      PlayerView playerView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.controls = controls;
    this.titleText = titleText;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<PlayerPageBinding>inflateInternal(inflater, 2131558863, root, attachToRoot, component);
  }
}
