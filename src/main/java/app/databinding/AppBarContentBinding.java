/*
 * Binds a layout whose root ConstraintLayout holds an included app bar layout and a FrameLayout,
 * and exposes no variables of its own. Its dirty bits only track whether a rebind is pending.
 * Invalidation, pending checks, the lifecycle owner and binding execution are all forwarded to the
 * included binding, so the include refreshes together with this one.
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
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;

public class AppBarContentBinding extends AbstractFrameBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray sparseViews;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    // Three slots: 0 is the root, 1 is the included app bar binding, and 2 is the FrameLayout,
    // which sparseViews finds by id.
    includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    includedLayouts.setIncludes(0, 
        new String[] {"common_appbar"},
        new int[] {1},
        new int[] {2131558486});
    sparseViews = new SparseIntArray();
    sparseViews.put(2131362451, 2);
  }

  public AppBarContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 3-element array indexed by the slot numbers
    // set up in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sparseViews));
  }

  private AppBarContentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding5) bindings[1]
        , (FrameLayout) bindings[2]
        );
    // Registering the include as contained makes its changes arrive through onFieldChange as local
    // field 0.
    setContainedBinding(this.statsInclude);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for a full rebind, and bit 0x1 is set when the include reports a change.
      dirtyFlags = 0x2L;
    }
    statsInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (statsInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so every id is reported as accepted and the value is dropped.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    statsInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onContainedChange((AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean onContainedChange(AppBarBinding5 object, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // Runs the include's pending bindings as part of this same pass.
    executeBindingsOn(statsInclude);
  }
}
