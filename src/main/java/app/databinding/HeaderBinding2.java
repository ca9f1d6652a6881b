/*
 * Binds a playback debug panel: six text views are found by id and handed to PlaybackDebugBinding,
 * and no data variables are bound. The view array has seven slots, and slot 0 is the LinearLayout
 * root kept privately here. Construction sets one dirty bit and requests a rebind, and
 * executeBindings only clears that bit again.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderBinding2 extends PlaybackDebugBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6 of the array built by mapBindings; a new view id needs a new
        // slot number and a larger count in the constructor call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.sampleButton, 1);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.skipButton, 2);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.groupButton, 3);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.muxButton, 4);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.seekBarView, 5);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.tsvListView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HeaderBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeaderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots appear as 3, 4, 1, 6, 2, 5
        // rather than by number; reordering them would bind views to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as a pending rebind, including the all-ones initial value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
