/*
 * Binds a layout made of a LinearLayout root, a TabLayout and a ViewPager2, with no variables and
 * no observed data. The constructor maps the three views, hands the tab bar and the pager to the
 * superclass, and tags the root. executeBindings only clears the dirty flag, because no view
 * depends on any data.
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

public class TabPagerHostBinding extends TabPagerBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Only bit 1 is used, and invalidateAll sets it. executeBindings resets it to 0, which makes
     * hasPendingBindings return false.
     */
    private long mDirtyFlags;

    public TabPagerHostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the tagged root, and 1 and 2 are the TabLayout and the
        // ViewPager2, found through the two IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabPagerHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TabLayout) bindings[1]
                , (ViewPager2) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This returns true for every id, including ids this layout never reads, so a caller
        // cannot tell that a value was ignored.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag without reading it is enough, since there are no values to write.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363313, 1);
        sViewsWithIds.put(2131363534, 2);
    }
}
