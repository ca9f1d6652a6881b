/*
 * Wraps a linear-layout root that includes a reusable app bar layout and a content frame, and
 * passes the included AppBarBinding5 and the frame to FrameContentBinding2. It has no variables of
 * its own; its work is keeping the included header in step. Invalidation, pending checks and the
 * lifecycle owner are forwarded to header, and executeBindings runs the header's bindings right
 * after clearing its own flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ScreenWithAppBarBinding extends FrameContentBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Root slot 0 includes the layout named common_appbar, whose binding lands in slot 1; slot 2
    // is the content frame found by id.
    sIncludes.setIncludes(0, 
        new String[] {"common_appbar"},
        new int[] {1},
        new int[] {2131558486});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362451, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ScreenWithAppBarBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ScreenWithAppBarBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding5) bindings[1]
        , (FrameLayout) bindings[2]
        );
    // Registers header as local field 0, which is why the super call passes a count of 1; header
    // changes then arrive through onFieldChange.
    setContainedBinding(this.header);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Keeps header's LiveData observations tied to the same owner as this binding.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return handleFieldChange((AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean handleFieldChange(AppBarBinding5 object, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the library's all-properties id; it marks flag 0x1 and returns true so a
      // rebind is requested.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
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
    // Runs after the flags are cleared, so the header's own pending bindings execute within this
    // same pass.
    executeBindingsOn(header);
  }
  /* flag mapping
      flag 0 (0x1L): header
      flag 1 (0x2L): null
    flag mapping end*/
}
