/*
 * Shows a progress bar only while the state LiveData of a DownloadViewModel holds a
 * ViewState.Loading value. setItem stores the model and sets a dirty bit, and executeBindings then
 * reads item.getState(). It registers that LiveData as observed field 0 and sets the progress
 * visibility from its current value. Later state emissions come back through onFieldChange and
 * onLiveDataChanged, which set another dirty bit so the next pass reads the new value. All of
 * these paths share mDirtyFlags and guard it with synchronized (this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.valvilio.nba.R;

public class DownloadStatusBinding extends DownloadListBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the four views that have ids to their slots in the bindings array; slot 0, the
        // root, and slot 1, the progress bar, are located by mapBindings without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.completed_text, 2);
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.empty_text, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DownloadStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, match the indices the private constructor reads from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DownloadStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because only one observable, the item's state LiveData in
        // slot 0, is ever registered.
        super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[4], (androidx.cardview.widget.CardView) bindings[3], (android.widget.ProgressBar) bindings[1], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags on the two views located without an id entry, so they carry no tag once
        // bound.
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass sets the progress visibility even
        // with no item; with a null item it resolves to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone already passes the 0x7 test in executeBindings,
            // so older bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 91 is accepted and routed to setItem; any other id leaves the binding
        // alone and returns false, and a value that is not a DownloadViewModel throws
        // ClassCastException at the cast.
        if (91 == variableId) {
            setItem((jp.co.valvilio.nba.screen.download.DownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Any emission from the observed state sets bit 0x1, and returning true makes
                    // the base class schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registered observable, so every other id returns
                // false.
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(@Nullable jp.co.valvilio.nba.screen.download.DownloadViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners that variable 91 changed, then schedules executeBindings to apply the
        // new item.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState> liveDataState = null;
        int progressVisibility = 0;
        jp.co.valvilio.nba.screen.download.DownloadViewModel item = mItem;
        jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState liveDataStateValue = null;
        boolean isLoading = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.state
                    liveDataState = item.getState();
                }
                // Runs even when liveDataState is null, which unregisters the state of any earlier
                // item so it stops triggering rebinds.
                updateLiveDataRegistration(0, liveDataState);

                if (liveDataState != null) {
                    liveDataStateValue = liveDataState.getValue();
                }

                // instanceof is false for null, so a null item, a null state or a null value all
                // count as not loading.
                isLoading = liveDataStateValue instanceof jp.co.valvilio.nba.screen.download.DownloadViewModel.ViewState.Loading;
            if((dirtyFlags & 0x7L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // the progress bar is shown only while loading
                progressVisibility = ((isLoading) ? (0) : (8));
        }
        // Uses the same 0x7 mask, so the view is touched only when the item, its state or a full
        // rebind was flagged.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
    }
    // dirty flags: 0x1 item state, 0x2 item, 0x4 full rebind
    private  long mDirtyFlags = -0x1L;
}
