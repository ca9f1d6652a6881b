/*
 * Binds a LinearLayout root by finding four views by id and handing them to RecyclerListBinding.
 * It has no variables and observes no fields. Its single dirty bit only records that a first or
 * forced rebind is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public class ScrollBarListBinding6 extends RecyclerListBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    // views
    @NonNull
    private final LinearLayout container;

    static {
        sIncludes = null;
        // Each id maps to its slot in the five-entry array returned by mapBindings; slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.score_top_header, 2);
        sViewsWithIds.put(R.id.score_top_foot, 3);
        sViewsWithIds.put(R.id.score_top_name, 4);
    }

    public ScrollBarListBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes/*includes*/, sViewsWithIds/*views with id*/));
    }

    private ScrollBarListBinding6(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots are passed in the superclass's parameter order: 1 as RecyclerViewScrollBar, 4 and
        // 2 as TextView, and 3 as RecyclerView. localFieldCount 0 means nothing is observed.
        super(bindingComponent, view, 0
                , (RecyclerViewScrollBar) objects[1]
                , (TextView) objects[4]
                , (RecyclerView) objects[3]
                , (TextView) objects[2]);
        mDirtyFlags = -1L;

        // The root container is held locally and its binding tag cleared once mapping is done.
        container = (LinearLayout) objects[0];
        container.setTag(null);

        // root
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it keeps hasPendingBindings true until the next executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no change can arrive, so this always reports false.
        return false;
    }

}
