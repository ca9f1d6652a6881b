/*
 * Binds view_nba_tv_playback by mapping four views from the root and passing the last three to
 * VideoPlayerBinding: the root frame, the included playback-debug layout as its own binding, the
 * player view and the loading bar. The layout declares no variables. The binding lifecycle
 * therefore only keeps the included controller binding in step: invalidation, pending checks,
 * lifecycle owner and execution all pass through to it.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;

/**
 * Binding of layout view_nba_tv_playback over VideoPlayerBinding: the root frame at index 0, then the views of VideoPlayerBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings evaluates none.
 */
public class ViewNbaTvPlaybackBinding extends VideoPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are four binding slots: 0 is the root frame, 1 the included debug layout, 2 the player
    // view and 3 the loading bar. The include entry says the root (slot 0) holds
    // layout_playback_debug at slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"layout_playback_debug"},
        new int[] {1},
        new int[] {jp.co.valvilio.nba.R.layout.layout_playback_debug});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ViewNbaTvPlaybackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewNbaTvPlaybackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (PlaybackDebugBinding) bindings[1]
        , (PlayerView) bindings[2]
        , (ProgressBar) bindings[3]
        );
    // Links the included binding to this one, so that running or invalidating this binding also
    // reaches the controller.
    setContainedBinding(this.controller);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding_N tags that mapBindings matched, so the bound views no longer carry them.
    this.mboundView0.setTag(null);
    this.playerView.setTag(null);
    this.loadingBar.setTag(null);
    // Stores this binding on the root view, so DataBindingUtil.getBinding on the root returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full rebind and bit 0x1 the controller change set in onFieldChange. The
      // field starts at -1, so every bit counts as dirty before the first pass.
      mDirtyFlags = 0x2L;
    }
    controller.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A change still waiting in the included layout counts as pending here too.
    if (controller.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The controller observes LiveData with the same owner as this binding.
    controller.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // This layout evaluates no expressions, so a pass only clears the flags and runs the
      // included binding's pending work.
      mDirtyFlags = 0;
    }
    executeBindingsOn(controller);
  }
}
