/*
 * Wraps one included common_ranking_row layout in a FrameLayout and forwards each binding
 * operation to that included RankingRowBinding. It holds no variables of its own. Its dirty bits
 * only record a full invalidation (0x2) or a whole-object change of the included row (0x1), and
 * executeBindings just clears them and runs the row.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.valvilio.nba.R;

public class RankingRowContainerBinding extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    // views
    @NonNull
    private final FrameLayout container;

    static {
        // Two mapped slots: the FrameLayout at index 0 and the row included inside it at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"common_ranking_row"},
                new int[]{1},
                new int[]{R.layout.common_ranking_row});
        sViewsWithIds = null;
    }

    public RankingRowContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes/*includes*/, sViewsWithIds/*views with id*/));
    }

    private RankingRowContainerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // One local field, id 0, is reserved for the included row, matching the single case in
        // onFieldChange.
        super(bindingComponent, view, 1
                , (RankingRowBinding) objects[1]);
        mDirtyFlags = -1L;

        // containing binding
        setContainedBinding(included);
        container = (FrameLayout) objects[0];
        container.setTag(null);

        // root
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; the included row is invalidated as well so both
            // rebind in the next pass.
            mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if either this binding's bits or the included row's are set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing before running the row means a change raised while the row binds marks this
        // binding dirty again for the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // included
        executeBindingsOn(included);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRowChanged((RankingRowBinding) object, fieldId);
        }
        return false;
    }

    private boolean onRowChanged(RankingRowBinding row, int fieldId) {
        // fieldId 0 means the whole row object changed; any other property id is ignored and
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
