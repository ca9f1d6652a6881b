/*
 * Binding for a layout with no variables: it only locates a root LinearLayout and three list and
 * scroll views and hands them to the superclass. Dirty-flag handling follows the usual pattern,
 * but executeBindings writes nothing, so a pass just clears the single full-rebind bit.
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

public class ListContainerBinding extends ListScrollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Indices 1 to 3 are found by id and index 0, the root, by its layout tag, giving the four
        // slots that mapBindings is sized for.
        viewIds.put(R.id.xView, 1);
        viewIds.put(R.id.xScrollView, 2);
        viewIds.put(R.id.yView, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;

    public ListContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ListContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in reverse index order: yView at 3, the scroll view at
        // 2, then xView at 1.
        super(bindingComponent, root, 0
                , (jp.co.valvilio.nba.screen.view.FlexibleListView) bindings[3]
                , (jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView) bindings[2]
                , (jp.co.valvilio.nba.screen.view.FlexibleListView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is bound, so clearing the bits is enough to make hasPendingBindings report false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

/* flag mapping
    flag 0 (0x1L): null
flag mapping end*/
}
