/*
 * Binds a team detail header: a TeamViewModel supplies two LiveData sources, team details and
 * screen state, whose values fill the titles, logos, favorite checkbox and the visibility of the
 * progress and content views. A separate Boolean loading flag toggles three more views. Setters
 * and LiveData observers set bits in mDirtyFlags (0x1 team details, 0x2 state, 0x4 included tabs,
 * 0x8 loading, 0x10 view model, 0x20 full refresh) and request a rebind. executeBindings snapshots
 * and clears those bits, recomputes only the affected values and finally runs the included tabs
 * binding. Two click callbacks route through _internalCallbackOnClick by source id, and lifecycle
 * owner, invalidation and pending checks are all forwarded to the tabs binding.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdaptersKt;
import app.binding.ViewBindingsKt;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import app.model.TeamDetailResponse;
import app.team.TeamViewModel;

public class MatchHeaderBindingImpl extends ToolbarPagerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor with source id 2 and bound to the content frame; clicking the
     * frame forwards a click to the favorite checkbox.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Built with source id 1 and bound to the retry button; clicking it calls openThreadDetail on
     * the current view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final ProgressBar mboundView12;
    @NonNull
    private final ConstraintLayout mboundView2;
    @NonNull
    private final ImageView mboundView3;

    static {
        // Twenty-one view slots: slot 13, inside the app bar in slot 1, holds the included tab
        // layout, and slots 14 to 20 are views found by id rather than by binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, new String[]{"team_detail_tab"},
                new int[]{13}, new int[]{R.layout.team_detail_tab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.toolbar_layout, 15);
        sViewsWithIds.put(R.id.tab_panel, 16);
        sViewsWithIds.put(R.id.appbar_tabs, 17);
        sViewsWithIds.put(R.id.logo, 18);
        sViewsWithIds.put(R.id.chromecast_button, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
    }

    // variables
    private long mDirtyFlags = -1L;

    public MatchHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private MatchHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: slot 0 is the team details LiveData, slot
        // 1 the state LiveData and slot 2 the tabs binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.Button) bindings[6]
                , (androidx.mediarouter.app.MediaRouteButton) bindings[19]
                , (androidx.appcompat.widget.Toolbar) bindings[17]
                , (android.widget.FrameLayout) bindings[7]
                , (jp.co.valvilio.nba.screen.view.BounceCheckbox) bindings[8]
                , (androidx.viewpager2.widget.ViewPager2) bindings[20]
                , (TabsBinding) bindings[13]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.ImageView) bindings[18]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
        );
        this.appBar.setTag(null);
        this.retryButton.setTag(null);
        this.contentFrame.setTag(null);
        this.favoriteCheckbox.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers the included tabs binding as a child, so its changes come back through local
        // field 2.
        setContainedBinding(this.tabsInclude);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the included tabs binding has any, even when this binding's own
        // flags are clear.
        if (tabsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit. Every block in executeBindings tests a mask that
            // contains 0x20, so all views are refreshed, including the click listeners, which are
            // bound only under 0x20.
            mDirtyFlags = 32L;
        }
        tabsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the tabs binding observe its own LiveData under the same
        // lifecycle.
        tabsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registrations made in executeBindings (0 and 1) and the
        // contained tabs binding (2); any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeInfo((MutableLiveData<TeamDetailResponse.TeamDetail>) object, fieldId);
            case 1:
                return onChangeState((MutableLiveData<TeamViewModel.State>) object, fieldId);
            case 2:
                return onChangeTabs(
                        (TabsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(MutableLiveData<TeamViewModel.State> object, int fieldId) {
        // Only a change reported with field id 0 sets the state bit; any other field id returns
        // false and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfo(MutableLiveData<TeamDetailResponse.TeamDetail> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabs(TabsBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean selected) {
        this.mLoading = selected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 32: variable id of "loading"
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TeamViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 91: variable id of "viewModel"
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        TeamViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        int loadingVisibility = 0;
        String teamLogoUrl = null;
        String localizedTitle = null;
        String titleTextValue = null;
        String transitTextValue = null;
        boolean favorite = false;
        int progressVisibility = 0;
        int contentVisibility = 0;

        // Mask 0x28 means loading or full refresh. A null Boolean unboxes to false, so the three
        // loading views default to INVISIBLE, which keeps their space in the layout.
        if ((dirtyFlags & 0x28L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x28L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLoading) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // read safeUnbox(loading) ? View.VISIBLE : View.INVISIBLE
            loadingVisibility = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // Team details are re-read when the details LiveData fired (0x1), the view model was
            // replaced (0x10) or a full refresh was requested (0x20).
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<TeamDetailResponse.TeamDetail> info = null;
                TeamDetailResponse.TeamDetail viewModelInfoValue = null;
                String primaryLabel = null;
                String primaryValue = null;
                String secondaryLabel = null;
                String secondaryValue = null;
                int favoriteStatus = 0;

                // read viewModel.info
                if (viewModel != null) {
                    info = viewModel.getThreadListLiveData();
                }
                // Re-registers slot 0 on every pass, so the LiveData of a newly set view model is
                // the one observed. Its later changes come back through onFieldChange case 0 and
                // set bit 0x1.
                updateLiveDataRegistration(0, info);
                // read viewModel.info.getValue()
                if (info != null) {
                    viewModelInfoValue = info.getValue();
                }
                // With no details, every string stays null and favoriteStatus stays 0, so the
                // checkbox is unchecked and both formatted texts receive null arguments.
                if (viewModelInfoValue != null) {
                    primaryValue = viewModelInfoValue.getLocalizedTeamName();
                    localizedTitle = viewModelInfoValue.getLocalizedTeamName();
                    primaryLabel = viewModelInfoValue.getLocalizedCity();
                    teamLogoUrl = viewModelInfoValue.getTeamLogoUrl();
                    secondaryValue = viewModelInfoValue.getDivision();
                    favoriteStatus = viewModelInfoValue.getFavoriteFlg();
                    secondaryLabel = viewModelInfoValue.getConference();
                }
                // Both header lines use the same two-argument format resource: the title gets city
                // then team name, and the subtitle gets conference then division.
                titleTextValue = this.titleText.getResources().getString(2131952995, primaryLabel, primaryValue);
                // Only a flag equal to 1 checks the box; 0 or any other value leaves it unchecked.
                favorite = favoriteStatus == 1;
                transitTextValue = this.subtitleText.getResources().getString(2131952995, secondaryLabel, secondaryValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<TeamViewModel.State> state = null;
                TeamViewModel.State stateValue = null;

                // read viewModel.state
                if (viewModel != null) {
                    state = viewModel.getStateLiveData();
                }
                updateLiveDataRegistration(1, state);
                // read viewModel.state.getValue()
                if (state != null) {
                    stateValue = state.getValue();
                }
                // instanceof is false for null, so before any state arrives the progress bar is
                // GONE and the content panel is INVISIBLE.
                boolean isLoadingState = stateValue instanceof TeamViewModel.State.LoadingState;
                boolean isSuccessState = stateValue instanceof TeamViewModel.State.SuccessState;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (isLoadingState) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (isSuccessState) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.state is LoadingState ? View.VISIBLE : View.GONE
                progressVisibility = ((isLoadingState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state is SuccessState ? View.VISIBLE : View.INVISIBLE
                contentVisibility = ((isSuccessState) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        // Click listeners are attached only on a full refresh, since the callback objects never
        // change after construction.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingsKt.bindOnClick(this.retryButton, mCallback2);
            ViewBindingsKt.bindOnClick(this.contentFrame, mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The same logo URL feeds two image views, and the unformatted team name goes to
            // mboundView11 alongside the formatted title.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.favoriteCheckbox, favorite);
            ImageBindingAdaptersKt.loadUrl(this.mboundView10, teamLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, localizedTitle);
            ImageBindingAdaptersKt.loadUrl(this.mboundView3, teamLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, transitTextValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The logo, name and pager share the loading visibility. For example, setLoading(true)
            // sets only 0x8, so only this block and the unboxing block run.
            this.mboundView10.setVisibility(loadingVisibility);
            this.mboundView11.setVisibility(loadingVisibility);
            this.pager.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView12.setVisibility(progressVisibility);
            this.mboundView2.setVisibility(contentVisibility);
        }
        // Runs the included tabs binding last, after this binding's own views are updated, whether
        // or not any local bit was set.
        executeBindingsOn(tabsInclude);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else if (91 == variableId) {
            setViewModel((TeamViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                TeamViewModel viewModel = mViewModel;
                // The view model is read once into a local, so a concurrent setViewModel cannot
                // swap it between the null check and the call; with no view model the click does
                // nothing.
                if (viewModel != null) {
                    viewModel.openThreadDetail(this.retryButton);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                BounceCheckbox favoriteCheckbox = this.favoriteCheckbox;
                if (favoriteCheckbox != null) {
                    // Forwards the tap to the checkbox, so its own click handling runs as if the
                    // user had touched it directly.
                    favoriteCheckbox.performClick();
                }
                break;
            }
        }
    }
}
