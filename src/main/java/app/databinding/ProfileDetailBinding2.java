/*
 * Binding for a stats layout with no variables. It finds two tagged LinearLayouts and seven views
 * by id, wraps six of those views in MultiItemBinding and passes them, with a title TextView, to
 * the superclass. Its only state is the full-rebind bit, which executeBindings clears without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class ProfileDetailBinding2 extends GameStatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Ids fill indices 2 to 8; indices 0 and 1 are left for the two views located by layout
        // tag.
        viewIds.put(R.id.left_column, 2);
        viewIds.put(R.id.stats_item_1, 3);
        viewIds.put(R.id.stats_item_2, 4);
        viewIds.put(R.id.stats_item_3, 5);
        viewIds.put(R.id.right_column, 6);
        viewIds.put(R.id.stats_item_4, 7);
        viewIds.put(R.id.game_title, 8);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout leftColumn;
    @NonNull
    private final LinearLayout rightColumn;

    public ProfileDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ProfileDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // game_title at index 8 goes first, then indices 2 to 7 in order; a slot mapBindings could
        // not fill stays null instead of being passed to MultiItemBinding.bind.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , bindings[2] != null ? MultiItemBinding.bind((android.view.View) bindings[2]) : null
                , bindings[3] != null ? MultiItemBinding.bind((android.view.View) bindings[3]) : null
                , bindings[4] != null ? MultiItemBinding.bind((android.view.View) bindings[4]) : null
                , bindings[5] != null ? MultiItemBinding.bind((android.view.View) bindings[5]) : null
                , bindings[6] != null ? MultiItemBinding.bind((android.view.View) bindings[6]) : null
                , bindings[7] != null ? MultiItemBinding.bind((android.view.View) bindings[7]) : null
        );
        // Indices 0 and 1 are the tagged layouts kept privately; they are separate from the
        // left_column and right_column views at 2 and 6, which go to the superclass wrapped in
        // MultiItemBinding.
        this.leftColumn = (LinearLayout) bindings[0];
        this.leftColumn.setTag(null);
        this.rightColumn = (LinearLayout) bindings[1];
        this.rightColumn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones value; since no variables exist, this bit is the
            // only reason a pass ever runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

/* flag mapping
    flag 0 (0x1L): null
flag mapping end*/
}
