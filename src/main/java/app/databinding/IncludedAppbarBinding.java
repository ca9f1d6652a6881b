/*
 * Binds a screen layout made of a fragment frame and an included app bar layout, with no variables
 * of its own. Its work is keeping the included binding in step with it: invalidation, pending
 * checks, binding passes and the lifecycle owner are all passed on. A change reported by the
 * included binding marks this one dirty through slot 0.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class IncludedAppbarBinding extends FrameContainerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Three view slots. The root at index 0 includes one layout, placed at slot 1 with its
        // layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"common_appbar"},
                new int[]{1},
                new int[]{2131558486});
        sViewsWithIds = new SparseIntArray();
        // The fragment frame comes from no include and is found by id at slot 2.
        sViewsWithIds.put(R.id.fragment_frame, 2);
    }

    public IncludedAppbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean markAppbarDirty(AppBarBinding5 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private IncludedAppbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the included binding.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (AppBarBinding5) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding in slot 0 so its changes reach onFieldChange.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        // The included binding is invalidated too; otherwise it would keep old values after a full
        // refresh.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(includedBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markAppbarDirty((AppBarBinding5) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the included layout is observed under the same lifecycle.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

}
