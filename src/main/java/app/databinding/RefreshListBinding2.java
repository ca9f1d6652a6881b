/*
 * Shows a progress bar while a CommunityListViewModel's loading state is Loading and removes it
 * from the layout otherwise. setViewModel and the observed loading-state LiveData set bits in a
 * dirty mask. executeBindings takes the mask, re-reads the LiveData, keeps the observer registered
 * on the current LiveData and sets the bar's visibility.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel;

public class RefreshListBinding2 extends CommunityListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are found by id; slots 0 and 1, the root and the progress bar, are located
        // by tag and cleared in the constructor.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;

    private long dirtyFlags = -1;

    public RefreshListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 and 1 by tag, 2 and 3 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData slot 0 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (SwipeRefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is within the 0x7 mask, so a full invalidate recomputes the visibility.
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 91 is the same id passed to notifyPropertyChanged in setViewModel; any other id returns
        // false.
        if (91 == variableId) {
            setViewModel((CommunityListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommunityListViewModel ViewModel) {
        // Bit 0x2 makes the next pass re-read getLoadingState from the new view model and move the
        // observer to it.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadState((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadState(MutableLiveData<CommunityListViewModel.LoadingState> LoadState, int fieldId) {
        // Every value posted to the LiveData arrives as BR._all and sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps changes that arrive during the pass for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommunityListViewModel viewModel = this.viewModel;

        int progressBarVISIBLEProgressBarGONE = 0;
        boolean viewModelLoadStateLoading = false;
        LiveData viewModelLoadState = null;
        CommunityListViewModel.LoadingState viewModelLoadState2 = null;

        // All three inputs feed one expression, so any set bit reruns the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.loadState
                viewModelLoadState = viewModel.getLoadingState();
            }
            // Passing null drops the earlier registration; with no view model the state stays null
            // and the bar becomes GONE.
            updateLiveDataRegistration(0, viewModelLoadState);


            if (viewModelLoadState != null) {
                // read viewModel.loadState.value
                viewModelLoadState2 = (CommunityListViewModel.LoadingState) viewModelLoadState.getValue();
            }


            // read viewModel.loadState.value == CommunityListViewModel.LoadingState.Loading
            viewModelLoadStateLoading = (viewModelLoadState2) == (CommunityListViewModel.LoadingState.Loading);
            // The comparison is by identity with the Loading constant; for example, Loading gives
            // VISIBLE, while any other state or null gives GONE, which also frees the bar's space
            // in the layout.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelLoadStateLoading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.loadState.value == CommunityListViewModel.LoadingState.Loading ? View.VISIBLE : View.GONE
            progressBarVISIBLEProgressBarGONE = ((viewModelLoadStateLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Guarded by the same 0x7 mask as the computation, so the default 0 is never applied
            // on a pass that skipped the computation.
            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loadState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
