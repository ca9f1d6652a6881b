/*
 * Binds a ConstraintLayout that holds a progress bar, a refresh layout and a list to a
 * PlayerViewModel, and shows the bar according to the model's state LiveData. setModel and
 * LiveData callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * copies and clears those bits, re-registers the LiveData observer in local slot 0 and applies the
 * visibility. mDirtyFlags is shared between setters, observer callbacks and the binding pass, so
 * every access goes through synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.R;

/**
 * Concrete binding that shows a progress bar only while the model's state LiveData holds
 * UiState.Loading. Dirty bit 0x1 means the state value changed, 0x2 means the model was replaced, and
 * 0x4 means a full rebind.
 */
@SuppressWarnings("unchecked")
public class CalendarLoadingBinding extends SwipeListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is an index into the array built by mapBindings and must match the casts in
        // the private constructor, where slots 2 and 3 go to the superclass.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public CalendarLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 and 1 are the tagged root and progress bar, and 2 and 3 are
        // the views with ids from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CalendarLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, meaning one observable slot, used for the model's state
        // LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags served only to find bound views during mapping, so they are cleared once the
        // views are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the bar's visibility even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already passes every check against
                // 0x7 in executeBindings.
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
        // Only the id that setModel also announces is accepted; any other id returns false so the
        // caller knows the variable does not belong to this layout.
        if (91 == variableId) {
            setModel((app.items.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.items.PlayerViewModel Model) {
        // The field is written before the dirty bit is set, so the pass that reads this.model sees
        // the new model.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on the binding that the model property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(91);
        super.requestRebind();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one that executeBindings registers through
                // updateLiveDataRegistration(0, ...).
                return onModelStateChanged((androidx.lifecycle.MutableLiveData<app.items.PlayerViewModel.UiState>) object, fieldId);
        }
        return false;
    }
    private boolean onModelStateChanged(androidx.lifecycle.MutableLiveData<app.items.PlayerViewModel.UiState> ModelState, int fieldId) {
        switch (fieldId) {
            // A change to the LiveData's value arrives as field id 0; returning true tells the
            // base class that a rebind is needed.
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
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<app.items.PlayerViewModel.UiState> modelState = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelStateGetValueVisibilityGONEVISIBLE = 0;
        app.items.PlayerViewModel model = this.model;
        boolean modelStateGetValueInstanceofUiStateLoading = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
            // Runs even when model is null, so registering null drops the observer held on a
            // previous model's LiveData.
            updateLiveDataRegistration(0, modelState);


            if ((dirtyFlags & 0x7L) != 0) {
                        // read model.state.getValue() instanceof UiState.Loading
                        modelStateGetValueInstanceofUiStateLoading = androidx.databinding.ViewDataBinding.safeUnbox(modelState != null ? modelState.getValue() instanceof app.items.PlayerViewModel.UiState.Loading : null);
                if((dirtyFlags & 0x7L) != 0) {
                    if(modelStateGetValueInstanceofUiStateLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                        // read (model.state.getValue() instanceof UiState.Loading) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxModelStateGetValueVisibilityGONEVISIBLE = ((modelStateGetValueInstanceofUiStateLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The view is written only when one of the three tracked bits is set, so a pass with no
        // relevant change leaves it untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: when state holds UiState.Loading the bar is VISIBLE; any other value, or none,
            // leaves it GONE.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelStateGetValueVisibilityGONEVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
