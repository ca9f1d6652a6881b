/*
 * Binds a toolbar layout that has no variables and observes nothing. The constructor maps five
 * views by ID, keeps the RelativeLayout root separately, and passes the rest to AppBarBinding4.
 * mDirtyFlags only marks the pending first pass, and executeBindings writes nothing to the views
 * and just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBinding extends AppBarBinding4  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its bindings array slot. Slots 1 to 5 are found by ID, and slot 0
        // is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362128, 1);
        sViewsWithIds.put(2131362139, 2);
        sViewsWithIds.put(2131362129, 3);
        sViewsWithIds.put(2131362135, 4);
        sViewsWithIds.put(2131362451, 5);
    }
    /**
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size, covering the root at index 0 and the five ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local field slots, since nothing is observed. The views are passed in the order the
        // base constructor expects, not in slot order.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (Toolbar) bindings[2]
            , (FrameLayout) bindings[5]
            );
        // The root RelativeLayout is not one of the base class views, so it is held here and its
        // tag is cleared.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the one refresh this binding can need.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to route, so every ID returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flags and ends pending status.
            mDirtyFlags = 0;
        }
    }
}
