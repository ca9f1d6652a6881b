/*
 * Concrete binding for a layout whose root FrameLayout includes common_leader; its job is to keep
 * that included ActionBarBinding in step with itself. The constructor maps the views, registers
 * the child, tags the root and queues a first pass. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to the child, while onFieldChange turns a
 * whole-child change into a dirty bit. It has no variables of its own.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class LeaderIncludeBinding extends LeaderBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include tagged common_leader, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"common_leader"},
            new int[] {1},
            new int[] {R.layout.common_leader});
        sViewsWithIds = null;
    }
    // all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LeaderIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 entries: index 0 is the root FrameLayout and index 1 is the
        // ActionBarBinding of the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LeaderIncludeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved; onFieldChange treats id 0 as the included binding.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (ActionBarBinding) bindings[1]
            );
        // rootFrame is the supertype's field, filled from slot 0.
        this.rootFrame.setTag(null);
        setContainedBinding(this.leaderBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing the all-ones start value, and leaves bit 0x1 for
                // changes reported by the child.
                mDirtyFlags = 0x2L;
        }
        leaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so that the included layout's observations follow the same
        // lifecycle.
        leaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((ActionBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChildChanged(ActionBarBinding b, int fieldId) {
        switch (fieldId) {
            // BR._all means the child changed as a whole. Bit 0x1 is set (0 becomes 1), and
            // returning true asks for a rebind; any other field id is ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the child is executed, because this binding sets no view values of its own.
        executeBindingsOn(leaderBinding);
    }
}
