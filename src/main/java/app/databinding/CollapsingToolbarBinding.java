/*
 * Binds a collapsing player-profile header to a PlayerInfoViewModel2 and an expanded flag. A dirty
 * bit mask records which inputs changed since the last pass. Setters and the LiveData change
 * callbacks set bits in the mask under the instance lock and request a rebind. executeBindings
 * then takes and clears the mask, re-reads only the inputs whose bits are set, and pushes text,
 * image URLs, checked state and visibility into the views. The state and player-data LiveData are
 * observed as local fields 0 and 1, so their updates return through onFieldChange, and a click on
 * the container is forwarded to the checkbox.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.binding.ImageBindingAdaptersKt;
import app.binding.ViewBindingsKt;
import app.items.PlayerInfoViewModel2;
import app.model.PlayerProfileResponse;
import app.model.TeamDetailResponse;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public class CollapsingToolbarBinding extends CollapsingHeaderBinding implements OnClickListener.Listener {

    /**
     * No included layouts are merged into this layout, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to the slots of the bindings array that mapBindings fills; slots 14 to 24
        // are found by id, and the lower slots hold views that the constructor later clears the
        // tag of.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 14);
        sViewsWithIds.put(R.id.collapsing, 15);
        sViewsWithIds.put(R.id.guideline, 16);
        sViewsWithIds.put(R.id.divider, 17);
        sViewsWithIds.put(R.id.awayDivider, 18);
        sViewsWithIds.put(R.id.homeDivider, 19);
        sViewsWithIds.put(R.id.awayBadge, 20);
        sViewsWithIds.put(R.id.tabs, 21);
        sViewsWithIds.put(R.id.profile, 22);
        sViewsWithIds.put(R.id.pager, 23);
        sViewsWithIds.put(R.id.tabbar, 24);
    }

    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final ImageView badgeView;
    @NonNull
    private final ImageView backgroundView;
    @NonNull
    private final TextView titleView;
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts at -1 (every bit set), so everything counts as pending until invalidateAll narrows
     * it; bits 0x1 to 0x10 follow the flag mapping at the end of the class, and 0x20 to 0x100 are
     * set only inside executeBindings to record which conditional branch ran.
     */
    private long dirtyFlags = -1;

    public CollapsingToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 covers slots 0 to 24, the highest index used by sViewsWithIds and the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CollapsingToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two LiveData slots (0 for
        // state, 1 for playerData) used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[14]
                , (MediaRouteButton) bindings[22]
                , (Toolbar) bindings[20]
                , (FrameLayout) bindings[9]
                , (BounceCheckbox) bindings[10]
                , (View) bindings[18]
                , (View) bindings[19]
                , (Space) bindings[17]
                , (ViewPager2) bindings[24]
                , (TabLayout) bindings[23]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (CollapsingToolbarLayout) bindings[15]
                , (FrameLayout) bindings[11]
                , (ImageView) bindings[21]
                , (Guideline) bindings[16]
        );
        // The tags were only needed for mapBindings to locate these views; once the views are held
        // in fields, the tags are reset to null.
        this.container.setTag(null);
        this.checkbox.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarView = (ImageView) bindings[12];
        this.avatarView.setTag(null);
        this.badgeView = (ImageView) bindings[2];
        this.badgeView.setTag(null);
        this.backgroundView = (ImageView) bindings[3];
        this.backgroundView.setTag(null);
        this.titleView = (TextView) bindings[13];
        this.titleView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.counterText.setTag(null);
        this.labelText.setTag(null);
        this.captionText.setTag(null);
        this.overlay.setTag(null);
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // This must come after every field above is assigned, because the first pass touches all
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 is part of every mask tested in executeBindings (0x14,
            // 0x19, 0x1a, 0x10), so this one bit reruns every group, including installing the
            // click handler.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a rebind is due; the lock pairs with the setters, which update the
        // mask on the caller's thread.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 32 and 91 are the same ones that setExpanded and setViewModel pass to
        // notifyPropertyChanged; any other id returns false so the caller knows the variable is
        // not part of this layout, and a value of the wrong type fails the cast.
        if (32 == variableId) {
            setExpanded((Boolean) variable);
        } else if (91 == variableId) {
            setViewModel((PlayerInfoViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        // The field is written before the bit is set, so the pass sees the new value; bit 0x4
        // drives the 0x14 group, which covers the visibility of the avatar, title and overlay.
        this.expanded = Expanded;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PlayerInfoViewModel2 ViewModel) {
        // Bit 0x8 is in both the 0x19 and 0x1a masks, so a new view model causes both its state
        // and its player data to be re-read and both LiveData registrations to move.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeStateData((MutableLiveData) object, fieldId);
            case 1:
                return onChangeItemData((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateData(MutableLiveData<PlayerInfoViewModel2.PlayerInfoState> Data, int fieldId) {
        // LiveData reports only whole-value changes (BR._all), so every posted state sets bit 0x1
        // and reruns the 0x19 group.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemData(MutableLiveData<PlayerInfoViewModel2.PlayerInfoData> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean expanded = this.expanded;
        boolean androidDatabindingViewDataBindingSafeUnboxExpanded0 = false;
        int contentLayoutVISIBLEContentLayoutINVISIBLE = 0;
        PlayerInfoViewModel2 viewModel = this.viewModel;

        int contentLayoutViewModelStateTypeIsLoadedStateContentLayoutINVISIBLEContentLayoutVISIBLE = 0;
        LiveData viewModelStateData = null;
        PlayerInfoViewModel2.PlayerInfoState viewModelStateDataGetValue = null;
        boolean viewModelStateTypeIsLoadedState = false;
        LiveData viewModelPlayerData = null;
        PlayerInfoViewModel2.PlayerInfoData viewModelPlayerDataGetValue = null;
        boolean isFavorite = false;
        int playerInfoFavoriteFlg = 0;
        PlayerProfileResponse.PlayerProfile playerInfo = null;
        TeamDetailResponse.TeamDetail teamInfo = null;
        String playerInfoStringTeamLogoUrl = null;
        String playerInfoGetPosition = null;
        String playerInfoStringTeamAbbr = null;
        String stringLocalizedFullName = null;
        String playerInfoGetJerseyNumber = null;
        String stringFormat = null;
        String stringFormat0 = null;
        String playerInfoStringHeadShotUrl = null;

        // Covers a change to expanded or a full invalidate; safeUnbox turns a null Boolean into
        // false, so an unset expanded hides the views (INVISIBLE).
        if ((dirtyFlags & 0x14L) != 0) {

            // read expanded
            androidDatabindingViewDataBindingSafeUnboxExpanded0 = ViewDataBinding.safeUnbox(expanded);
            // The branch taken is recorded as bit 0x40 for true or 0x20 for false.
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidDatabindingViewDataBindingSafeUnboxExpanded0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read expanded ? View.VISIBLE : View.INVISIBLE
            contentLayoutVISIBLEContentLayoutINVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxExpanded0) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Covers a changed state, a replaced view model or a full invalidate; with a null view
        // model the LiveData stays null and the content layout ends up INVISIBLE.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
                // read viewModel.state
                viewModelStateData = viewModel.getState();
            }
            // Passing null removes any earlier registration in slot 0, so a previous view model's
            // state updates stop reaching this binding.
            updateLiveDataRegistration(0, viewModelStateData);


            // getValue may be null before any value is set; instanceof on null is false, so that
            // case is treated like any state other than LoadedState.
            if (viewModelStateData != null) {
                // read viewModel.state.value
                viewModelStateDataGetValue = (PlayerInfoViewModel2.PlayerInfoState) viewModelStateData.getValue();
            }


            // read viewModel.state.value instanceof PlayerInfoState.LoadedState
            viewModelStateTypeIsLoadedState = viewModelStateDataGetValue instanceof PlayerInfoViewModel2.PlayerInfoState.LoadedState;
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelStateTypeIsLoadedState) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read viewModel.state.value instanceof PlayerInfoState.LoadedState ? View.VISIBLE : View.INVISIBLE
            contentLayoutViewModelStateTypeIsLoadedStateContentLayoutINVISIBLEContentLayoutVISIBLE = ((viewModelStateTypeIsLoadedState) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Covers changed player data, a replaced view model or a full invalidate; every value
        // below starts as null, false or 0, so a missing view model, value, playerInfo or teamInfo
        // clears the views it feeds.
        if ((dirtyFlags & 0x1aL) != 0) {

            if (viewModel != null) {
                // read viewModel.playerData
                viewModelPlayerData = viewModel.getPlayerData();
            }
            updateLiveDataRegistration(1, viewModelPlayerData);


            if (viewModelPlayerData != null) {
                // read viewModel.playerData.value
                viewModelPlayerDataGetValue = (PlayerInfoViewModel2.PlayerInfoData) viewModelPlayerData.getValue();
            }
            if (viewModelPlayerDataGetValue != null) {
                // read viewModel.playerData.value.playerInfo
                playerInfo = viewModelPlayerDataGetValue.getPlayerInfo();
                // read viewModel.playerData.value.teamInfo
                teamInfo = viewModelPlayerDataGetValue.getTeamInfo();
            }
            // The name parts are scoped to this block because they only feed the two formatted
            // strings.
            String playerInfoStringLastName = null;
            String playerInfoStringFirstNameJp = null;
            String playerInfoStringLastNameJp = null;
            String playerInfoStringFirstName = null;
            if (playerInfo != null) {
                // read viewModel.playerData.value.playerInfo.position
                playerInfoGetPosition = playerInfo.getPosition();
                // read viewModel.playerData.value.playerInfo.favoriteFlg
                playerInfoFavoriteFlg = playerInfo.getFavoriteFlg();
                // read viewModel.playerData.value.playerInfo.lastName
                playerInfoStringLastName = playerInfo.getLastName();
                // read viewModel.playerData.value.playerInfo.jerseyNumber
                playerInfoGetJerseyNumber = playerInfo.getJerseyNumber();
                // read viewModel.playerData.value.playerInfo.firstNameJp
                playerInfoStringFirstNameJp = playerInfo.getFirstNameJp();
                // read viewModel.playerData.value.playerInfo.headShotUrl
                playerInfoStringHeadShotUrl = playerInfo.getHeadShotUrl();
                // read viewModel.playerData.value.playerInfo.lastNameJp
                playerInfoStringLastNameJp = playerInfo.getLastNameJp();
                // read viewModel.playerData.value.playerInfo.firstName
                playerInfoStringFirstName = playerInfo.getFirstName();
                // read viewModel.playerData.value.playerInfo.localizedFullName
                stringLocalizedFullName = playerInfo.getLocalizedFullName();
            }
            if (teamInfo != null) {
                // read viewModel.playerData.value.teamInfo.teamLogoUrl
                playerInfoStringTeamLogoUrl = teamInfo.getTeamLogoUrl();
                // read viewModel.playerData.value.teamInfo.teamAbbr
                playerInfoStringTeamAbbr = teamInfo.getTeamAbbr();
            }

            // Only a flag of exactly 1 checks the box; 0, 2, or a missing playerInfo (which leaves
            // the default 0) leaves it unchecked.
            isFavorite = playerInfoFavoriteFlg == 1;

            // Both strings use the same two-argument format resource; the counter text gets the Jp
            // first and last name, and the subtitle gets the plain first and last name.
            stringFormat0 = counterText.getResources().getString(2131952618, playerInfoStringFirstNameJp, playerInfoStringLastNameJp);
            stringFormat = subtitleText.getResources().getString(2131952618, playerInfoStringFirstName, playerInfoStringLastName);
        }
        // Only bit 0x10 reinstalls the container's handler; the listener object never changes, so
        // passes caused by data changes skip this.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewBindingsKt.setOnClick(this.container, this.clickListener);
        }
        // Uses the same 0x1a mask as the reads, so the setters run only when the locals were
        // recomputed; on other passes the locals still hold their empty defaults and would wipe
        // the views.
        if ((dirtyFlags & 0x1aL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkbox, isFavorite);
            // avatarView and backgroundView both receive the team logo URL, and badgeView receives
            // the headshot URL.
            ImageBindingAdaptersKt.loadUrl(this.avatarView, playerInfoStringTeamLogoUrl);
            TextViewBindingAdapter.setText(this.titleView, stringLocalizedFullName);
            ImageBindingAdaptersKt.loadUrl(this.badgeView, playerInfoStringHeadShotUrl);
            ImageBindingAdaptersKt.loadUrl(this.backgroundView, playerInfoStringTeamLogoUrl);
            TextViewBindingAdapter.setText(this.titleText, playerInfoGetJerseyNumber);
            TextViewBindingAdapter.setText(this.subtitleText, stringFormat);
            TextViewBindingAdapter.setText(this.counterText, stringFormat0);
            TextViewBindingAdapter.setText(this.labelText, playerInfoGetPosition);
            TextViewBindingAdapter.setText(this.captionText, playerInfoStringTeamAbbr);
        }
        // Applies the visibility computed in the 0x19 block: VISIBLE only for LoadedState.
        if ((dirtyFlags & 0x19L) != 0) {

            this.contentLayout.setVisibility(contentLayoutViewModelStateTypeIsLoadedStateContentLayoutINVISIBLEContentLayoutVISIBLE);
        }
        // These three views share one visibility, so they show and hide together as expanded
        // changes.
        if ((dirtyFlags & 0x14L) != 0) {

            this.avatarView.setVisibility(contentLayoutVISIBLEContentLayoutINVISIBLE);
            this.titleView.setVisibility(contentLayoutVISIBLEContentLayoutINVISIBLE);
            this.overlay.setVisibility(contentLayoutVISIBLEContentLayoutINVISIBLE);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BounceCheckbox viewModel2 = this.checkbox;
        // viewModel2 != null
        boolean viewModel2JavaLangObjectNull = false;
        // viewModel2 != null
        viewModel2JavaLangObjectNull = (viewModel2) != (null);
        // A click on the container runs the checkbox's own click handling; the field is read into
        // a local first and checked for null.
        if (viewModel2JavaLangObjectNull) {


            viewModel2.performClick();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel.playerData
        flag 2 (0x4L): expanded
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
