/*
 * Binds a swipe-refresh list screen to a TeamFavoritesViewModel. The bottom bar shows only while
 * the model's favorites LiveData holds a non-empty list, and a pull-to-refresh gesture is
 * forwarded to the model's onRefresh. setSwipeModel marks bit 0x2, a change in the observed
 * LiveData marks 0x1 through onFieldChange, and invalidateAll marks 0x4. executeBindings
 * re-registers the LiveData observer and recomputes the bar on any of these bits, and it attaches
 * the refresh listener only on a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public class RefreshableListBinding extends SwipeListBinding implements jp.co.valvilio.nba.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 are located by id; slots 0 and 1 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresher, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout bottomBar;
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public RefreshableListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RefreshableListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which tracks the favorites LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.bottomBar = (android.widget.LinearLayout) bindings[1];
        this.bottomBar.setTag(null);
        this.refresher.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new jp.co.valvilio.nba.generated.callback.OnRefreshListener(this, 1);
        // mCallback1, built just above with id 1, sends refresh events back through
        // _internalCallbackOnRefresh. It exists before this first full invalidation, so the
        // pending binding can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones, and this call replaces it with 0x4, the bit that
                // also attaches the refresh listener.
                mDirtyFlags = 0x4L;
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
        // Variable id 91 is the only one accepted; any other id returns false.
        if (91 == variableId) {
            setSwipeModel((app.favorites.TeamFavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwipeModel(@Nullable app.favorites.TeamFavoritesViewModel SwipeModel) {
        // A new model marks 0x2, so the next pass moves the LiveData observer to the new model's
        // favorites.
        this.swipeModel = SwipeModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the favorites LiveData; any other slot reports no change.
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.util.List<app.model.TeamDetailResponse.TeamDetail>>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.util.List<app.model.TeamDetailResponse.TeamDetail>> SwipeModelFavorites, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData's value changed; marking 0x1 and returning true lets
            // the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change during this pass leaves its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int listSize1 = 0;
        java.util.List<app.model.TeamDetailResponse.TeamDetail> swipeModelFavoritesValue = null;
        app.favorites.TeamFavoritesViewModel swipeModel = this.swipeModel;
        androidx.lifecycle.MutableLiveData<java.util.List<app.model.TeamDetailResponse.TeamDetail>> swipeModelFavorites = null;
        int androidxDatabindingViewDataBindingSafeUnboxListSize1ListSize1IntAndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // read swipeModel.favorites
                swipeModelFavorites = swipeModel != null ? swipeModel.getFavorites() : null;
            // Points observer slot 0 at the current LiveData, so a replaced model's old LiveData
            // no longer triggers rebinds; a null model leaves the slot with nothing to observe.
            updateLiveDataRegistration(0, swipeModelFavorites);

            if (swipeModelFavorites != null) {
                // read swipeModel.favorites.getValue()
                swipeModelFavoritesValue = swipeModelFavorites.getValue();
            }

            // Any null along the chain leaves listSize1 at 0. Example: with no model the size is 0
            // and the bar is GONE; a list of three teams gives 3 > 0 and a VISIBLE bar.
            if (swipeModelFavoritesValue != null) {
                // read swipeModel.favorites.getValue().size()
                listSize1 = swipeModelFavoritesValue.size();
            }
            // read swipeModel.favorites.getValue().size() > 0
            boolean hasFavorites = listSize1 > 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(hasFavorites) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read swipeModel.favorites.getValue().size() > 0 ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxListSize1ListSize1IntAndroidViewViewVISIBLEAndroidViewViewGONE = hasFavorites ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.bottomBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxListSize1ListSize1IntAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // mCallback1 never changes, so attaching it only on the full-invalidation bit is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.refresher.setOnRefreshListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int index) {
        // localize variables for thread safety
        // swipeModel != null
        boolean swipeModelJavaLangObjectNull = false;
        // swipeModel
        app.favorites.TeamFavoritesViewModel swipeModel = this.swipeModel;

        // Reads this.swipeModel once into a local. A refresh with no model set does nothing, and index
        // is unused.
        swipeModelJavaLangObjectNull = (swipeModel) != (null);
        if (swipeModelJavaLangObjectNull) {
            swipeModel.onRefresh(refresher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
