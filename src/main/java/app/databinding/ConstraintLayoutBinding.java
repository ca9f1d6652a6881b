/*
 * Binds a layout that has no variables. The constructor finds the root ConstraintLayout and the
 * view with id banner, hands both to the superclass and schedules one rebind. The dirty flag has a
 * single bit: invalidateAll sets it and executeBindings clears it, writing nothing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.R;

public class ConstraintLayoutBinding extends BannerLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The view with id banner goes into slot 1 of the two-slot bindings array from mapBindings.
    // The constructor casts slot 0 to ConstraintLayout.
    sViewsWithIds.put(R.id.banner, 1);
  }

  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public ConstraintLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ConstraintLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[1],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
    );
    this.header.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * No variables exist here, yet every id is reported as handled and its value is dropped.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
