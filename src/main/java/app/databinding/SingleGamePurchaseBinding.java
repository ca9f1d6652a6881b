/*
 * Drives two visibility bindings for the single-game purchase screen from a SingleGameViewModel.
 * setViewModel, invalidateAll and the two LiveData callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the same lock and
 * recomputes only the branches whose masks they hit. The visibility LiveData sets the visibility
 * of titleText, and the loadingState LiveData decides whether progressBar shows; both are
 * registered as local fields, so their changes come back through onFieldChange.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameViewModel;

public class SingleGamePurchaseBinding extends SingleGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only views without expressions need an id entry here. titleText (slot 1) and progressBar
     * (slot 2) are found through their binding tags, so root 0 plus slots 1 to 4 makes 5.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // The purchaseState id fills slot 3, which the constructor casts to a SwipeRefreshLayout.
        // purchaseList fills slot 4, which is cast to a RecyclerView.
        viewIdMap.put(app.R.id.purchaseState, 3);
        viewIdMap.put(app.R.id.purchaseList, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public SingleGamePurchaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private SingleGamePurchaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the two LiveData registrations
        // with ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 lies in both masks, 0xd and 0xe, so a full invalidation refreshes both
                // titleText and progressBar.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter, callback or invalidation until executeBindings zeroes the flags.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 is the same id that setViewModel announces. Any other id returns false and leaves
        // the binding unchanged.
        if (91 == variableId) {
            // A value that is not a SingleGameViewModel throws ClassCastException here.
            setViewModel((SingleGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SingleGameViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 is in both masks, so a new view model re-reads both LiveData values and
            // re-registers both observers.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered from getVisibility in executeBindings;
                // field 1 is the loadingState LiveData. A true result marks the binding for a
                // rebind.
                return onCastDataChanged((androidx.lifecycle.MutableLiveData<SingleGameViewModel.Visibility>) object, fieldId);
            case 1 :
                return onPurchaseStateChanged((androidx.lifecycle.MutableLiveData<SingleGameViewModel.LoadingState>) object, fieldId);
        }
        return false;
    }
    private boolean onCastDataChanged(androidx.lifecycle.MutableLiveData<SingleGameViewModel.Visibility> castData, int fieldId) {
        // Only the whole-value notification BR._all counts. Any other field id returns false, so
        // no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPurchaseStateChanged(androidx.lifecycle.MutableLiveData<SingleGameViewModel.LoadingState> purchaseState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so a change that arrives while
            // views are updating sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SingleGameViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<SingleGameViewModel.Visibility> viewModelCastDataGetValue = null;
        SingleGameViewModel.Visibility viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLE = null;
        int viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLEGetValue = 0;
        androidx.lifecycle.LiveData<SingleGameViewModel.LoadingState> viewModelPurchaseState = null;
        SingleGameViewModel.LoadingState viewModelPurchaseStateGetValue = null;
        int viewModelPurchaseStateProgressBarVisibilityVIEWINVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWGONE = 0;
        boolean viewModelPurchaseStateEqualsPhsSingleGameViewModelLoadingStateNone = false;

        // 0xf covers flags 0 to 3.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelCastDataGetValue = viewModel.getVisibility();
                    }
                    // This registers even when the LiveData is null, which keeps local field 0 in
                    // step with the current view model.
                    updateLiveDataRegistration(0, viewModelCastDataGetValue);


                    if (viewModelCastDataGetValue != null) {
                        // read viewModel.visibility.getValue()
                        viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLE = viewModelCastDataGetValue.getValue();
                    }

                // Both lookups are null-guarded, so a missing view model, LiveData or value leaves
                // the int at 0, which is View.VISIBLE, and titleText shows.
                if(viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLE != null) {
                    // read viewModel.visibility.getValue().getValue()
                    viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLEGetValue = viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLE.getValue();
                }
            }
            // Example: loadingState holding LoadingState.None gives 8 (View.GONE), which hides
            // progressBar. Any other value, or null, gives 0 and shows it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelPurchaseState = viewModel.getLoadingState();
                    }
                    // Local field 1; its changes arrive through onPurchaseStateChanged and set bit
                    // 0x2.
                    updateLiveDataRegistration(1, viewModelPurchaseState);


                    if (viewModelPurchaseState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelPurchaseStateGetValue = viewModelPurchaseState.getValue();
                    }


                    // read viewModel.loadingState.getValue() == LoadingState.None
                    viewModelPurchaseStateEqualsPhsSingleGameViewModelLoadingStateNone = (viewModelPurchaseStateGetValue) == (SingleGameViewModel.LoadingState.None);

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelPurchaseStateEqualsPhsSingleGameViewModelLoadingStateNone) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.loadingState.getValue() == LoadingState.None ? View.GONE : View.VISIBLE
                    viewModelPurchaseStateProgressBarVisibilityVIEWINVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWGONE = ((viewModelPurchaseStateEqualsPhsSingleGameViewModelLoadingStateNone) ? (8) : (0));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a loadingState change alone sets only 0x2, and 0x2 & 0xd is 0, so titleText
            // keeps its current visibility.
            this.titleText.setVisibility(viewModelIsEmpty1002ViewVisibleViewGoneViewModelViewVisibilityVIEWVISIBLEGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // In the same way, a visibility change alone sets 0x1, and 0x1 & 0xe is 0, so
            // progressBar is left untouched.
            this.progressBar.setVisibility(viewModelPurchaseStateProgressBarVisibilityVIEWINVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWVISIBLEViewModelPurchaseStateProgressBarVisibilityVIEWGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.visibility
        flag 1 (0x2L): viewModel.loadingState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): viewModel.loadingState.getValue() == LoadingState.None
        flag 5 (0x20L): viewModel.loadingState.getValue() != LoadingState.None
    flag mapping end*/
}
