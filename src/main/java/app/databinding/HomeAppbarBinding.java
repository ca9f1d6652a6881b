/*
 * Binds a layout whose root ConstraintLayout wraps an included app-bar binding, exposed through
 * the superclass as contentView, and a FrameLayout; it declares no variables. Its own rebind pass
 * has nothing to set, so it clears its dirty bits and executes the included binding. For the same
 * reason, invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to that binding
 * as well.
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

public class HomeAppbarBinding extends BaseLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEWS;

  static {
    // The include at root index 0 goes to slot 1 and the single VIEWS entry to slot 2, which gives
    // the three slots that mapBindings allocates.
    INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    INCLUDES.setIncludes(0, 
            new String[] {"common_appbar"},
            new int[] {1},
            new int[] {2131558486});
    VIEWS = new SparseIntArray();
    VIEWS.put(2131362451, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public HomeAppbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS));
  }

  private HomeAppbarBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (AppBarBinding5) bindings[1]
      , (FrameLayout) bindings[2]
      );
    // Registers contentView as contained in this binding before the first invalidateAll runs.
    setContainedBinding(this.contentView);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    contentView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, because this binding's pass is
    // what executes it.
    if (contentView.hasPendingBindings()) {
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
    this.contentView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppbar((AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppbar(AppBarBinding5 Appbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // A field-0 change in the included binding sets bit 0x1, which executeBindings clears
          // without reading.
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(contentView);
  }
}
