/*
 * Binds a community list screen to a CommunityListViewModel2. Four LiveData values from the model
 * drive a progress bar, a page title, tab-dependent subtitle and footer texts, a tertiary button's
 * visibility and a footer container's visibility. setCommunity, invalidateAll and LiveData
 * callbacks arriving through onFieldChange set bits in dirtyFlags; executeBindings then takes and
 * clears those bits and refreshes only the views whose inputs changed. Each LiveData is registered
 * under a fixed local field id (0 load state, 1 items, 2 page number, 3 tab type), so its changes
 * come back to the matching handler.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel2;
import jp.co.valvilio.nba.screen.menu.community.CommunityPostedItemViewModel;

public class CommunityMenuBinding3 extends CommunityBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps views that have no binding tag to array slots 7 to 10. The tagged views fill slots 0 to
     * 6 when mapBindings walks the layout.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.footerDivider, 7);
        VIEW_IDS.put(R.id.footerNewButton, 8);
        VIEW_IDS.put(R.id.commentericon, 9);
        VIEW_IDS.put(R.id.list, 10);
    }

    @NonNull
    private final ProgressBar progressBar;

    /**
     * Bit layout: 0x1 load state, 0x2 items, 0x4 page number, 0x8 tab type, 0x10 model replaced,
     * 0x20 full refresh. Starting at -1 sets every bit, so the binding reports pending work before
     * its first pass.
     */
    private long dirtyFlags = -1;

    public CommunityMenuBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 11-element array that holds each found view at its slot, and the
        // private constructor unpacks it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private CommunityMenuBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 sizes the base class's observer table for the four LiveData ids that onFieldChange
        // handles.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[10]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[4]
                , (Button) bindings[8]
                , (Button) bindings[9]
                , (SwipeRefreshLayout) bindings[0]
                , (Button) bindings[5]
                );
        // Clears the binding tags that mapBindings used to find these views. setRootTag then tags
        // the root so the binding can be found from it.
        this.titleText.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);
        this.footerContainer.setTag(null);
        this.footerText.setTag(null);
        this.refreshLayout.setTag(null);
        this.tertiaryButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every view is filled from the initial state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that the writers use, so a bit set on another thread is
            // seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every section mask in executeBindings (0x31, 0x32, 0x34, 0x38), so
            // the next pass recomputes and writes every view. Plain assignment is enough here
            // because the full-refresh bit already covers any bits it drops.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the variable id that setCommunity also announces is accepted. Any other id returns
        // false, so the caller knows it was not handled.
        if (91 == variableId) {
            setCommunity((CommunityListViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings. A true
        // result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((MutableLiveData<CommunityListViewModel2.LoadState2>) object, fieldId);
            case 1 :
                return onListChanged((MediatorLiveData<List<CommunityPostedItemViewModel>>) object, fieldId);
            case 2 :
                return onCountChanged((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onTypeChanged((MutableLiveData<CommunityListViewModel2.TabType>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(MutableLiveData<CommunityListViewModel2.LoadState2> LiveData, int fieldId) {
        // LiveData observers report with BR._all, so only that id marks the load-state bit. Any
        // other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(MediatorLiveData<List<CommunityPostedItemViewModel>> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(MutableLiveData<Integer> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTypeChanged(MutableLiveData<CommunityListViewModel2.TabType> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that lands during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every section below works from the same model even if setCommunity runs
        // meanwhile.
        CommunityListViewModel2 community = this.community;
        int progressVisibility;
        String subtitleTitle;
        String footerTitle;
        int tertiaryVisibility;
        String pageTitle;
        int sizeToVisibility;
        // 0x3f covers all six input bits. With none set, nothing is read and each value gets a
        // placeholder that the write steps below skip, because their masks are not hit either.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Load state is recomputed when its LiveData fired, the model was replaced or a full
            // refresh was asked for.
            long loadStateFlags = dirtyFlags & 0x31L;
            // Starts at 8, the value of View.GONE, and becomes VISIBLE below only when the list is
            // empty.
            sizeToVisibility = 8;
            if (loadStateFlags != 0) {
                LiveData<CommunityListViewModel2.LoadState2> loadState = null;
                if (community != null) {
                    loadState = community.getLoadState();
                }
                // Registering under id 0 moves the observer to the current model's LiveData.
                // Passing null when there is no model drops the old registration.
                updateLiveDataRegistration(0, loadState);
                // A null model, null LiveData or null value all compare unequal to Loading, so the
                // bar is GONE in those cases; only Loading shows it.
                boolean loading = (loadState != null ? loadState.getValue() : null)
                        == CommunityListViewModel2.LoadState2.Loading;
                if (loadStateFlags != 0) {
                    dirtyFlags |= loading ? 0x80L : 0x40L;
                }
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
            }
            long itemsFlags = dirtyFlags & 0x32L;
            if (itemsFlags != 0) {
                LiveData<List<CommunityPostedItemViewModel>> items = null;
                if (community != null) {
                    items = community.getItems();
                }
                updateLiveDataRegistration(1, items);
                List<CommunityPostedItemViewModel> itemsValue = null;
                if (items != null) {
                    itemsValue = items.getValue();
                }
                // A null LiveData or a null list counts as size 0. Example: a list of 3 gives
                // empty false, so the footer container stays GONE; an empty list makes it VISIBLE.
                boolean empty = (itemsValue != null ? itemsValue.size() : 0) == 0;
                if (itemsFlags != 0) {
                    dirtyFlags |= empty ? 0x800L : 0x400L;
                }
                // shown only while the list has no items
                if (empty) {
                    sizeToVisibility = View.VISIBLE;
                }
            } else {
                sizeToVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Integer> pageNumber = null;
                if (community != null) {
                    pageNumber = community.getPageNumber();
                }
                updateLiveDataRegistration(2, pageNumber);
                Integer pageNumberValue = pageNumber != null ? pageNumber.getValue() : null;
                // Formats the page string resource with the current page number as its argument.
                // Example: page 2 fills the format with 2; with no model the argument is null.
                pageTitle = titleText.getResources().getString(2131951895, pageNumberValue);
            } else {
                pageTitle = null;
            }
            long tabTypeFlags = dirtyFlags & 0x38L;
            if (tabTypeFlags != 0) {
                LiveData<CommunityListViewModel2.TabType> tabType = null;
                if (community != null) {
                    tabType = community.getTabType();
                }
                updateLiveDataRegistration(3, tabType);
                CommunityListViewModel2.TabType typeValue = null;
                if (tabType != null) {
                    typeValue = tabType.getValue();
                }
                // Comment selects the first resource of each pair below, while Thread and a null
                // value both select the second. Only Thread shows the tertiary button; any other
                // value makes it INVISIBLE, so it keeps its space in the layout.
                boolean typeComment = typeValue == CommunityListViewModel2.TabType.Comment;
                boolean typeThread = typeValue == CommunityListViewModel2.TabType.Thread;
                if (tabTypeFlags != 0) {
                    dirtyFlags |= typeComment ? 0x2200L : 0x1100L;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= typeThread ? 0x8000L : 0x4000L;
                }
                footerTitle = footerText.getResources().getString(typeComment ? 2131951889 : 2131951887);
                subtitleTitle = subtitleText.getResources().getString(typeComment ? 2131951890 : 2131951891);
                tertiaryVisibility = typeThread ? View.VISIBLE : View.INVISIBLE;
            } else {
                subtitleTitle = null;
                footerTitle = null;
                tertiaryVisibility = 0;
            }
        } else {
            subtitleTitle = null;
            progressVisibility = 0;
            footerTitle = null;
            tertiaryVisibility = 0;
            sizeToVisibility = 0;
            pageTitle = null;
        }
        // Each view is written only when its own input bits are set, so a change to one LiveData
        // leaves the other views untouched.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, pageTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTitle);
            TextViewBindingAdapter.setText(this.footerText, footerTitle);
            this.tertiaryButton.setVisibility(tertiaryVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.footerContainer.setVisibility(sizeToVisibility);
        }
    }
    @Override
    public void setCommunity(@Nullable CommunityListViewModel2 Community) {
        // 0x10 lies in every section mask, so the next pass re-fetches all four LiveData from the
        // new model and moves each registration to it.
        this.community = Community;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        // Announces the change to listeners of this binding. requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(91);
        super.requestRebind();
    }
}
