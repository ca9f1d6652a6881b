/*
 * Binds a layout whose root holds an included app bar and a FrameLayout, and has no binding
 * expressions of its own. The constructor maps the views, links the included header binding to
 * this one and starts a full rebind. Rebinding state is split in two. This binding's own dirty
 * bits are cleared on each pass, and the pass is then forwarded to the header binding.
 * Invalidation, pending-binding checks and lifecycle owner changes are passed on to the header so
 * that both stay in step.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppBarContainerBinding2 extends ContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the three slots mapBindings fills. setIncludes(0, ...) says the
        // included common_appbar layout sits inside the view in slot 0, and its binding goes into
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"common_appbar"},
            new int[] {1},
            new int[] {R.layout.common_appbar});
        sViewsWithIds = new SparseIntArray();
        // The FrameLayout is found by its id and stored in slot 2, which the constructor passes to
        // the superclass.
        sViewsWithIds.put(R.id.frame_layout, 2);
    }

    public AppBarContainerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarContainerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarBinding5) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings read on the root layout, so the view no longer carries
        // it after mapping.
        this.root.setTag(null);
        // Makes this binding the container of the header binding, so rebind requests from the
        // header are handled through this binding.
        setContainedBinding(this.header);
        // Stores this binding in the root view's tag, so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. The header is invalidated as well, so both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, even when this binding's own flags are
        // zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, and it arrives as an AppBarBinding5. Any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onAppBarChanged((AppBarBinding5) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarChanged(AppBarBinding5 AppBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which tells the caller a rebind is needed.
            // Other field ids return false and leave the flags alone.
            case 0: {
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
        // There are no expressions to evaluate here, so the pass simply runs the header binding's
        // pending bindings after the flags are cleared.
        ViewDataBinding.executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
        flag mapping end*/
}
