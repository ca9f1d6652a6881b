/*
 * Binds a layout of buttons, a checkbox, a DefaultTimeBar, a MediaRouteButton and several frames,
 * none of which has a binding expression. The binding only locates the views and hands them to the
 * superclass. mapBindings fills 27 slots, the root in slot 0 and 26 id-mapped views in slots 1 to
 * 26. The constructor casts each slot to its widget type and passes it on in a fixed order. The
 * dirty-flag handling only records that a pass is pending after construction; executeBindings
 * clears that flag and touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;

public class PlayerControlBinding extends PlayerControlViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the bindings array; every non-root slot is
        // filled this way.
        sViewsWithIds.put(2131362170, 1);
        sViewsWithIds.put(2131363388, 2);
        sViewsWithIds.put(2131362084, 3);
        sViewsWithIds.put(2131362812, 4);
        sViewsWithIds.put(2131362715, 5);
        sViewsWithIds.put(2131361979, 6);
        sViewsWithIds.put(2131361988, 7);
        sViewsWithIds.put(2131361996, 8);
        sViewsWithIds.put(2131361980, 9);
        sViewsWithIds.put(2131362376, 10);
        sViewsWithIds.put(2131362400, 11);
        sViewsWithIds.put(2131363001, 12);
        sViewsWithIds.put(2131362386, 13);
        sViewsWithIds.put(2131362399, 14);
        sViewsWithIds.put(2131362375, 15);
        sViewsWithIds.put(2131362388, 16);
        sViewsWithIds.put(2131362390, 17);
        sViewsWithIds.put(2131362311, 18);
        sViewsWithIds.put(2131362365, 19);
        sViewsWithIds.put(2131362761, 20);
        sViewsWithIds.put(2131362366, 21);
        sViewsWithIds.put(2131362194, 22);
        sViewsWithIds.put(2131363222, 23);
        sViewsWithIds.put(2131363298, 24);
        sViewsWithIds.put(2131363234, 25);
        sViewsWithIds.put(2131362408, 26);
    }

    public PlayerControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root at 0 plus the 26 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private PlayerControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. Each cast must match the layout's widget
        // type, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (Button) bindings[9]
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (CheckBox) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[22]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (FrameLayout) bindings[15]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[13]
            , (TextView) bindings[16]
            , (DefaultTimeBar) bindings[17]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[26]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[20]
            , (MediaRouteButton) bindings[4]
            , (FrameLayout) bindings[12]
            , (ImageView) bindings[23]
            , (ImageView) bindings[25]
            , (FrameLayout) bindings[24]
            , (TextView) bindings[2]
            );
        // Clears this view's tag before setRootTag links the binding to the root.
        this.controlsAdFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 makes hasPendingBindings report true until the next executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, which the constructor's invalidateAll replaces with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
