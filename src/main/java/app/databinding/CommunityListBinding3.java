/*
 * Binds a community list screen's view model to its views: a formatted count string in emptyText,
 * a progress bar shown while loading, and contentLayout's visibility from whether the item list is
 * empty. Three LiveData fields of the view model are observed in slots 0, 1 and 2. A change in any
 * of them, or a new view model, sets a bit in dirtyFlags and schedules a rebind. executeBindings
 * then reads and clears the bits under the lock and reruns only the sections whose bits are set,
 * so each section reads its LiveData and writes its view together.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.community.thread.CommunityFavoriteItemViewModel;
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel;

public class CommunityListBinding3 extends CommunityListBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ProgressBar progressBar;
    /**
     * Bits: 1 count changed, 2 loading changed, 4 items changed, 8 view model replaced, 0x10 full
     * refresh. It starts at -1, so hasPendingBindings is already true before the constructor
     * resets it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the recycler view and paging text ids to slots 4 and 5 of the bindings array, so
        // mapBindings can find them by id.
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.text_paging, 5);
    }

    public CommunityListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six view slots: 0 refresh layout, 1 emptyText, 2 contentLayout, 3 progress bar, 4
        // recycler view, 5 paging text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Called for slot 2. Only fieldId 0 marks the list as changed; any other id returns false and
     * triggers no rebind.
     */
    private boolean markListDirty(MediatorLiveData<List<CommunityFavoriteItemViewModel>> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean markLoadingDirty(MutableLiveData<CommunityViewModel.LoadState2> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean markCountDirty(MutableLiveData<Integer> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private CommunityListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots are reserved, one for each observed LiveData.
        super(bindingComponent, root, 3, (RecyclerView) bindings[4], (TextView) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[5], (SwipeRefreshLayout) bindings[0]
        );
        this.emptyText.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.contentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first binding pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 alone matches every section mask below (0x19, 0x1a and
            // 0x1c).
            dirtyFlags = 0x10L;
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
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change that arrives during binding sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommunityViewModel communityViewModel = this.viewModel;
        String totalCountText = null;
        int loadingVisibility = 0;
        int emptyVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 covers a count change, a new view model or a full refresh. For example, a count
            // change sets only bit 1, so this section and the text update run while the progress
            // and content sections are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<Integer> totalCount = null;
                if (communityViewModel != null) {
                    // read communityViewModel.totalCount
                    totalCount = communityViewModel.getTotalCount();
                }
                // Observes this LiveData in slot 0, replacing the one observed there before; a
                // null view model leaves null in the slot.
                updateLiveDataRegistration(0, totalCount);

                Integer totalCountValue = null;
                if (totalCount != null) {
                    // read communityViewModel.totalCount.value
                    totalCountValue = totalCount.getValue();
                }

                // Formats a string resource with the count as its argument; a null count is passed
                // to the format unchanged.
                totalCountText = emptyText.getResources().getString(2131951882, totalCountValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<CommunityViewModel.LoadState2> loadingState = null;
                if (communityViewModel != null) {
                    // read communityViewModel.loading
                    loadingState = communityViewModel.getLoadingState();
                }
                updateLiveDataRegistration(1, loadingState);

                CommunityViewModel.LoadState2 loadingValue = null;
                if (loadingState != null) {
                    // read communityViewModel.loading.value
                    loadingValue = loadingState.getValue();
                }

                // read communityViewModel.loading.value != CommunityViewModel.LoadState2.None
                boolean loading = loadingValue != CommunityViewModel.LoadState2.None;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (loading) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // A null state, from an unset LiveData or a missing view model, differs from None
                // and so counts as loading, which makes the bar VISIBLE.
                loadingVisibility = loading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                MediatorLiveData<List<CommunityFavoriteItemViewModel>> items = null;
                if (communityViewModel != null) {
                    // read communityViewModel.items
                    items = communityViewModel.getItems();
                }
                updateLiveDataRegistration(2, items);

                List<CommunityFavoriteItemViewModel> itemsValue = null;
                if (items != null) {
                    // read communityViewModel.items.value
                    itemsValue = items.getValue();
                }

                int itemCount = 0;
                if (itemsValue != null) {
                    // read communityViewModel.items.value.size()
                    itemCount = itemsValue.size();
                }

                // read communityViewModel.items.value.size() == 0
                boolean empty = itemCount == 0;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // A null list counts as size 0, so an empty or null list makes contentLayout
                // VISIBLE and any item makes it GONE.
                emptyVisibility = empty ? View.VISIBLE : View.GONE;
            }
        }
        // Views are written only after all values are computed, each guarded by the same mask as
        // the section that produced its value.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, totalCountText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.contentLayout.setVisibility(emptyVisibility);
        }
    }

    @Override
    public void setViewModel(@Nullable CommunityViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // 91 is the id setVariable accepts for the view model. Observers of that property are told
        // first, then a rebind is scheduled, which picks up bit 8.
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id stores nothing and returns false.
        if (91 == variableId) {
            setViewModel((CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 count, 1 loading, 2
        // items. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return markCountDirty((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return markLoadingDirty((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.community.CommunityViewModel.LoadState2>) object, fieldId);
            case 2 :
                return markListDirty((androidx.lifecycle.MediatorLiveData<java.util.List<app.community.thread.CommunityFavoriteItemViewModel>>) object, fieldId);
        }
        return false;
    }

}
