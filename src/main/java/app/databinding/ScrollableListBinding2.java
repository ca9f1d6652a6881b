/*
 * Concrete binding for a scrollable list layout that exposes a GameViewModel selector but binds no
 * view expressions. mapBindings fills a six-slot array: slot 0 is the root ConstraintLayout and
 * slots 1 to 5 are the views in the id table. The private constructor casts those slots into
 * ScrollContentBinding's fields. setVariable routes variable id 91 to setSelector, and the dirty
 * flag only records whether executeBindings still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gamedetail.GameViewModel;

public class ScrollableListBinding2 extends ScrollContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot;
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 to 5. The slot numbers, not insertion order, decide which
        // constructor argument each view becomes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362498, 1);
        sViewsWithIds.put(2131362506, 2);
        sViewsWithIds.put(2131362928, 3);
        sViewsWithIds.put(2131362760, 4);
        sViewsWithIds.put(2131363295, 5);
    }

    public ScrollableListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScrollableListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order: slot 4 goes in as the FlexibleListView and slot 3
        // as the CustomNestedScrollView, matching the id table.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView) bindings[2]
                , (jp.co.valvilio.nba.screen.view.FlexibleListView) bindings[4]
                , (jp.co.valvilio.nba.screen.view.CustomNestedScrollView) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
        );
        this.mDirtyFlags = -1;
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void setSelector(@Nullable GameViewModel selector) {
        // Writes the field inherited from ScrollContentBinding; executeBindings reads nothing from
        // it, so no view changes here.
        this.selector = selector;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings resets
            // the flags to 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setSelector((GameViewModel) variable);
        } else {
            // Unrecognised ids return false, so callers can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

}
