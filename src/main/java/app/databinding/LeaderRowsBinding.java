/*
 * Binds a leader table whose root linear layout includes five row layouts, alternating white and
 * gray, plus a title, a filter and a divider that carry ids only. It has no variables of its own;
 * its work is to keep the five nested row bindings in step, forwarding invalidation, lifecycle
 * owner and pending-binding checks, and executing their bindings when it binds. Each row is a
 * local field, so a change reported by a row sets that row's bit in dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.nba.R;

public class LeaderRowsBinding extends ActionBarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Nine views in all; slot 0, the root, holds the includes placed at slots 1 to 5 with the
        // layout given for each.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0,
            new String[] {"view_leader_row_white", "view_leader_row_gray", "view_leader_row_white", "view_leader_row_gray", "view_leader_row_white"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.view_leader_row_white, R.layout.view_leader_row_gray, R.layout.view_leader_row_white, R.layout.view_leader_row_gray, R.layout.view_leader_row_white});
        // Title, filter and divider need only ids, so they take slots 6 to 8 after the includes.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.leader_divider, 6);
        VIEWS_WITH_IDS.put(R.id.leader_title, 7);
        VIEWS_WITH_IDS.put(R.id.filter, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;

    public LeaderRowsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private LeaderRowsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per included row. Field ids 0 to 4 follow the order firstButton to
        // secondIcon, which onFieldChange relies on.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (ContainedBinding) bindings[1]
            , (ContainedBinding) bindings[2], (ContainedBinding) bindings[3]
            , (ContainedBinding) bindings[4], (ContainedBinding) bindings[5]
            , (android.widget.TextView) bindings[6]);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        // setContainedBinding links each row to this binding, so a rebind requested by a row runs
        // through this parent.
        setContainedBinding(this.firstButton);
        setContainedBinding(this.secondButton);
        setContainedBinding(this.thirdButton);
        setContainedBinding(this.firstIcon);
        setContainedBinding(this.secondIcon);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits above the five row bits 0x1 to 0x10 and marks a full rebind; each row
                // is then invalidated so its own views are rebound too.
                dirtyFlags = 0x20L;
        }
        firstButton.invalidateAll();
        secondButton.invalidateAll();
        thirdButton.invalidateAll();
        firstIcon.invalidateAll();
        secondIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any row has it, checking rows in the same order
        // executeBindings runs them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        if (thirdButton.hasPendingBindings()) {
            return true;
        }
        if (firstIcon.hasPendingBindings()) {
            return true;
        }
        if (secondIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids 0 to 4 map to bits 0x1, 0x2, 0x4, 0x8 and 0x10; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChildChanged0((ContainedBinding) object, fieldId);
            case 1 :
                return onChildChanged1((ContainedBinding) object, fieldId);
            case 2 :
                return onChildChanged2((ContainedBinding) object, fieldId);
            case 3 :
                return onChildChanged3((ContainedBinding) object, fieldId);
            case 4 :
                return onChildChanged4((ContainedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChildChanged0(ContainedBinding Obj, int fieldId) {
        // Only field id 0 from a row is counted; the bit it sets is cleared by the next
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged1(ContainedBinding Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged2(ContainedBinding Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged3(ContainedBinding Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged4(ContainedBinding Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each row gets the same owner, so LiveData observed inside the rows follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        firstButton.setLifecycleOwner(lifecycleOwner);
        secondButton.setLifecycleOwner(lifecycleOwner);
        thirdButton.setLifecycleOwner(lifecycleOwner);
        firstIcon.setLifecycleOwner(lifecycleOwner);
        secondIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, and the id and value are not examined.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are only cleared: this layout has no expressions of its own, so binding means
            // running each row.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs a row's pending bindings now rather than waiting for its own
        // scheduled pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstIcon);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondIcon);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
