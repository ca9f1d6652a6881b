/*
 * Binds a FrameLayout root that includes one row layout, exposing the row's binding as child and
 * tying its pending work and lifecycle owner to this binding. A dirty mask tracks work:
 * invalidateAll sets 0x2, and a change reported by the child sets 0x1. executeBindings clears the
 * mask, then runs the child's bindings.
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

public class LeaderRowContainerBinding extends ContainedBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Two binding slots; the include entry on slot 0, the root, puts the named layout in slot
        // 1, matching the index the constructor casts to ChildItemBinding.
        includedLayouts =  new IncludedLayouts(2);
        includedLayouts.setIncludes(0,
            new String[] {"common_leader_row"},
            new int[] {1},
            new int[] {2131558492});
    }
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public LeaderRowContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ChildItemBinding.executeBindingsOn(child);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        child.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onLeaderChange((ChildItemBinding) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and reports a change; any other id is ignored and returns
     * false.
     */
    private boolean onLeaderChange(ChildItemBinding child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    private LeaderRowContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ChildItemBinding) bindings[1]
            );
        setContainedBinding(this.child);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes last so child and rootLayout are assigned before the first rebind is scheduled.
        invalidateAll();
    }

}
