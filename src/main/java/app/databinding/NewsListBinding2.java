/*
 * Holds a LinearLayout root, a custom horizontal scroll view and two list views found by id, with
 * no bound values, so a rebind only clears the dirty mask. viewIdMap puts the list views in slots
 * 1 and 3 and the scroll view in slot 2; the constructor passes them to the superclass in the
 * order 2, 3, then 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

public class NewsListBinding2 extends ScrollListBinding4 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131363356, 1);
        viewIdMap.put(2131362265, 2);
        viewIdMap.put(2131363349, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public NewsListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                dirtyFlags = 0L;
        }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and stores nothing.
            return true;
    }

    private NewsListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomHorizontalScrollView) bindings[2]
            , (FlexibleListView) bindings[3]
            , (FlexibleListView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Follows the root assignment; the scheduled pass just clears bit 0x1.
        invalidateAll();
    }

}
