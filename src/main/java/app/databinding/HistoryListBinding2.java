/*
 * Binds a RecyclerView screen's empty-state text and progress bar to two LiveData values read from
 * a WatchHistoryViewModel. setHistoryViewModel marks bit 0x4. executeBindings then registers
 * observers on the model's item list (slot 0) and loading state (slot 1). Later LiveData changes
 * come back through onFieldChange, which marks 0x1 or 0x2 so the next pass refreshes only the
 * affected view. Bit 0x8 is a full refresh from invalidateAll. The masks combine these bits: 0xD
 * for anything affecting the list and 0xE for anything affecting the loading state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.nba.model.GameInfoModel;
import jp.co.valvilio.nba.screen.history.WatchHistoryViewModel;

public class HistoryListBinding2 extends HistoryListBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    private long pendingFlags;

    static {
        includedLayouts = null;
        (sparseIntArray = new SparseIntArray()).put(2131363305, 3);
        // Maps two view ids to slots 3 and 4 of the array that mapBindings fills. The constructor
        // reads those slots as the SwipeRefreshLayout and the RecyclerView.
        HistoryListBinding2.sparseIntArray.put(2131362752, 4);
    }

    public HistoryListBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, HistoryListBinding2.includedLayouts, HistoryListBinding2.sparseIntArray));
    }

    private HistoryListBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // A local field count of 2 reserves the two LiveData observer slots used by
        // updateLiveDataRegistration.
        super(dataBindingComponent, view, 2, (RecyclerView)array[4], (TextView)array[1], (SwipeRefreshLayout)array[3]);
        this.pendingFlags = -1L;
        (this.rootLayout = (ConstraintLayout)array[0]).setTag(null);
        (this.progressBar = (ProgressBar)array[2]).setTag(null);
        this.emptyText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean onListChanged(final MediatorLiveData<List<GameInfoModel>> liveData, final int fieldId) {
        // Only fieldId 0 counts as a change of the observed LiveData. Any other id is ignored and
        // reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 0x1L;
            return true;
        }
    }

    private boolean onStateChanged(final MutableLiveData<WatchHistoryViewModel.LoadingState> liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final WatchHistoryViewModel historyViewModel = this.historyViewModel;
        // 0xF covers every input bit, so a pass with none of them set touches no view.
        final long anyDirty = pendingFlags & 0xFL;
        int emptyVisibility = 0;
        int progressVisibility = 0;
        if (anyDirty != 0L) {
            final long itemsDirty = pendingFlags & 0xDL;
            if (itemsDirty != 0L) {
                MediatorLiveData<List<GameInfoModel>> items;
                if (historyViewModel != null) {
                    items = historyViewModel.getItems();
                }
                else {
                    items = null;
                }
                // Re-registers slot 0 against the current model's list on each pass. Passing null
                // when there is no model drops the earlier observer.
                this.updateLiveDataRegistration(0, items);
                List<GameInfoModel> list = null;
                if (items != null) {
                    list = items.getValue();
                }
                // A null list counts as not empty, so the empty text only shows for a loaded list
                // with no items. For example, no model gives null and visibility 8 (View.GONE),
                // while an empty list gives 0 (View.VISIBLE).
                final boolean isEmpty = list != null && list.isEmpty();
                if (itemsDirty != 0L) {
                    if (isEmpty) {
                        pendingFlags |= 0x80L;
                    }
                    else {
                        pendingFlags |= 0x40L;
                    }
                }
                if (isEmpty) {
                    emptyVisibility = 0;
                }
                else {
                    emptyVisibility = 8;
                }
            }
            final long stateDirty = pendingFlags & 0xEL;
            if (stateDirty != 0L) {
                MutableLiveData<WatchHistoryViewModel.LoadingState> loadingStateData;
                if (historyViewModel != null) {
                    loadingStateData = historyViewModel.getLoadingState();
                }
                else {
                    loadingStateData = null;
                }
                // Slot 1 is re-registered the same way for the loading state.
                this.updateLiveDataRegistration(1, loadingStateData);
                WatchHistoryViewModel.LoadingState loadingState = null;
                if (loadingStateData != null) {
                    loadingState = loadingStateData.getValue();
                }
                // Any value other than None shows the progress bar, including null. With no model
                // or no value yet, progressVisibility stays 0 and the bar is visible.
                final boolean showProgress = loadingState != WatchHistoryViewModel.LoadingState.None;
                if (stateDirty != 0L) {
                    if (showProgress) {
                        pendingFlags |= 0x20L;
                    }
                    else {
                        pendingFlags |= 0x10L;
                    }
                }
                if (!showProgress) {
                    progressVisibility = 8;
                }
            }
        }
        // These guards use the same masks that computed each value, so a view is only written in a
        // pass that recomputed its visibility.
        if ((pendingFlags & 0xEL) != 0x0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((pendingFlags & 0xDL) != 0x0L) {
            this.emptyText.setVisibility(emptyVisibility);
        }
    }

    @Override
    public void setHistoryViewModel(@Nullable final WatchHistoryViewModel historyViewModel) {
        this.historyViewModel = historyViewModel;
        synchronized (this) {
            this.pendingFlags |= 0x4L;
        }
        // 91 matches the id that setVariable routes here.
        this.notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x8 bit is set. It lies in both 0xD and 0xE, so on the next pass both
            // observers are registered and both views written.
            this.pendingFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId == 0) {
            return this.onListChanged((MediatorLiveData<List<GameInfoModel>>)object, fieldId);
        }
        // Slot 0 is the item list and slot 1 the loading state, matching the registrations made in
        // executeBindings. Any other slot returns false.
        return localFieldId == 1 && this.onStateChanged((MutableLiveData<WatchHistoryViewModel.LoadingState>)object, fieldId);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (91 == variableId) {
            this.setHistoryViewModel((WatchHistoryViewModel)variable);
            return true;
        }
        return false;
    }
}
