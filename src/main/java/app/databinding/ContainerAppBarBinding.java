/*
 * Binds a container layout that includes a common app bar layout, passing lifecycle, invalidation
 * and binding passes on to the included header binding. It has no variables of its own:
 * setVariable stores nothing and executeBindings only clears its flags and runs the header's
 * pending bindings. The header is tracked as observed field 0, so a change it reports marks bit
 * 0x1 here.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerAppBarBinding extends ContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1, the content LinearLayout, includes the common_appbar layout, and that include's
        // binding goes into slot 2.
        sIncludes.setIncludes(1, new String[]{"common_appbar"}, new int[]{2}, new int[]{R.layout.common_appbar});
        sViewsWithIds.put(R.id.content, 3);
    }

    @NonNull
    private final LinearLayout content;
    @NonNull
    private final RelativeLayout root;

    private long mDirtyFlags = -1L;

    public ContainerAppBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContainerAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the header binding from slot 2, the FrameLayout found by id in slot 3 and a null
        // third view; the 1 counts the header as one observed field.
        super(bindingComponent, root, 1, (AppBarBinding5) bindings[2], (android.widget.FrameLayout) bindings[3], null);
        this.root = ((RelativeLayout) bindings[0]);
        this.root.setTag(null);
        this.content = ((LinearLayout) bindings[1]);
        this.content.setTag(null);
        // Links the header to this binding as its container.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The header is invalidated too, so a full invalidation rebinds both layouts.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here as well.
        if (header.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header gets the same lifecycle owner as this binding.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContainedChanged((AppBarBinding5) object, fieldId);
        }
        return false;
    }

    private boolean onContainedChanged(AppBarBinding5 ContainedIn, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        // Marks this binding dirty whenever the header reports any change.
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings now, as part of this pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
