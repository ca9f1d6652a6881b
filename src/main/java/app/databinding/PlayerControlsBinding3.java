/*
 * Exposes the twenty-two tagged views of a playback controller layout as typed references and
 * binds no data: the root frame plus the twenty-one fields of PlayerControlsBinding2. mapBindings
 * fills the array by binding tag, and the private constructor casts each slot in order, clears the
 * tags and schedules one pass. There are no variables and no observed fields, so executeBindings
 * only resets the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.DefaultTimeBar;

/**
 * Binding of layout view_download_playback_controller over PlayerControlsBinding2: the root frame at index 0, then the views of PlayerControlsBinding2 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings evaluates none.
 */
public class PlayerControlsBinding3 extends PlayerControlsBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public PlayerControlsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array of size 22 covers indices 0 to 21; index 0 is the root frame.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private PlayerControlsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the parameter order of PlayerControlsBinding2; a tagged view whose
    // type differs from its cast throws ClassCastException when the binding is built.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (FrameLayout) bindings[11]
        , (FrameLayout) bindings[12]
        , (ImageView) bindings[13]
        , (TextView) bindings[14]
        , (DefaultTimeBar) bindings[15]
        , (FrameLayout) bindings[16]
        , (FrameLayout) bindings[17]
        , (RelativeLayout) bindings[18]
        , (FrameLayout) bindings[19]
        , (ImageView) bindings[20]
        , (ImageView) bindings[21]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing the binding tags leaves each view's tag free for other code.
    this.mboundView0.setTag(null);
    this.previousButton.setTag(null);
    this.nextButton.setTag(null);
    this.rewindButton.setTag(null);
    this.fastForwardButton.setTag(null);
    this.currentTimeText.setTag(null);
    this.separatorText.setTag(null);
    this.totalTimeText.setTag(null);
    this.controlsLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.topContainer.setTag(null);
    this.bottomContainer.setTag(null);
    this.artwork.setTag(null);
    this.liveText.setTag(null);
    this.timeBar.setTag(null);
    this.playPauseContainer.setTag(null);
    this.muteContainer.setTag(null);
    this.overlayLayout.setTag(null);
    this.fullscreenContainer.setTag(null);
    this.fullscreenIcon.setTag(null);
    this.settingsIcon.setTag(null);
    setRootTag(root);
    // Requests the first pass, which only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough, since no variable can mark another.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, as mDirtyFlags starts at -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Every variable id is refused, so a generic setVariable call returns false and changes
    // nothing.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields were registered, so there is no slot to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flags and touches no view, so callers set view state through the public
      // fields themselves.
      mDirtyFlags = 0;
    }
  }
}
