/*
 * Concrete binding for a list layout with a swipe-refresh container, a recycler view, an icon, a
 * title and a progress bar, all driven by one VideoViewModel variable. Two LiveData values of that
 * model, hasMore and state, are observed. Their change callbacks and the setter only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits in one
 * synchronized step and updates only the views whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.favorites.VideoViewModel;

public class SwipeListLayoutBinding extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without a binding tag are found by id and placed at array indexes 4 and 5, which
        // the constructor casts to the refresh container and the recycler view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363305, 4);
        sViewsWithIds.put(2131363072, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final ProgressBar progressBar;
    // status bits
    private long mDirtyFlags = -1L;

    public SwipeListLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Index 0 is the root layout, 1 the title, 2 the icon and 3 the progress bar. Each binding tag
     * is cleared after lookup, and setRootTag lets the library find this binding from the root
     * view. invalidateAll at the end makes the first pass update every view.
     */
    private SwipeListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[4]
        );
        this.icon.setTag(null);
        this.titleText.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8 instead of adding to them; that suffices because 0x8 lies
     * inside every mask executeBindings tests (0xd, 0xe, 0xf).
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts at -1, so this reports pending work even before the constructor reaches
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 91 is accepted and returns true; any other id returns false, and a
        // value of another type for id 91 makes the cast throw ClassCastException.
        if (91 == variableId) {
            setRefreshState((VideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 passes both the 0xd and 0xe tests, so the next pass re-reads both LiveData values
     * from the new model and moves the observers onto them.
     */
    @Override
    public void setRefreshState(@Nullable VideoViewModel RefreshState) {
        this.refreshState = RefreshState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 is hasMore, 1 is
        // state; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingData((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeListData((MutableLiveData<VideoViewModel.UiState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingData(MutableLiveData<java.lang.Boolean> LoadingData, int fieldId) {
        // Only field id 0 sets bit 0x1; with that bit alone, 0x1 & 0xd is nonzero but 0x1 & 0xe is
        // zero, so only the icon and title are updated.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListData(MutableLiveData<VideoViewModel.UiState> ListData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int listDataIsCommunityGONEViewVISIBLE = 0;
        int visibleLoadingDataGONEViewVISIBLE = 0;
        synchronized (this) {
            // Reading and clearing under one lock means a change arriving during this pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoViewModel refreshState = this.refreshState;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read refreshState != null ? refreshState.hasMore : null
                LiveData<java.lang.Boolean> loadingData = ((refreshState) != (null)) ? (refreshState).getHasMore() : (null);
                updateLiveDataRegistration(0, loadingData);

                // safeUnbox turns a null model, LiveData or value into false, which shows the icon
                // and title; only hasMore holding true gives View.GONE.
                boolean androidxDatabindingViewDataBindingSafeUnboxVisibleLoadingData = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (androidxDatabindingViewDataBindingSafeUnboxVisibleLoadingData) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // read hasMore ?  View.GONE : View.VISIBLE
                visibleLoadingDataGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxVisibleLoadingData ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read refreshState != null ? refreshState.state : null
                LiveData<VideoViewModel.UiState> listData = ((refreshState) != (null)) ? (refreshState).getState() : (null);
                updateLiveDataRegistration(1, listData);

                // A null model or value fails instanceof, so the progress bar stays hidden unless
                // state currently holds UiState.Loading.
                boolean listDataIsCommunity = (listData != null ? listData.getValue() : null) instanceof VideoViewModel.UiState.Loading;
                if (listDataIsCommunity) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                // read state is UiState.Loading ? View.VISIBLE : View.GONE
                listDataIsCommunityGONEViewVISIBLE = listDataIsCommunity ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.icon.setVisibility(visibleLoadingDataGONEViewVISIBLE);
            this.titleText.setVisibility(visibleLoadingDataGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(listDataIsCommunityGONEViewVISIBLE);
        }
    }
}
