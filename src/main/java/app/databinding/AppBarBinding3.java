/*
 * Wires a layout whose root ConstraintLayout holds an included app bar binding and a FrameLayout
 * found by id, and keeps the two bindings in step. The constructor maps the views into three
 * slots, hands them to the base class and registers the included binding as contained, so rebind
 * requests and lifecycle owners pass down to it. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding first and then the included one. The binding has no
 * variables of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class AppBarBinding3 extends AppBarLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    // Slot 0 holds an include named common_appbar; its binding goes into slot 1 and is inflated
    // from the given layout resource.
    sIncludes.setIncludes(0, 
        new String[] {"common_appbar"},
        new int[] {1},
        new int[] {2131558486});
    sViewsWithIds = new SparseIntArray();
    // The view with this id goes into slot 2, so the 3 slots passed to mapBindings cover indexes 0
    // to 2.
    sViewsWithIds.put(2131362451, 2);
  }

  public AppBarBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

  }

  private AppBarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (AppBarBinding5) bindings[1]
      , (FrameLayout) bindings[2]
      , (ConstraintLayout) bindings[0]
      );
    setContainedBinding(this.appBar);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full rebind, and any nonzero value keeps hasPendingBindings true until
        // executeBindings clears it.
        mDirtyFlags = 2L;
    }
    this.appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Field 0 is the included app bar, as the cast shows, so its change events are routed
            // here.
            return onAppBarChanged((AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean onAppBarChanged(AppBarBinding5 AppBar, int fieldId) {
    // 0 is the id for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 records that the included binding changed as a whole. executeBindings clears
          // it along with the other bits.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(appBar);
  }
}
