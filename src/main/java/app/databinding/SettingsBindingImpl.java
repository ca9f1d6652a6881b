/*
 * Binds a form layout whose views are only looked up, never bound to data. A static table maps
 * eleven view ids to slots 1 to 11 of a twelve-slot bindings array, with slot 0 as the root
 * LinearLayout. The constructor casts each slot and hands the slots to the superclass in its own
 * parameter order. No variable is stored, so executeBindings has nothing to set and only clears
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsBindingImpl extends FormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view id with the slot index the constructor reads; changing an index
        // without the matching cast below puts the wrong view into a superclass field or fails the
        // cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362139, 1);
        sViewsWithIds.put(2131361971, 2);
        sViewsWithIds.put(2131363206, 3);
        sViewsWithIds.put(2131363464, 4);
        sViewsWithIds.put(2131362322, 5);
        sViewsWithIds.put(2131362011, 6);
        sViewsWithIds.put(2131363463, 7);
        sViewsWithIds.put(2131362321, 8);
        sViewsWithIds.put(2131362010, 9);
        sViewsWithIds.put(2131362821, 10);
        sViewsWithIds.put(2131362015, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 must stay one more than the highest slot index, 11, or reading bindings[11]
        // goes out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (Button) bindings[9]
            , (Button) bindings[6]
            , (Button) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (EditText) bindings[8]
            , (EditText) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag; setRootTag then associates the root view with this binding.
        this.mboundView0.setTag(null);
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
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags, which keeps hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
