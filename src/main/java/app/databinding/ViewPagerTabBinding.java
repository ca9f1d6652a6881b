/*
 * Binds a tab screen made of a root ConstraintLayout, a FrameLayout, a TabLayout and a ViewPager2,
 * with no variables and no observed fields. Mapping fills four slots, and the three child views
 * are handed to the superclass. The rebind pass has nothing to update, so it only clears the dirty
 * bit that invalidateAll sets.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class ViewPagerTabBinding extends TabbedPagerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEWS;

  static {
    INCLUDES = null;
    VIEWS = new SparseIntArray();
    // These ids map to slots 1, 2 and 3, which the constructor casts to FrameLayout, TabLayout and
    // ViewPager2; slot 0 is the root.
    VIEWS.put(2131363311, 1);
    VIEWS.put(2131363309, 2);
    VIEWS.put(2131362983, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ViewPagerTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS));
  }

  private ViewPagerTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are reserved, so there are no registrations and onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
      , (ViewPager2) bindings[3]
      , (FrameLayout) bindings[1]
      , (TabLayout) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; hasPendingBindings stays true until executeBindings resets it.
        mDirtyFlags = 0x1L;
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
