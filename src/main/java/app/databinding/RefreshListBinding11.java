/*
 * Binds a TeamScheduleViewModel to a swipe-to-refresh list screen. The view model's state LiveData
 * controls a progress bar, and a swipe calls the view model's onRefresh. Dirty bits are 0x1 for a
 * state change, 0x2 for a new view model and 0x4 for full invalidation. executeBindings reads and
 * clears them under the lock, then updates only what the set bits require. The refresh listener is
 * built once in the constructor and attached only on the invalidation pass.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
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

import app.team.TeamScheduleViewModel;

public class RefreshListBinding11 extends RefreshListBinding10 implements OnRefreshListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    /**
     * Wraps this binding with source id 1, so a swipe ends in _internalCallbackOnRefresh.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public RefreshListBinding11(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the refresh layout, 2 the progress bar, and 3 the RecyclerView
        // found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by resource id, at slot 3. The other views are found by
        // tag.
        sViewsWithIds.put(2131363072, 3);
    }
    private RefreshListBinding11(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which sees bit 0x4, has a listener to
        // attach.
        refreshListener = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside mask 0x7, and it is the only bit that attaches the refresh
                // listener.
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
        // Only variable id 91 is accepted, and it is cast to TeamScheduleViewModel. Any other id
        // returns false.
        if (91 == variableId) {
            setViewModel((TeamScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TeamScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass take the state LiveData from the new view model and
            // re-register it in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((MutableLiveData<TeamScheduleViewModel.TeamScheduleState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(MutableLiveData<TeamScheduleViewModel.TeamScheduleState> ViewModelState, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Other ids return false and request no rebind.
        switch (fieldId) {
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
        long dirtyFlags;
        TeamScheduleViewModel viewModel = mViewModel;
        int progressVisibility = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 covers state, view model and invalidation, so any of them recomputes the progress
        // bar.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<TeamScheduleViewModel.TeamScheduleState> viewModelState;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                }
                else {
                    viewModelState = null;
                }
                // Registers the state LiveData in slot 0, replacing any earlier one, so later
                // changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelState);

                TeamScheduleViewModel.TeamScheduleState viewModelStateGetValue = null;
                if (viewModelState != null) {
                    viewModelStateGetValue = viewModelState.getValue();
                }

                // false for null, so with no view model or no value the progress bar is GONE.
                // Example: a LoadingState gives VISIBLE, and any other state gives GONE.
                boolean viewModelStateIsLoading = viewModelStateGetValue instanceof TeamScheduleViewModel.TeamScheduleState.LoadingState;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelStateIsLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                progressVisibility = viewModelStateIsLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on invalidation, not on a view model or state change. The listener reads
            // mViewModel when the swipe happens, so a later view model is still used.
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceView) {
        // Reads the view model current at swipe time, and a swipe with none set does nothing.
        // sourceView is not checked, since this binding creates only one listener.
        TeamScheduleViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh(refreshLayout);
        }
    }
}
