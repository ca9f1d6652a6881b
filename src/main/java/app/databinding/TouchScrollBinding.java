/*
 * Binds a scrollable list layout of thirteen views located by id, among them a RecyclerView inside
 * a SwipeRefreshLayout and a TouchScrollBar. It hands these views to its base class in the order
 * the base constructor expects. There are no variables and no observed fields, so a binding pass
 * does nothing but clear the dirty flag. What it provides is typed, ready-made references to those
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TouchScrollBinding extends ScrollableListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout2;

  private long dirtyFlags = -1L;

  static {
    // Each view id maps to a slot from 1 to 13. Slot 0 is the root, so mapBindings is asked for 14
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363311, 1);
    sViewsWithIds.put(2131363359, 2);
    sViewsWithIds.put(2131363360, 3);
    sViewsWithIds.put(2131363216, 4);
    sViewsWithIds.put(2131363348, 5);
    sViewsWithIds.put(2131363026, 6);
    sViewsWithIds.put(2131363027, 7);
    sViewsWithIds.put(2131363215, 8);
    sViewsWithIds.put(2131363025, 9);
    sViewsWithIds.put(2131363085, 10);
    sViewsWithIds.put(2131363078, 11);
    sViewsWithIds.put(2131363072, 12);
    sViewsWithIds.put(2131363171, 13);
  }

  public TouchScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private TouchScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which matches the empty switch in
    // onFieldChange. The slots are passed in the base constructor's parameter order, not in slot
    // order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.turingtechnologies.materialscrollbar.TouchScrollBar) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // The root is kept here as rootLayout2. Only its tag is cleared, because every other view was
    // found by id.
    this.rootLayout2 = (ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class uses. A full invalidation sets it, and executeBindings
        // clears it.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are ever registered, so every call returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, a pass only clears the flag, so hasPendingBindings reports
    // false afterwards.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
