/*
 * Binding for a pager layout that has no variables. It maps a root LinearLayout and five child
 * views into the superclass and keeps only a full-rebind dirty bit, which executeBindings clears
 * without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class PagerBinding extends ViewPagerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Indices 1 to 5 come from ids and index 0 from the root's tag, matching the six slots
        // passed to mapBindings.
        viewIds.put(R.id.pager_bottom, 1);
        viewIds.put(R.id.pager_left, 2);
        viewIds.put(R.id.pager_right, 3);
        viewIds.put(R.id.pager_title, 4);
        viewIds.put(R.id.pager, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container3;

    public PagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from index order: pager_left at 2 as a LinearLayout, pager_right at 3
        // as a TextView, pager_bottom at 1 and pager_title at 4 as ImageViews, then the ViewPager2
        // at 5.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
        this.container3 = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on the root.
        this.container3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value with the single full-rebind bit and schedules a
            // pass, which here only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

/* flag mapping
    flag 0 (0x1L): null
flag mapping end*/
}
