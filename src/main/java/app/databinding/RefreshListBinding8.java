/*
 * Drives a loading overlay on a list screen from the LiveData state of a StandingsViewModel. Three
 * dirty bits feed the update: setViewModel sets 0x2, a change reported for the observed state sets
 * 0x1 through onFieldChange, and invalidateAll sets 0x4. Each executeBindings pass re-registers
 * the state LiveData in local field slot 0 and reads its current value. When that value is
 * UiState.Loading, mboundView1 is shown and made clickable and focusable; otherwise it is hidden.
 * The local field count of 1 passed to the superclass reserves that one LiveData slot.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ranking.StandingsViewModel;

public class RefreshListBinding8 extends ListScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids let mapBindings find views that have no binding tag, at slots 2, 3 and 4.
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.placeholder, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public RefreshListBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots. Slots 0 and 1 are the two bound ConstraintLayouts, and 2 to
        // 4 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching slot 0 used by
        // updateLiveDataRegistration. The casts follow the superclass parameter order.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (FrameLayout) bindings[4]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is assigned outright. It passes the 0x7 mask, so the next pass re-reads the
                // model and its state.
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
        // Id 91 is the only variable handled. Other ids return false, and a wrong object type
        // fails the cast.
        if (91 == variableId) {
            setViewModel((StandingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StandingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending state bit. Flags 0x1 become 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other slot id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((MutableLiveData<StandingsViewModel.UiState>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(MutableLiveData<StandingsViewModel.UiState> viewModelState, int fieldId) {
        // Only fieldId 0 counts as a state change here. Other ids return false, and then no rebind
        // is requested.
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                    // 0x1 passes the 0x7 mask, so the next pass re-reads the LiveData value.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to schedule a rebind.
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a state change during binding marks a
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<StandingsViewModel.UiState> viewModelState = null;
        StandingsViewModel.UiState viewModelStateValue = null;
        boolean stateIsLoading = false;
        int loadingVisibility = 0;
        StandingsViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Called every pass so that a new view model's state LiveData replaces the
                // previous registration in slot 0. A null model passes null, which drops the
                // registration.
                updateLiveDataRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.value
                    viewModelStateValue = viewModelState.getValue();
                }


                    // read viewModel.state.value is app.ranking.StandingsViewModel.UiState.Loading
                    stateIsLoading = viewModelStateValue instanceof StandingsViewModel.UiState.Loading;
            if((dirtyFlags & 0x7L) != 0) {
                if(stateIsLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                        dirtyFlags |= 0x8L;
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            if((dirtyFlags & 0x7L) != 0) {
                if(stateIsLoading) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.state.value is app.ranking.StandingsViewModel.UiState.Loading ? View.VISIBLE : View.GONE
                loadingVisibility = stateIsLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Clickable and focusable follow the same flag as visibility, so the overlay handles
            // touches and focus only while it is shown.
            this.mboundView1.setClickable(stateIsLoading);
            this.mboundView1.setFocusable(stateIsLoading);
            this.mboundView1.setVisibility(loadingVisibility);
        }
    }
    /**
     * Every bit starts set until the constructor's invalidateAll assigns 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
