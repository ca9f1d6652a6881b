/*
 * Attaches to a view tree with a LinearLayout root, finds a TextView, a RecyclerViewScrollBar and
 * a RecyclerView through three view ids, and hands them to the ScrollableListBinding6 superclass.
 * It binds no variables, so the dirty-flag cycle is empty. invalidateAll sets bit 0x1 and requests
 * a rebind, and executeBindings clears the flags without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public class ScrollListBinding3 extends ScrollableListBinding6 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root. The three ids fill slots 1 to 3, which the constructor casts to the
     * TextView, the RecyclerViewScrollBar and the RecyclerView.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    static {
        viewIdMap.put(2131363457, 1);
        viewIdMap.put(2131362198, 2);
        viewIdMap.put(2131363072, 3);
    }

    public ScrollListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ScrollListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerViewScrollBar) bindings[2],
                (RecyclerView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // variables
    private long dirtyFlags = -1L;

    /**
     * The field initializer's -1 is overwritten here by the constructor's call, leaving only bit
     * 0x1 until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
