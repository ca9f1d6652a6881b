/*
 * Concrete binding for a ConstraintLayout root that includes a common app-bar layout as a nested
 * binding, plus a FrameLayout found by id. It has no variables of its own, and its only observed
 * field is the included binding. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each pass the call on to that binding so parent and child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.valvilio.nba.R;

public class ToolbarLayoutBinding extends ContainerBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout mboundView0;

  // bit 0: included binding changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  static {
    // Three slots: the root at 0, the included app bar at 1 and the frame at 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"common_appbar"},
        new int[] {1},
        new int[] {R.layout.common_appbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_lyt, 2);
  }

  public ToolbarLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves local field 0 for the included binding.
    super(bindingComponent, root, 1
        , (app.databinding.AppBarBinding5) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        );
    // initialize components
    setContainedBinding(this.appBar);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 1 and also invalidates the app bar, so both report pending bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the app bar counts even when this binding's own flags are zero.
    if (appBar.hasPendingBindings()) {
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
        return onChildChanged((app.databinding.AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean onChildChanged(app.databinding.AppBarBinding5 object, int fieldId) {
    switch (fieldId)  {
      case 0 :
        // Example: a change with fieldId 0 ORs in 0x1, so flags of 0 become 0x1 and
        // hasPendingBindings turns true; any other field id returns false.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared without being read, because every pass does the same thing: it runs
    // the app bar's bindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(appBar);
  }


  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the included binding on the same lifecycle owner as this one.
    this.appBar.setLifecycleOwner(lifecycleOwner);
  }
}
