/*
 * Binds a community post card to a view model. It reads the thread held in the view model's
 * LiveData, works out whether the post is deleted and whether the user created it, then sets the
 * titleText and subtitle visibility, the subtitle text and color, and the footer's variables.
 * Setters and observer callbacks only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later snapshots and clears those bits under the lock and recomputes only the
 * values whose inputs changed. The footer binding is invalidated, checked for pending work, given
 * the lifecycle owner and executed together with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommunityCardBinding extends CommunityMenuBinding4  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 card view, 1 container, 2 subtitle, 3 titleText, and the footer
        // layout included in the container at slot 4. No views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The three arrays run in parallel: the include's layout name, the binding slot that
        // receives the included binding, and its layout resource.
        sIncludes.setIncludes(1, 
            new String[] {"item_common_community_card_footer"},
            new int[] {4},
            new int[] {2131558632});
        sViewsWithIds = null;
    }

    public CommunityCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a five-entry array by slot, which the private
        // constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommunityCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots: 0 for the footer binding and 1 for the
        // view model's LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (ProfileCheckBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.titleText.setTag(null);
        setContainedBinding(this.includedLayout);
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so the all-ones start value drops to just bit 0x8.
                // That bit sits inside both the 0xe and 0xc masks, so the next pass recomputes
                // every value, including the server time; the footer is invalidated the same way.
                mDirtyFlags = 0x8L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 91 is accepted, and it is the id setViewModel notifies on; any other id returns
        // false so the caller knows the variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((jp.co.valvilio.nba.screen.menu.community.CommunityPostedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.community.CommunityPostedItemViewModel ViewModel) {
        // Bit 0x4 is inside both masks, so a new model re-reads the data, server time and shared
        // view model on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the slot it was registered under: 0 for the footer, 1 for the
        // LiveData registered in executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCardFooter((ProfileCheckBinding) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<app.model.ThreadResponse.Thread>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardFooter(ProfileCheckBinding CardFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0xe and 0xc masks, so a footer change recomputes
                    // nothing on this card and reaches the footer only through executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<app.model.ThreadResponse.Thread> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is inside 0xe but not 0xc, so new thread data refreshes the card
                    // text and visibility but does not re-read the server time.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the footer's LiveData observers on the same lifecycle as this card's.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: bits set by a setter during this pass stay in
        // mDirtyFlags and trigger the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelSharedViewModelParentViewModelItems = null;
        java.util.Calendar viewModelServerTime = null;
        app.model.ThreadResponse.Thread ViewModelDataValue = null;
        jp.co.valvilio.nba.screen.menu.community.CommunityViewModel3 viewModelSharedViewModelParentViewModel = null;
        androidx.lifecycle.MutableLiveData<app.model.ThreadResponse.Thread> viewModelData = null;
        // Every read below is null-guarded, so a missing model, data, shared view model or parent
        // leaves the defaults: false, 0 and null.
        jp.co.valvilio.nba.screen.menu.community.CommunityPostedItemViewModel viewModel = mViewModel;
        jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel2 viewModelSharedViewModel = null;
        boolean isDeleted = false;
        boolean viewModelDataDispStatusEqualsItemStatusDELETED_BY_USER = false;
        boolean ViewModelDataIsCreatedUser = false;
        int titleVisibility = 0;
        int textVisibility = 0;
        int viewModelSubTitleColor = 0;
        int viewModelDataDispStatusInt0 = 0;
        java.lang.String _string = null;
        java.lang.String ViewModelDataTitle = null;

        if ((dirtyFlags & 0xeL) != 0) {

            // serverTime is re-read only when the model itself changed or everything was
            // invalidated, that is, bit 0x4 or 0x8.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverTime
                    viewModelServerTime = viewModel.getServerTime();
                }
            }

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                    // read viewModel.sharedViewModel
                    viewModelSharedViewModel = viewModel.getSharedViewModel();
                }
                // Called on each pass through this block so the observer follows whichever
                // LiveData the current model returns; its changes come back as slot 1 in
                // onFieldChange.
                updateLiveDataRegistration(1, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    ViewModelDataValue = viewModelData.getValue();
                }

                if (viewModelSharedViewModel != null) {
                    // read viewModel.sharedViewModel.parentViewModel
                    viewModelSharedViewModelParentViewModel = viewModelSharedViewModel.getParentViewModel();
                }

                // A null thread leaves dispStatus at 0, and that 0 is still compared with the
                // ItemStatus ordinals below.
                if (ViewModelDataValue != null) {
                    // read viewModel.data.getValue().getDispStatus()
                    viewModelDataDispStatusInt0 = ViewModelDataValue.getDispStatus();
                }

                if (viewModelSharedViewModelParentViewModel != null) {
                    // read viewModel.sharedViewModel.parentViewModel.items
                    viewModelSharedViewModelParentViewModelItems = viewModelSharedViewModelParentViewModel.getItems();
                }

                // read viewModel.data.getValue().getDispStatus() == app.nba.model.ItemStatus.DELETED_BY_USER.ordinal()
                viewModelDataDispStatusEqualsItemStatusDELETED_BY_USER = (viewModelDataDispStatusInt0) == (app.nba.model.ItemStatus.DELETED_BY_USER.ordinal());
            // These bits exist only in the local copy and select which dependent values to compute
            // later in this pass: 0x2000 for deleted by the user, 0x1000 otherwise.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelDataDispStatusEqualsItemStatusDELETED_BY_USER) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // isCreatedUserIn receives the parent's item list, which is null when any link in
                // the shared view model chain is null.
                if (ViewModelDataValue != null) {
                    // read viewModel.data.getValue().isCreatedUserIn(viewModel.sharedViewModel.parentViewModel.items)
                    ViewModelDataIsCreatedUser = ViewModelDataValue.isCreatedUserIn(viewModelSharedViewModelParentViewModelItems);
                }
            // 0xa0 when the user created the thread, 0x50 when not; only 0x10, which comes from
            // 0x50, is tested later, to decide whether the title must be read.
            if((dirtyFlags & 0xeL) != 0) {
                if(ViewModelDataIsCreatedUser) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // The color resource is chosen by ownership and resolved against the subtitle
                // view.
                viewModelSubTitleColor = ViewDataBinding.getColorFromResource(subtitleText, ViewModelDataIsCreatedUser ? 2131099885 : 2131100648);
        }
        // 0x10 is set only when the thread was not created by the user, which is the only case
        // where the titleText is shown as subtitle text.
        if ((dirtyFlags & 0x10L) != 0) {
                if (ViewModelDataValue != null) {
                    // read viewModel.data.getValue().getTitle()
                    ViewModelDataTitle = ViewModelDataValue.getTitle();
                }
        }
        // Inspection status is checked only when the user-deletion test failed. For example, a
        // DELETED_BY_USER status sets 0x2000, skips this check, and isDeleted becomes true below.
        // A DELETED_BY_INSPECTION status sets 0x1000 and makes isDeleted true here.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read viewModel.data.getValue().getDispStatus() == app.nba.model.ItemStatus.DELETED_BY_INSPECTION.ordinal()
            isDeleted = (viewModelDataDispStatusInt0) == (app.nba.model.ItemStatus.DELETED_BY_INSPECTION.ordinal());
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // a post created by the user shows a fixed resource text instead of its titleText
            _string = ViewModelDataIsCreatedUser ? subtitleText.getResources().getString(2131951924) : ViewModelDataTitle;
            if (viewModelDataDispStatusEqualsItemStatusDELETED_BY_USER) {
                isDeleted = true;
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(isDeleted) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }
            }
            // A deleted post shows the titleText view and hides the subtitle. Otherwise the reverse
            // holds.
            textVisibility = (isDeleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            titleVisibility = (isDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The footer gets the ownership result as its maleFlag and the whole thread, possibly
            // null, as its profileModel.
            this.titleText.setVisibility(titleVisibility);
            this.includedLayout.setMaleFlag(ViewModelDataIsCreatedUser);
            this.includedLayout.setProfileModel(ViewModelDataValue);
            TextViewBindingAdapter.setText(this.subtitleText, _string);
            this.subtitleText.setTextColor(viewModelSubTitleColor);
            this.subtitleText.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.includedLayout.setBirthday(viewModelServerTime);
        }
        // Runs after the footer's variables are set above, so its own pending bindings apply in
        // this same pass.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedLayout
        flag 1 (0x2L): viewModel.data
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flags 4-7 (0x10L-0x80L): viewModel.data.getValue().isCreatedUserIn(viewModel.sharedViewModel.parentViewModel.items)
        flags 8-11 (0x100L-0x800L): deleted by the user or by inspection
        flags 12-13 (0x1000L-0x2000L): viewModel.data.getValue().getDispStatus() == app.nba.model.ItemStatus.DELETED_BY_USER.ordinal()
    flag mapping end*/
}
