/*
 * Binds a root ConstraintLayout that includes the common_appbar layout as a nested AppBarBinding5.
 * Invalidation, pending-work checks, the lifecycle owner and execution are all passed on to that
 * nested binding. It binds no variables itself, and its dirty mask tracks only full invalidation
 * and changes reported by the nested binding.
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

public class IncludeAppbarBinding extends ActivitySingleGameHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the three binding slots; the include declared on root slot 0 places
        // common_appbar's binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"common_appbar"},
                new int[]{1}, new int[]{R.layout.common_appbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362159, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public IncludeAppbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the included appbar binding at 1, and the view found by id
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncludeAppbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for observing the nested appbar binding,
        // whose changes reach onFieldChange.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (AppBarBinding5) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the nested binding as contained in this one, so the two are tied together for
        // rebinding.
        setContainedBinding(this.commonAppbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full refresh reaches the appbar views as
        // well.
        commonAppbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, so callers that wait for this
        // binding also wait for the appbar.
        if (commonAppbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so its LiveData observation follows the same
        // lifecycle.
        commonAppbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommonAppbar((app.databinding.AppBarBinding5) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonAppbar(app.databinding.AppBarBinding5 CommonAppbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound here, so clearing the mask and running the nested binding is
        // the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work now, inside this pass.
        ViewDataBinding.executeBindingsOn(commonAppbar);
    }

    /* flag mapping
        flag 0 (0x1L): commonAppbar
        flag 1 (0x2L): null
    flag mapping end*/
}
