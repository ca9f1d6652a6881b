/*
 * Ties a comment-list layout with a toggle to one Boolean variable. setExpanded, which setVariable
 * reaches for the expanded id, stores the value, raises a dirty bit, notifies property observers
 * and schedules a pass. The pass clears the bits without touching any view. The dirty word is read
 * and written only under the instance lock, and the constructor clears the view tags before the
 * first invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout view_home_newest_comment over SwitchListBinding: the root frame at index 0, then the views of SwitchListBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings evaluates none.
 */
public class ViewHomeNewestCommentBinding extends SwitchListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ViewHomeNewestCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills six slots from the binding_N tags: slot 0 is the root LinearLayout, and
    // slots 1 to 5 are the toggle, list, title, container and footer passed to the base in that
    // order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewHomeNewestCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SwitchCompat) bindings[1]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.toggle.setTag(null);
    this.list.setTag(null);
    this.title.setTag(null);
    this.container.setTag(null);
    this.footer.setTag(null);
    setRootTag(root);
    // Runs after every view is in its field, so the first scheduled pass never sees an unset
    // field.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the invalidate-all bit 0x2, dropping any pending 0x1; the pass clears both bits
      // anyway.
      mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  public void setExpanded(@Nullable Boolean expanded) {
    // The value goes into the field before the bit is raised, so a pass that sees the bit also
    // sees the new value.
    this.mExpanded = expanded;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the expanded property changed. The rebind request
    // follows, so listeners are told even though the pass updates no view.
    notifyPropertyChanged(BR.expanded);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Example: setVariable(BR.expanded, true) calls setExpanded, raises 0x1 and returns true,
    // while any other id returns false. A null value passes the cast, but a non-Boolean value
    // throws ClassCastException.
    if (BR.expanded == variableId) {
      setExpanded((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the flags is the pass's only effect, which makes hasPendingBindings return false
      // until the next setter or invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
