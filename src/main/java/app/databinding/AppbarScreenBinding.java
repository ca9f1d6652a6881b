/*
 * Binds a screen layout whose root ConstraintLayout holds an included app-bar binding and a
 * FrameLayout, and which has no variables of its own. The constructor maps the inflated views into
 * three slots and hands the included binding to the superclass. It then invalidates everything, so
 * a first pass is queued. Each rebind pass only clears this binding's dirty bits and runs the
 * header's pending bindings. For that reason, invalidation, pending checks and the lifecycle owner
 * are all forwarded to the header as well.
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

public class AppbarScreenBinding extends FrameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEWS;

  static {
    // The three slots match the count given to mapBindings: slot 0 is the root, slot 1 is the
    // included layout tagged common_appbar, and slot 2 is the single view listed in VIEWS.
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

  public AppbarScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS));
  }

  private AppbarScreenBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (AppBarBinding5) bindings[1]
      , (FrameLayout) bindings[2]
      );
    setContainedBinding(this.header);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full refresh, and the header is invalidated too so its own views are
        // redone in the same pass.
        mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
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
    this.header.setLifecycleOwner(lifecycleOwner);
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
          // Only field id 0 from the header sets bit 0x1; any other id returns false and queues
          // nothing.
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
    ViewDataBinding.executeBindingsOn(header);
  }
}
