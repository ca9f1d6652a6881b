/*
 * Concrete cast app bar binding whose layout binds no variables. The public constructor has
 * mapBindings gather five views into an array: slot 0 is the root ConstraintLayout and slots 1 to
 * 4 are the views named in the id table. The private constructor casts those slots into the
 * superclass fields. A single dirty flag records whether a rebind is pending, and executeBindings
 * only clears it because no expression writes to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CastAppBarContentBinding extends CastAppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. The slots must agree with
        // the casts in the private constructor, or construction fails with a ClassCastException.
        sViewsWithIds.put(2131361893, 1);
        sViewsWithIds.put(2131361971, 2);
        sViewsWithIds.put(2131361974, 3);
        sViewsWithIds.put(2131362451, 4);
    }

    public CastAppBarContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CastAppBarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.mediarouter.app.MediaRouteButton) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
        );
        // Marks every bit dirty until invalidateAll narrows the flags to 1 a few lines later.
        this.mDirtyFlags = -1;
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings resets
            // it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, returning true.
        boolean variableSet = true;
        return variableSet;
    }
}
