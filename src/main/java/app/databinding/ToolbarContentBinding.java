/*
 * Binds a layout whose root ConstraintLayout includes an app bar layout, held as the nested
 * binding header, next to a FrameLayout found by id. The nested binding is observed as local field
 * 0. Invalidation, pending-binding checks and the lifecycle owner are all passed down to it, and
 * each binding pass ends by running the header's own pending bindings. No variables are bound
 * here, so executeBindings only clears the flags and delegates.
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

public class ToolbarContentBinding extends ContentFrameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    // The root, at index 0, includes one layout under the tag "common_appbar", whose binding fills
    // slot 1 of the 3-slot array. The FrameLayout found by id fills slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"common_appbar"},
        new int[] {1},
        new int[] {2131558486});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362451, 2);
  }

  public ToolbarContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarContentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observed slot that the header occupies.
    super(bindingComponent, root, 1
        , (app.databinding.AppBarBinding5) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        );
    // Registers header as a child binding, so changes in it arrive at onFieldChange as local field
    // 0.
    setContainedBinding(this.header);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidation and 0x1 a header change. executeBindings clears both
        // without testing either.
        dirtyFlags = 0x2L;
    }
    // The header is invalidated as well, so its views are recomputed in the next pass.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the header counts too, so this reports true until both bindings are up to
    // date.
    if (header.hasPendingBindings()) {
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
    // Forwarded so that the header uses the same lifecycle owner as this binding.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((app.databinding.AppBarBinding5) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1 and reports the change; other ids return false.
   */
  private boolean onToolbarChanged(app.databinding.AppBarBinding5 ToolbarHolder, int fieldId) {
    switch (fieldId) {
      case 0: {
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
    // Runs the header's pending bindings inside this pass, after this binding's flags are cleared.
    executeBindingsOn(header);
  }
}
