/*
 * Holds a tab bar and a ViewPager2 mapped from a layout with no bound expressions or variables, so
 * each rebind only clears the dirty flags. The constructor maps three views, passes the tab bar
 * and pager to the base, and keeps the root LinearLayout here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class TabsBinding2 extends TabPagerBinding5 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Two ids map to indices 1 and 2 and are found by id. Index 0 is the root.
    sViewsWithIds.put(2131363313, 1);
    sViewsWithIds.put(2131363534, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public TabsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  // request a rebind, triggers executeBindings
  @Override
  protected void executeBindings() {
    // With nothing to write, clearing the bits is all that is left, and it turns
    // hasPendingBindings false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
      @Override
      public  boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
      @Override
      public  void invalidateAll() {
        synchronized(this) {
                // The single bit only schedules a pass that clears it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
      @Override
      protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
      @Override
      public boolean setVariable(int variableId, @Nullable Object variable)  {
          // Reports every variable id as accepted without storing anything.
          boolean variableSet = true;
      return variableSet;
  }

            private TabsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 0, since nothing is observed.
            super(bindingComponent, root, 0
                    , (TabLayout) bindings[1]
                    , (ViewPager2) bindings[2]
            );
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
}
