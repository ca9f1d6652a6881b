/*
 * Maps a ConstraintLayout-rooted layout into four slots and hands three of its views to the base
 * class: an ImageView, a TextView and a ShapeableImageView, all found by id. The layout has no
 * variables, includes or observed fields, so binding only tracks whether a first pass is still
 * due. invalidateAll sets the flag, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class ShapeImageBinding extends ProfileHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 3 are assigned by id and the root takes slot 0, so mapBindings needs 4 slots.
    sViewsWithIds.put(2131362537, 1);
    sViewsWithIds.put(2131362111, 2);
    sViewsWithIds.put(2131361898, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ShapeImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

  }

  private ShapeImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base arguments come from slots 3, 2 and 1 in that order, matching the base constructor's
    // parameters rather than the slot order.
    super(bindingComponent, root, 0
      , (ImageView) bindings[3]
      , (TextView) bindings[2]
      , (ShapeableImageView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // There are no included bindings, so only this binding's own flag decides the result.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so clearing the flag is all that a pass does.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
