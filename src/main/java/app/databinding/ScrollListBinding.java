package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Has no variables or expressions. It only exposes the six mapped ids as views through the
 * superclass and keeps the LinearLayout root as rootLayout.
 */
public class ScrollListBinding extends ScrollBarListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.controllerPadding, 1);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.leftScrollBar, 2);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.scrollList, 3);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.centerListLayout, 4);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.leftList, 5);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.rightList, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ScrollListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slots 1 to 6 are the ids above, so 7 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScrollListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar) bindings[5]
            , (jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag only marks a pending pass. executeBindings has nothing to bind and
                // clears it.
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
            // Every id returns true, but no value is stored.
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
