/*
 * Binds a list screen's progress bar to a view model's UI state: the bar is visible only while the
 * state LiveData holds a UiState.Idle value, and gone otherwise. Setters and the LiveData callback
 * OR bits into mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits
 * under the lock and recomputes visibility when bit 0x1, 0x2 or 0x4 is set. There is no included
 * layout, so pending work depends only on this object's flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressListBinding extends RefreshListBinding13  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the two ids map to slots 2 and 3, cast below to the
        // SwipeRefreshLayout and RecyclerView, while slots 0 and 1 are the root and the progress
        // bar kept in this class.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363305, 2);
        sViewsWithIds.put(2131363072, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public ProgressListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, 0, used for the state LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in the 0x7 mask, so the first pass after construction computes the
                // visibility.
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
        // Only id 91 routes to setViewModel; other ids return false.
        if (91 == variableId) {
            setViewModel((app.team.TeamViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.team.TeamViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getState again and move the observer to the new
            // LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<app.team.TeamViewModel2.UiState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<app.team.TeamViewModel2.UiState> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only fieldId 0 sets bit 0x1; other ids return false and leave the flags
                    // untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that bits set meanwhile trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<app.team.TeamViewModel2.UiState> viewModelState = null;
        app.team.TeamViewModel2 viewModel = mViewModel;
        boolean isIdleState = false;
        app.team.TeamViewModel2.UiState viewModelStateValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Registered under slot 0 so a new state value arrives through onFieldChange.
                updateLiveDataRegistration(0, viewModelState);

                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateValue = viewModelState.getValue();
                }

                // read viewModel.state.getValue() instanceof app.team.TeamViewModel2.UiState.Idle
                isIdleState = viewModelStateValue instanceof app.team.TeamViewModel2.UiState.Idle;
            // Local-only bits record the branch: 0x10 for Idle, 0x8 otherwise. A null model,
            // LiveData or value fails instanceof, so the bar is gone; an Idle value makes it
            // visible.
            if((dirtyFlags & 0x7L) != 0) {
                if(isIdleState) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(((isIdleState) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.getValue() instanceof app.team.TeamViewModel2.UiState.Idle ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.state.getValue() instanceof app.team.TeamViewModel2.UiState.Idle ? View.VISIBLE : View.GONE
    flag mapping end*/
}
