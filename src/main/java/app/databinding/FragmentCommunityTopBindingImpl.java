/*
 * Drives two view visibilities from a view model. setViewModel and two LiveData change callbacks
 * set dirty bits under the object lock. executeBindings snapshots and clears those bits, then
 * recomputes only the parts the bits touch. The LiveData in slot 0 is a Boolean that shows or
 * hides the container. The LiveData in slot 1 is a load state that shows the progress bar only
 * while loading.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel2;

public class FragmentCommunityTopBindingImpl extends CommunityListBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout view ids to slots 3, 4 and 5 of the bindings array. Slots 0 to 2 hold the root
     * layout, the container FrameLayout and the progress bar.
     */
    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // Dirty bits: 1 = content visibility, 2 = load state, 4 = view model, 8 = everything
    private long pendingFlags = -1L;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final ProgressBar progressBar;

    static {
        idToIndex.put(2131361931, 3);
        idToIndex.put(2131362752, 4);
        idToIndex.put(2131362946, 5);
    }

    public FragmentCommunityTopBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includedLayouts, idToIndex));
    }

    /**
     * Callback for slot 1, the load-state LiveData. Only fieldId 0 sets bit 2 and returns true,
     * which lets the library schedule a rebind. Any other fieldId is ignored.
     */
    private boolean onStateChanged(MutableLiveData<CommunityViewModel2.LoadState2> data, int arg0) {
        if (arg0 == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same pattern for slot 0, the content-visibility LiveData, setting bit 1.
     */
    private boolean onFlagChanged(MutableLiveData<Boolean> data, int arg0) {
        if (arg0 == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long _flags;
        // Snapshotting and clearing under the lock means a change flagged while this pass runs
        // sets its bit again. The next pass then picks it up instead of losing it.
        synchronized (this) {
            _flags = pendingFlags;
            pendingFlags = 0L;
        }
        CommunityViewModel2 vm = this.viewModel;
        int vmStateLoadingViewVISIBLEViewGONE = 0;
        int vmContentVisibleViewVISIBLEViewGONE = 0;
        boolean frontGoneGoneBackVisible = false;
        if ((_flags & 15L) != 0L) {

            // 13 = 8 | 4 | 1, so content visibility is recomputed on a full invalidate, a new view
            // model or a changed Boolean. Example: if only the load state changed (flags 2), then
            // 2 & 13 = 0 and the container is left alone.
            if ((_flags & 13L) != 0L) {
                // Registering slot 0 on every pass moves the observer to the new LiveData after a
                // view-model swap. With a null view model it drops the observer.
                LiveData<Boolean> vmContentVisible = vm != null ? vm.getContentVisible() : null;
                updateLiveDataRegistration(0, vmContentVisible);
                // safeUnbox turns a null view model, LiveData or value into false, so the
                // container falls back to GONE.
                frontGoneGoneBackVisible = ViewDataBinding.safeUnbox(vmContentVisible != null ? vmContentVisible.getValue() : null);
                if ((_flags & 13L) != 0L) {
                    _flags = frontGoneGoneBackVisible ? _flags | 128L : _flags | 64L;
                }
                vmContentVisibleViewVISIBLEViewGONE = frontGoneGoneBackVisible ? View.VISIBLE : View.GONE;
            }

            CommunityViewModel2.LoadState2 vmStateLoadingLoadStateLoadingLoadStateFinished = null;
            // 14 = 8 | 4 | 2 is the load-state counterpart of the mask above. The same boolean
            // local is reused here to mean "state is Loading".
            if ((_flags & 14L) != 0L) {
                LiveData<CommunityViewModel2.LoadState2> vmLoadState = vm != null ? vm.getLoadState() : null;
                updateLiveDataRegistration(1, vmLoadState);
                vmStateLoadingLoadStateLoadingLoadStateFinished = vmLoadState != null ? vmLoadState.getValue() : null;
                // A null state or any constant other than Loading gives false and hides the
                // progress bar.
                frontGoneGoneBackVisible = vmStateLoadingLoadStateLoadingLoadStateFinished == CommunityViewModel2.LoadState2.Loading;
                if ((_flags & 14L) != 0L) {
                    _flags = frontGoneGoneBackVisible ? _flags | 32L : _flags | 16L;
                }
                vmStateLoadingViewVISIBLEViewGONE = frontGoneGoneBackVisible ? View.VISIBLE : View.GONE;
            }
        }
        if ((_flags & 14L) != 0L) {
            progressBar.setVisibility(vmStateLoadingViewVISIBLEViewGONE);
        }
        if ((_flags & 13L) != 0L) {
            container.setVisibility(vmContentVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public void setViewModel(@Nullable CommunityViewModel2 Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            pendingFlags |= 4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs because bit 8 alone satisfies both masks in
            // executeBindings, so every value gets recomputed.
            pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return switch (localFieldId) {
            case 0:
                yield onFlagChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                yield onStateChanged((MutableLiveData<CommunityViewModel2.LoadState2>) object, fieldId);
            default:
                yield false;
        };
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setViewModel((CommunityViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private FragmentCommunityTopBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 2 is the number of observed LiveData slots. Slots 3, 4 and 5 become the swipe-refresh
        // layout, the list and the text view, and slot 1 becomes the superclass's container.
        super(_bindingComponent, _root, 2
                , (SwipeRefreshLayout) _bindings[3]
                , (RecyclerView) _bindings[4]
                , (TextView) _bindings[5]
                , (FrameLayout) _bindings[1]
        );
        this.contentLayout = (ConstraintLayout) _bindings[0];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) _bindings[2];
        this.progressBar.setTag(null);
        this.container.setTag(null);
        setRootTag(_root);
        // Runs last, after every view field is assigned, because the binding pass it schedules
        // reads those fields.
        invalidateAll();
    }

}
