/*
 * Binds the standings screen, which has four moving parts: a switch, title and subtitle labels
 * whose visibility follows the selected tab, and two included banners. Each banner is shown only
 * when its remote-config link is present and flagged visible. Data enters through setState
 * (variable 91) and through the state's selected-tab LiveData, which is observed as local field 1.
 * Changes set bits in mDirtyFlags under a lock. executeBindings later reads and clears those bits,
 * recomputes only the visibilities whose input bits are set, and then runs both banner bindings.
 * Flipping the switch passes a tab to the state's selectTab.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.ranking.StandingsFragment;
import app.ranking.StandingsViewModel2;
import app.remoteconfig.RemoteConfigHelper;

public class StandingsBindingImpl extends StandingsBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: root 0, switch 1, title 2, subtitle 3, banner container 4, playoffs banner
        // 5, cup banner 6, guideline 7, pager 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both banners are included inside the LinearLayout in slot 4; banner_playoffs goes to
        // slot 5 and banner_nba_cup to slot 6.
        sIncludes.setIncludes(4,
                new String[] {"banner_playoffs", "banner_nba_cup"},
                new int[] {5, 6},
                new int[] {R.layout.banner_playoffs,
                        R.layout.banner_nba_cup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback13;

    /**
     * Bits 0x1, 0x2 and 0x4 track the cup banner, the selected-tab LiveData and the playoffs
     * banner. Bit 0x8 marks a new state and 0x10 a full invalidation. Starting all-ones keeps the
     * binding pending until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public StandingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StandingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: 0 for the cup banner, 1 for the selected-tab LiveData
        // and 2 for the playoffs banner.
        super(bindingComponent, root, 3,
                (LinearLayout) bindings[4],
                (AbstractThreeImageBinding) bindings[6],
                (ImageTripleBinding) bindings[5],
                (Guideline) bindings[7],
                (ViewPager2) bindings[8],
                (SwitchCompat) bindings[1]);
        this.container.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.footer);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // Id 1 comes back as sourceId, which the callback does not check because this is the only
        // listener.
        mCallback13 = new OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included banner also counts as pending for this binding.
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 is bit 0x10. It is contained in each mask executeBindings tests (0x18, 0x1a,
                // 0x10), so on its own it recomputes every visibility and reattaches the switch
                // listener.
                mDirtyFlags = 16L;
        }
        // The included banners are invalidated as well, so a full rebind reaches them too.
        footer.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to dirty bits 0x1 (cup banner), 0x2 (tab LiveData) and 0x4 (playoffs
        // banner). Bits 0x1 and 0x4 are in none of the masks executeBindings tests, so a banner
        // change only leads to the banner bindings running at the end of the pass.
        switch (localFieldId) {
            case 0 :
                return onChangeBannerNbaCup((AbstractThreeImageBinding) object, fieldId);
            case 2 :
                return onChangeBannerPlayoffs((ImageTripleBinding) object, fieldId);
            case 1 :
                return onChangeMode((MutableLiveData<StandingsFragment.StandingsTab>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerNbaCup(AbstractThreeImageBinding BannerNbaCup, int fieldId) {
        // Only a whole-object change (BR._all) is recorded; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBannerPlayoffs(ImageTripleBinding BannerPlayoffs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMode(MutableLiveData<StandingsFragment.StandingsTab> Mode, int fieldId) {
        // A new selected-tab value arrives as a whole-object change and sets 0x2. That bit lies in
        // mask 0x1a but not 0x18, so the title and subtitle are recomputed and the banners are
        // not.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both banners get the same owner, and this binding needs it too so the selected-tab
        // LiveData registered in executeBindings is observed within that lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 91 selects the state variable; any other id returns false.
        if (91 == variableId) {
            setState((StandingsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable StandingsViewModel2 State) {
        this.mState = State;
        synchronized(this) {
            // 0x8 lies in both 0x18 and 0x1a, so a new state recomputes the banner visibilities
            // and re-reads the selected tab.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock; bits set while this pass runs stay for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StandingsViewModel2 state = mState;
        int footerVisibility;
        int titleVisibility;
        int subtitleVisibility;
        int headerVisibility;

        // Mask 0x1a covers invalidation, a new state and a tab change, and any of them re-reads
        // the selected tab. The banner visibilities are recomputed only under the narrower mask
        // 0x18.
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                // Both links stay null when there is no state.
                RemoteConfigHelper.InSeasonTournamentBracket cupLink = null;
                RemoteConfigHelper.TextPlayoffBracket playoffsLink = null;

                if (state != null) {
                    // read state.cupLink
                    cupLink = state.getCupLink();
                    // read state.playoffsLink
                    playoffsLink = state.getPlayoffsLink();
                }
                // read (state.cupLink != null) ? (state.cupLink.isDataBracketVisible) : (false)
                boolean cupLinkVisible = cupLink != null ? cupLink.isDataBracketVisible() : false;
                // read (state.playoffsLink != null) ? (state.playoffsLink.isShowDataBracket) : (false)
                boolean playoffsLinkVisible = playoffsLink != null ? playoffsLink.isShowDataBracket() : false;
                // Both flags are false when the state or its link is missing; for example, a null
                // state gives headerShown false and a GONE header.
                boolean headerShown = ViewDataBinding.safeUnbox(cupLinkVisible);
                boolean footerShown = ViewDataBinding.safeUnbox(playoffsLinkVisible);
            // The bits 0x20 to 0x100 added here only record which branch was taken, in the local
            // copy; they are never stored back into mDirtyFlags.
            if((dirtyFlags & 0x18L) != 0) {
                if(headerShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(footerShown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // GONE rather than INVISIBLE takes a hidden banner out of the layout.
                headerVisibility = headerShown ? View.VISIBLE : View.GONE;
                footerVisibility = footerShown ? View.VISIBLE : View.GONE;
            } else {
                // These values cover a pass where only the tab changed; they are never applied,
                // because banner visibility is set only under mask 0x18.
                footerVisibility = 0;
                headerVisibility = 0;
            }

            LiveData<StandingsFragment.StandingsTab> stateMode = null;
            if (state != null) {
                // read state.Mode
                stateMode = state.getSelectedTab();
            }
            // Moves the observation in local field 1 to the current LiveData, or drops it when
            // that is null, so replacing the state also replaces what is observed.
            updateLiveDataRegistration(1, stateMode);

            StandingsFragment.StandingsTab stateModeValue = null;
            if (stateMode != null) {
                // read Mode.getValue()
                stateModeValue = stateMode.getValue();
            }

            // A null state, LiveData or value makes both false, so both labels become INVISIBLE;
            // with Division, the title is VISIBLE and the subtitle INVISIBLE.
            boolean isConference = stateModeValue == StandingsFragment.StandingsTab.Conference;
            boolean isDivision = stateModeValue == StandingsFragment.StandingsTab.Division;
            // The bits 0x200 to 0x1000 likewise only record the branch in the local copy.
            if((dirtyFlags & 0x1aL) != 0) {
                if(isConference) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(isDivision) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // INVISIBLE, unlike the banners' GONE, keeps the labels' space reserved, so switching
            // tabs does not shift the layout.
            titleVisibility = isDivision ? View.VISIBLE : View.INVISIBLE;
            subtitleVisibility = isConference ? View.VISIBLE : View.INVISIBLE;
        } else {
            // 0 equals View.VISIBLE, but these values are never applied, because the setVisibility
            // calls below are guarded by the same masks.
            titleVisibility = 0;
            footerVisibility = 0;
            headerVisibility = 0;
            subtitleVisibility = 0;
        }

        // Banner visibility is written only when invalidation or a new state (0x18) is dirty.
        if ((dirtyFlags & 0x18L) != 0) {
            this.header.getRoot().setVisibility(headerVisibility);
            this.footer.getRoot().setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.titleView.setVisibility(titleVisibility);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        // The switch listener is set only on a full invalidation, so it is attached after
        // construction and again after any invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.toggle, mCallback13, null);
        }
        // The included banners run their pending bindings after this binding's own view updates.
        executeBindingsOn(footer);
        executeBindingsOn(header);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        boolean stateJavaLangObjectNull = false;
        // Read once into a local; with no state, the switch change is ignored.
        StandingsViewModel2 state = mState;
        // checked selects Division, unchecked selects Conference
        StandingsFragment.StandingsTab selectedTab = null;

        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {
            // executeBindings never sets the switch's checked state, so this call is the only link
            // between the switch and the selected tab.
            selectedTab = callbackArg_1 ? StandingsFragment.StandingsTab.Division : StandingsFragment.StandingsTab.Conference;

            state.selectTab(selectedTab);
        }
    }
}
