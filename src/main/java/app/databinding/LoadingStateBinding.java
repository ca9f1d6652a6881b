/*
 * Keeps a list screen's empty-state image, message and progress bar in step with a
 * GameListViewModel through two LiveData observers. setListModel or a LiveData emission only sets
 * dirty bits and requests a rebind. executeBindings later takes and clears the bits under the
 * lock, re-reads only the LiveData its masks select, moves that observer to the current LiveData
 * and updates the matching views. Slot 0 watches data and slot 1 watches state, matching the cases
 * in onFieldChange.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a GameListViewModel to the list screen. Image and noGameText hide while the model's data
 * LiveData holds true, and the progress bar shows only while the state LiveData holds an Idle
 * value. Dirty bits: 0x1 data changed, 0x2 state changed, 0x4 model replaced, 0x8 full rebind.
 */
public class LoadingStateBinding extends app.databinding.ListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two ids here are found by view id rather than by binding tag and land at bindings
        // indexes 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.picture, 4);
        sViewsWithIds.put(R.id.list, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public LoadingStateBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array, one entry per view index used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoadingStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for data and 1 for state.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            );
        // Clears the lookup tags mapBindings used to find these views.
        this.imageView.setTag(null);
        this.noGameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass reads both LiveData and sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops the initial all-ones value; 0x8 alone sits
                // inside both the 0xd and 0xe masks, so both branches run.
                mDirtyFlags = 0x8L;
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
        // Only variable id 91 is accepted; any other id returns false, so the caller can tell this
        // layout has no such variable.
        if (91 == variableId) {
            setListModel((app.favorites.GameListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListModel(@Nullable app.favorites.GameListViewModel ListModel) {
        // A null model is accepted. The next pass then unregisters both observers, shows imageView and
        // noGameText, and hides the progress bar.
        this.mListModel = ListModel;
        synchronized(this) {
            // 0x4 falls inside both masks, so a new model re-reads both LiveData and moves both
            // observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Called when an observed LiveData emits; returning true makes the base class
                // schedule a rebind.
                return updateDataDirty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return updateStateDirty((androidx.lifecycle.MutableLiveData<app.favorites.GameListViewModel.ScreenState>) object, fieldId);
        }
        return false;
    }
    private boolean updateDataDirty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataDirty, int fieldId) {
        // Only whole-object changes set the data bit; any other field id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateStateDirty(androidx.lifecycle.MutableLiveData<app.favorites.GameListViewModel.ScreenState> StateDirty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a bit set while this pass runs triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int boundView0BooleanViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> data = null;
        androidx.lifecycle.LiveData<app.favorites.GameListViewModel.ScreenState> state = null;
        boolean dataGetValueDataValue = false;
        app.favorites.GameListViewModel.ScreenState stateGetValue = null;
        app.favorites.GameListViewModel listModel = this.mListModel;
        boolean stateGetValueInstanceIdle = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (listModel != null) {
                    // read listModel.data
                    data = listModel.getData();
                }
                // Registering on each pass moves the slot 0 observer to the current model's
                // LiveData, or removes it when data is null.
                updateLiveDataRegistration(0, data);


                    // read listModel.data.getValue()
                    dataGetValueDataValue = androidx.databinding.ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            // A missing model, LiveData or value unboxes to false, which keeps imageView and noGameText
            // visible.
            if((dirtyFlags & 0xdL) != 0) {
                if(dataGetValueDataValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read listModel.data.getValue() ? View.GONE : View.VISIBLE
                boundView0BooleanViewVISIBLEViewGONE = ((dataGetValueDataValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (listModel != null) {
                    // read listModel.state
                    state = listModel.getState();
                }
            // Moves the slot 1 observer to the current state LiveData, or removes it when there is
            // none.
            updateLiveDataRegistration(1, state);


            if ((dirtyFlags & 0xeL) != 0) {



                    // read listModel.state.getValue()
                    stateGetValue = state != null ? state.getValue() : null;


                    // read listModel.state.getValue() instanceof Idle
                    stateGetValueInstanceIdle = stateGetValue instanceof app.favorites.GameListViewModel.ScreenState.Idle;
            if((dirtyFlags & 0xeL) != 0) {
                if(stateGetValueInstanceIdle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            }
        }
        // Views are updated only for the branch whose inputs changed, so a state-only change
        // leaves imageView and noGameText as they were.
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a state emission sets only 0x2, and 0x2 & 0xd (0x1 | 0x4 | 0x8) is zero, so
            // only the progress-bar branch below runs.
            this.imageView.setVisibility(boundView0BooleanViewVISIBLEViewGONE);
            this.noGameText.setVisibility(boundView0BooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: an emitted Idle sets 0x2, which passes the 0xe mask, so the progress bar
            // becomes VISIBLE; any other state makes it GONE.
            this.mboundView3.setVisibility(((stateGetValueInstanceIdle) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
