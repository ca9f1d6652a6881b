/*
 * Binds a loading flag from a DetailItemData onto a list screen. When the item's loading LiveData
 * holds true, the refresh layout is shown and the text view at slot 2 is hidden; otherwise the
 * reverse. setItem, or a change of the observed LiveData, sets a bit in mDirtyFlags and schedules
 * a rebind. executeBindings then takes and clears those bits under the object lock, re-reads
 * item.getLoading(), re-registers it as observed field 0 and applies both visibilities.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.nba.R;
import app.ranking.DetailItemData;

public class LoadingBinding2 extends RefreshableListBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.empty_layout carries no binding tag, so it is found by id and stored at slot 3,
        // which the constructor casts to RecyclerView for the parent class.
        sViewsWithIds.put(R.id.empty_layout, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public LoadingBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slots 0 to 2 come from tagged views and slot 3 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used as field 0 for the item's loading LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags that mapBindings used to locate each view are cleared once the view is held.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to write both visibilities even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh, and on its own it satisfies every 0x7 test in
                // executeBindings.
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
        // Only variable id 91 is accepted; any other id returns false, so the caller learns this
        // layout lacks that variable.
        if (91 == variableId) {
            setItem((DetailItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DetailItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item itself as changed, so the next pass re-reads its loading
            // LiveData and moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot reports no change.
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id a LiveData change arrives with. It sets bit 0x1 and returns
            // true, so the base class schedules a rebind. Other ids are ignored.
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
        boolean androidxDatabindingViewDataBindingSafeUnboxItemLiveDataValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemLiveData = null;
        java.lang.Boolean itemLiveDataValue = null;
        DetailItemData item = this.mItem;
        int refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible = 0;
        int refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible1 = 0;

        // Flags are copied and cleared together under the lock, so a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.loading
                    itemLiveData = item.getLoading();
                }
                // Runs even when item is null, because registering null drops the observer on any
                // LiveData from a previous item.
                updateLiveDataRegistration(0, itemLiveData);
                if (itemLiveData != null) {
                    // read item.liveData.getValue()
                    itemLiveDataValue = itemLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveData.getValue())
                androidxDatabindingViewDataBindingSafeUnboxItemLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(itemLiveDataValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxItemLiveDataValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveData.getValue()) ? View.GONE : View.VISIBLE
                refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible = ((androidxDatabindingViewDataBindingSafeUnboxItemLiveDataValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveData.getValue()) ? View.VISIBLE : View.GONE
                refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible1 = ((androidxDatabindingViewDataBindingSafeUnboxItemLiveDataValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case: loading true gives the text view GONE and the refresh layout VISIBLE.
        // Loading false, a null item or a null LiveData value (safeUnbox yields false) give the
        // text view VISIBLE and the refresh layout GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView2.setVisibility(refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible);
            this.refreshLayout.setVisibility(refreshLayoutVisibleMFrameLayoutGoneLoadingRefreshLayoutVisible1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.liveData
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of item.liveData.getValue()
    flag mapping end*/
}
