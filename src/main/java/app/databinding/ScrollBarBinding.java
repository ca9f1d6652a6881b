/*
 * Data binding for a layout with no bound variables: it locates a scroll bar, a RecyclerView and a
 * TextView for the superclass and keeps the root LinearLayout. No view is written; the dirty flags
 * only track whether a pass is pending.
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

public class ScrollBarBinding extends ScrollableListBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ScrollBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // With no variables there is nothing to compute, so a pass just clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass pending, so hasPendingBindings reports true until the next
            // executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for every id without storing anything, so setVariable never reports an
        // unknown variable.
        return true;
    }

    private ScrollBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] array) {
        // mapBindings gives four slots: slot 0 is the root found by its binding tag, and slots 1
        // to 3 come from the ids in viewIdMap.
        super(bindingComponent, root, 0, (RecyclerViewScrollBar) array[2], (RecyclerView) array[3], (TextView) array[1]);
        (this.rootLayout = (LinearLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(2131363457, 1);
        ScrollBarBinding.viewIdMap.put(2131362198, 2);
        ScrollBarBinding.viewIdMap.put(2131363072, 3);
    }
}
