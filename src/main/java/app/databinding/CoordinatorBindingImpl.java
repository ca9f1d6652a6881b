/*
 * Binds a screen layout that includes a common_appbar layout and a content frame, and exposes the
 * included app bar as a child binding. The layout declares no variables. The binding therefore
 * only relays rebinds, lifecycle owner changes and pending-work checks to that child. Dirty bit
 * 0x1 records a change in the included app bar and 0x2 a full invalidation; executeBindings clears
 * both and runs the toolbar's pending bindings.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class CoordinatorBindingImpl extends BaseScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root, the coordinator layout, the included app bar and the content
        // frame.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view in slot 1; its binding, inflated from
        // R.layout.common_appbar, lands in slot 2.
        sIncludes.setIncludes(1,
                new String[] {"common_appbar"},
                new int[] {2},
                new int[] {R.layout.common_appbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 3);
    }
    // views
    @NonNull
    private final RelativeLayout relativeRoot;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;

    private long mDirtyFlags = -1L;

    public CoordinatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is used to observe the included app bar binding.
        super(bindingComponent, root, 1,
                (AppBarBinding5) bindings[2],
                (FrameLayout) bindings[3]);
        // Registers the child binding so its changes are reported back through onFieldChange with
        // local field 0.
        setContainedBinding(this.toolbar);
        this.relativeRoot = (RelativeLayout) bindings[0];
        this.relativeRoot.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) bindings[1];
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // The child is invalidated too, so a full rebind also redraws the app bar.
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding5) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding5 AppBar, int fieldId) {
        // Only a whole-object change (BR._all) of the app bar sets bit 0x1 and returns true;
        // notifications for a single property are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same owner so any LiveData it observes follows the
        // same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id while storing nothing, so any setVariable call is reported
            // as accepted.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because no view in this layout depends on
            // them.
            mDirtyFlags = 0;
        }
        // Runs the app bar's pending bindings immediately as part of this pass.
        executeBindingsOn(toolbar);
    }
}
