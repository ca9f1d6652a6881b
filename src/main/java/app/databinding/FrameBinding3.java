/*
 * A concrete binding for a layout whose only mapped view is a FrameLayout, with no bindable
 * variables. The public constructor maps the view tree into a one-slot array and passes that
 * FrameLayout to FrameBinding2 as its container. It then clears the container's tag, records the
 * binding on the root and marks everything dirty. Since nothing is bound, executeBindings only
 * resets the dirty flags. hasPendingBindings is true only between an invalidateAll and the next
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding3 extends FrameBinding2 {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x1, the only
   * bit this class uses. Every access happens under synchronized(this).
   */
  private long dirtyFlags = -1;

  public FrameBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * bindings[0] is the FrameLayout found by mapBindings. Clearing its tag removes the marker used
   * for mapping, and setRootTag records this binding on the root view.
   */
  private FrameBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns true for every id and ignores the value, because the layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * The local field count passed up is 0, so no observable field is tracked and this callback
   * never triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // the layout has no bound variables, so only the dirty flags are cleared
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
