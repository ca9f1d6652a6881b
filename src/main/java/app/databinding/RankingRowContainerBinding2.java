/*
 * Wraps an included common_ranking_row layout, exposed as content, in a FrameLayout root, and adds
 * no bindings of its own. Execution, pending checks, invalidation and the lifecycle owner all
 * delegate to content. Changes that content reports as local field 0 mark bit 1 of dirtyFlags.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class RankingRowContainerBinding2 extends ContentHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public RankingRowContainerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 is the root FrameLayout and 1 is the included row. No view is
        // looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewIds));
    }

    /**
     * Only fieldId 0 marks the flag and asks for a rebind. Other ids return false.
     */
    private boolean onRankingRowChange(RankingRowBinding observed, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"common_ranking_row"},
                new int[]{1},
                new int[]{R.layout.common_ranking_row});
        sViewIds = null;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because every pass simply re-executes
            // content.
            this.dirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(this.content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // A row with pending bindings makes the wrapper report pending as well.
        if (this.content.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 keeps hasPendingBindings true until the next pass. The child is invalidated
            // too, so it redoes all its bindings.
            this.dirtyFlags = 2L;
        }

        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRankingRowChange((RankingRowBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * There are no variables, so any id is accepted and its value ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    private RankingRowContainerBinding2(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (RankingRowBinding) bindings[1]);
        // Links content as a contained binding so its rebind requests go through this wrapper.
        setContainedBinding(this.content);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        this.invalidateAll();
    }
}
