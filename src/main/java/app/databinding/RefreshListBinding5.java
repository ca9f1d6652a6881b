/*
 * Binds a swipe-to-refresh list to a PlayByPlayViewModel: a swipe on the SwipeRefreshLayout
 * reaches _internalCallbackOnRefresh through a callback object built in the constructor, which
 * then calls the model's onRefresh with the layout. setModel stores the model and marks bit 0x1;
 * invalidateAll marks 0x2. The listener is attached only in a pass where 0x2 is set, such as the
 * first one after construction. A later model change needs no new listener, because the callback
 * reads the model field when it fires.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gamedetail.PlayByPlayViewModel;

public class RefreshListBinding5 extends ListRefreshBinding implements jp.co.valvilio.nba.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the list; slot 0 is the SwipeRefreshLayout at the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;

    private long mDirtyFlags = -1L;

    public RefreshListBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new jp.co.valvilio.nba.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 91 is accepted; any other id returns false.
        if (91 == variableId) {
            setModel((PlayByPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PlayByPlayViewModel Model) {
        this.model = Model;
        synchronized (this) {
            // Sets only bit 0x1, which executeBindings does not test, so a new model changes no
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        PlayByPlayViewModel androidModelNotNull = model;
        // A swipe before any model is set does nothing.
        if (androidModelNotNull != null) {
            androidModelNotNull.onRefresh(this.refreshLayout);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll, so the listener is attached on a full
        // invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
    }
}
