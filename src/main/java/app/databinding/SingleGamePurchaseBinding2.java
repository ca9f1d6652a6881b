/*
 * Binds a single-game ticket list layout to a SingleGameTicketViewModel, driving the visibility of
 * a message TextView and a ProgressBar from two LiveData values. setViewModel and the LiveData
 * change callbacks each OR a bit into mDirtyFlags, and a rebind follows. executeBindings then
 * reads the flags, re-reads and re-registers only the LiveData whose bits are set, and applies the
 * visibilities. Bit 0x1 marks a visibility change, 0x2 a loading state change, 0x4 a new view
 * model and 0x8 a full invalidation.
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

public class SingleGamePurchaseBinding2 extends SingleGameListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final ProgressBar progressBar;
    private long mDirtyFlags;

    static {
        // Only slots 3 and 4, the SwipeRefreshLayout and RecyclerView, are looked up by id. Slots
        // 1 and 2 are the expression-bound message text and progress bar, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363305, 3);
        sViewsWithIds.put(2131362752, 4);
    }

    public SingleGamePurchaseBinding2(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private SingleGamePurchaseBinding2(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // A local field count of 2 reserves the two observation slots that
        // updateLiveDataRegistration uses with ids 0 and 1.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
        this.mDirtyFlags = -1;
        this.messageText.setTag((Object) null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetVisibilityGetVisibility = 0;
        jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketVisibility> viewModelGetVisibility = null;
        jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketVisibility viewModelGetVisibilityGetVisibilityGetVisibility = null;
        androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketLoadingState> viewModelGetLoadingState = null;
        jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketLoadingState viewModelGetLoadingStateGetLoadingState = null;
        boolean viewModelGetLoadingStateGetLoadingStateNotNone = false;
        int viewModelGetLoadingStateGetLoadingStateNotNoneViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is 0x1 | 0x4 | 0x8. The message visibility is recomputed when its LiveData
            // fires, the view model is replaced or everything is invalidated, but not on a loading
            // state change alone.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getVisibility()
                        viewModelGetVisibility = viewModel.getVisibility();
                    }
                // Re-registers observation slot 0 on the current LiveData, replacing the previous
                // one; passing null, as when viewModel is null, just removes it. Updates only
                // arrive once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelGetVisibility);


                if (viewModelGetVisibility != null) {
                    // read viewModel.getVisibility().getValue()
                    viewModelGetVisibilityGetVisibilityGetVisibility = viewModelGetVisibility.getValue();
                }

                // With no view model, no LiveData or no value, the visibility stays 0, which is
                // View.VISIBLE, so the message is shown.
                if (viewModelGetVisibilityGetVisibilityGetVisibility != null) {
                    // read viewModel.getVisibility().getValue().getVisibility()
                    viewModelGetVisibilityGetVisibility = viewModelGetVisibilityGetVisibilityGetVisibility.getVisibility();
                }
            }
            // Mask 0xe is 0x2 | 0x4 | 0x8, the loading state counterpart of 0xd.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getLoadingState()
                        viewModelGetLoadingState = viewModel.getLoadingState();
                    }
                updateLiveDataRegistration(1, viewModelGetLoadingState);


                if (viewModelGetLoadingState != null) {
                    // read viewModel.getLoadingState().getValue()
                    viewModelGetLoadingStateGetLoadingState = viewModelGetLoadingState.getValue();
                }


                // read viewModel.getLoadingState().getValue() != TicketLoadingState.None
                viewModelGetLoadingStateGetLoadingStateNotNone = (viewModelGetLoadingStateGetLoadingState) != (jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketLoadingState.None);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelGetLoadingStateGetLoadingStateNotNone) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.getLoadingState().getValue() != TicketLoadingState.None ? View.VISIBLE : View.GONE
                viewModelGetLoadingStateGetLoadingStateNotNoneViewVISIBLEViewGONE = ((viewModelGetLoadingStateGetLoadingStateNotNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // The integer from TicketVisibility.getVisibility goes straight to setVisibility,
            // unmapped.
            this.messageText.setVisibility(viewModelGetVisibilityGetVisibility);
        }
        // The progress bar is VISIBLE for any loading state other than None, including a null
        // value or a missing view model, since null != None. For example, a LiveData holding None
        // gives View.GONE.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(viewModelGetLoadingStateGetLoadingStateNotNoneViewVISIBLEViewGONE);
        }
    }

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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies in both 0xd and 0xe, so a full invalidation recomputes both views.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the visibility
        // LiveData and 1 the loading state.
        switch (localFieldId) {
            case 0 :
                return onPurchaseDataChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketVisibility>) object, fieldId);
            case 1 :
                return onPurchaseStatusChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketLoadingState>) object, fieldId);
        }
        return false;
    }
    private boolean onPurchaseDataChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketVisibility> PurchaseData, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPurchaseStatusChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel.TicketLoadingState> PurchaseStatus, int fieldId) {
        // Sets bit 0x2 for a loading state change when fieldId is 0.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 91 is the view model; any other id returns false.
        if (91 == variableId) {
            setViewModel((jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 lies in both masks, so a new view model re-reads and re-registers both
            // LiveData values.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

}
