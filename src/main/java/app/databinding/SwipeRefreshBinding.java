/*
 * Shows a ProgressBar while a team players view model's state LiveData holds a Loading value; the
 * layout's swipe refresh layout and RecyclerView are handed to the superclass. setRefreshModel
 * sets bit 0x2. executeBindings then reads the model's state, registers it as observed local field
 * 0, and sets the bar VISIBLE or GONE. Later changes to that LiveData reach onFieldChange, which
 * sets bit 0x1 so the next pass reads the value again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.team.TeamPlayersViewModel;

public class SwipeRefreshBinding extends RefreshListBinding9 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 2 and 3 are the id-only views passed to the superclass.
        viewsWithIds.put(2131363305, 2);
        viewsWithIds.put(2131363072, 3);
    }

    /**
     * Bits: 0x1 state LiveData changed, 0x2 refreshModel, 0x4 full rebind. Every block tests 0x7,
     * so any one of them redoes the whole binding.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final ProgressBar progressBar;

    public SwipeRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    /**
     * Handles changes from local field 0. Only fieldId 0 sets the state bit and returns true; any
     * other fieldId changes nothing and returns false.
     */
    private boolean onChangeRefreshModelState(MutableLiveData<TeamPlayersViewModel.UiState> androidxLifecycleMutableLiveDataTeamPlayersViewModelUiState, int fieldId) {
        if (fieldId == 0) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<TeamPlayersViewModel.UiState> refreshModelState = null;
        int refreshModelStateIsLoadingProgressBarVisi = 0;
        app.team.TeamPlayersViewModel refreshModel = this.refreshModel;
        boolean refreshModelGetStateGetValueIsLoading = false;

        if ((dirtyFlags & 0x7L) != 0) {
            if (refreshModel != null) {
                // read refreshModel.state
                refreshModelState = refreshModel.getState();
            }
            // Runs on every pass so the registration follows whichever LiveData the current model
            // returns; a null model gives a null LiveData here.
            updateLiveDataRegistration(0, refreshModelState);

            // A null model, null LiveData or null value all count as not loading, because
            // instanceof is false for null. Example: a Loading value gives VISIBLE and any other
            // UiState gives GONE.
            refreshModelGetStateGetValueIsLoading = (refreshModelState != null ? refreshModelState.getValue() : null) instanceof TeamPlayersViewModel.UiState.Loading;
            if ((dirtyFlags & 0x7L) != 0) {
                if (refreshModelGetStateGetValueIsLoading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            refreshModelStateIsLoadingProgressBarVisi = ((refreshModelGetStateGetValueIsLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(refreshModelStateIsLoadingProgressBarVisi);
        }
    }

    @Override
    public void setRefreshModel(@Nullable app.team.TeamPlayersViewModel RefreshModel) {
        this.refreshModel = RefreshModel;
        // Bit 0x2 sits inside 0x7; executeBindings then re-reads state from the new model and
        // registers that LiveData.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside 0x7, so assigning it alone forces a full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state LiveData, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeRefreshModelState((androidx.lifecycle.MutableLiveData<app.team.TeamPlayersViewModel.UiState>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setRefreshModel((app.team.TeamPlayersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private SwipeRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single id 0 used for the state
        // LiveData.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, which also makes the first LiveData registration.
        invalidateAll();
    }
}
