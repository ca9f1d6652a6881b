/*
 * Holds six text views of a playback debug panel for a subclass that finds them and passes them
 * in; it has no variables and binds nothing itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the playback debug panel (layout layout_playback_debug, bound by HeaderBinding2 and
 * included by the player layouts): six text views looked up by id, in the order HeaderBinding2
 * passes them. No variables.
 */
public abstract class PlaybackDebugBinding extends ViewDataBinding {
  /**
   * All six are final and set once in the constructor.
   */
  @NonNull
  public final TextView bandwidthText;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final TextView sampleButton;

  @NonNull
  public final TextView tsvListView;

  @NonNull
  public final TextView manifestPathText;

  @NonNull
  public final TextView resolutionText;

  /**
   * Arguments must follow this order; all six are TextViews, so a swapped pair in the caller would
   * compile and put views in the wrong fields.
   */
  protected PlaybackDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bandwidthText, TextView bitrateText, TextView sampleButton, TextView tsvListView,
      TextView manifestPathText, TextView resolutionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bandwidthText = bandwidthText;
    this.bitrateText = bitrateText;
    this.sampleButton = sampleButton;
    this.tsvListView = tsvListView;
    this.manifestPathText = manifestPathText;
    this.resolutionText = resolutionText;
  }

  @NonNull
  public static PlaybackDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaybackDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for layout_playback_debug through the mapper; the returned binding must
    // extend this class.
    return ViewDataBinding.<PlaybackDebugBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_playback_debug, root, attachToRoot, component);
  }
}
