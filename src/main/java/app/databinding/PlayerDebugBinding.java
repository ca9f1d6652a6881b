/*
 * Concrete data binding for a FrameLayout root that includes a playback-debug layout as a nested
 * binding next to a PlayerView. It holds no variables of its own, so its dirty flags only track
 * full rebinds and changes reported by the included binding. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to the included binding so the two stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.valvilio.nba.R;

public class PlayerDebugBinding extends PlayerScreenBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final FrameLayout mboundView0;

  // bit 0: included binding changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  static {
    // Three binding slots: the root at 0, the included layout at 1 and the PlayerView at 2; the
    // include is declared on the root view at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"layout_playback_debug"},
        new int[] {1},
        new int[] {R.layout.layout_playback_debug});
    sViewsWithIds = new SparseIntArray();
    // The PlayerView is located by id and placed in slot 2.
    sViewsWithIds.put(R.id.player, 2);
  }

  public PlayerDebugBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PlayerDebugBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 gives one observed field, the included binding, which onFieldChange then
    // receives as local field 0.
    super(bindingComponent, root, 1
        , (app.databinding.PlaybackDebugBinding) bindings[1]
        , (androidx.media3.ui.PlayerView) bindings[2]
        );
    // initialize components
    setContainedBinding(this.playerControls);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tag that mapBindings used while locating views.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings hides the overlay.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    playerControls.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Once its own flags are clear, it still reports pending work in the included binding.
    if (playerControls.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChildChanged((app.databinding.PlaybackDebugBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChildChanged(app.databinding.PlaybackDebugBinding object, int fieldId) {
    switch (fieldId)  {
      case 0 :
        // A change with fieldId 0 from the included binding sets bit 0; any other field id is
        // ignored and returns false.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock, then works on the snapshot outside it, so changes
    // that arrive meanwhile set fresh flags for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after invalidateAll the snapshot is 0x2, so the overlay is made invisible; after
    // only a child change it is 0x1, and visibility stays as it was.
    if ((dirtyFlags & 0x2L) != 0) {
        // on a full rebind the debug overlay starts hidden
        this.playerControls.getRoot().setVisibility(View.INVISIBLE);
    }
    // Runs on every pass, whatever the flags hold.
    executeBindingsOn(playerControls);
  }


  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included binding the same lifecycle owner as this one.
    this.playerControls.setLifecycleOwner(lifecycleOwner);
  }
}
