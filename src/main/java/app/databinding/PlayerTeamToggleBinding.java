/*
 * Concrete binding for a stats screen with a pager and a player/team switch: it observes five
 * LiveData values of a StatsViewModel (UI state, category detail, type filter, team name and
 * season type) and maps them onto label visibility, the switch, two text views and a loading
 * layout. Each source sets its own dirtyFlags bit (1, 2, 4, 8, 16), setViewModel sets 32 and
 * invalidateAll 64, and executeBindings tests sums of these bits so each view is touched only when
 * one of its inputs changed. Toggling the switch writes the new role back through setTypeFilter,
 * and that LiveData change returns as bit 4 to update the labels.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.TextViewBindingKt;
import app.ranking.DataStatsFragment;
import app.ranking.DetailItemData;
import app.ranking.StatsViewModel;
import app.nba.model.SeasonType;
import jp.co.valvilio.nba.R;

public class PlayerTeamToggleBinding extends ViewPagerBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 10 are views found by id; slots 1 to 6 are found through layout binding tags and
     * slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.current_guideline, 7);
        sViewsWithIds.put(R.id.first_layout, 8);
        sViewsWithIds.put(R.id.second_layout, 9);
        sViewsWithIds.put(R.id.pager_view, 10);
    }

    /**
     * The -1 is overwritten with 64 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final TextView secondText;
    @NonNull
    private final TextView thirdText;
    @NonNull
    private final TextView fourthText;
    @NonNull
    private final ConstraintLayout contentLayout2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener checkListener;

    public PlayerTeamToggleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PlayerTeamToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the number of LiveData observer slots, 0 through 4, used in
        // executeBindings.
        super(bindingComponent, root, 5, (Guideline) bindings[7], (ViewPager2) bindings[10], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[9], (SwitchCompat) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[2];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[3];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[4];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[5];
        this.fourthText.setTag(null);
        this.contentLayout2 = (ConstraintLayout) bindings[6];
        this.contentLayout2.setTag(null);
        // Clearing the binding tags after mapping keeps them from lingering as view tags.
        this.switchToggle.setTag(null);
        this.setRootTag(root);
        // Listener id 1 is what the generated callback passes back to
        // _internalCallbackOnCheckedChanged.
        this.checkListener = new OnCheckedChangeListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 alone selects every mask in executeBindings, so a full refresh needs no other
            // bit.
            this.dirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateLiveDataRegistration calls: 0 state, 1 category detail, 2 type
        // filter, 3 team name, 4 season type.
        switch (localFieldId) {
            case 0:
                return onSelectionChanged((MutableLiveData<StatsViewModel.UiState>) object, fieldId);
            case 1:
                return onPlayerDetailChanged((MutableLiveData<DetailItemData.PlayerDetailInfo>) object, fieldId);
            case 2:
                return onTeamChanged((MutableLiveData<DataStatsFragment.SelectionRole>) object, fieldId);
            case 3:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onStatusChanged((MutableLiveData<SeasonType>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSelectionChanged(MutableLiveData<StatsViewModel.UiState> liveData, int localFieldId) {
        // fieldId 0 is the whole-value change LiveData reports; anything else is ignored and no
        // rebind is requested.
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onPlayerDetailChanged(MutableLiveData<DetailItemData.PlayerDetailInfo> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    private boolean onTeamChanged(MutableLiveData<DataStatsFragment.SelectionRole> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
        }
    }

    private boolean onTitleChanged(MutableLiveData<String> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
        }
    }

    private boolean onStatusChanged(MutableLiveData<SeasonType> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 16L;
            return true;
        }
    }

    @Override
    public boolean setVariable(int field, @Nullable Object value) {
        boolean b = true;
        // Only id 91 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged.
        if (91 == field) {
            this.setViewModel((StatsViewModel) value);
        } else {
            b = false;
        }

        return b;
    }

    @Override
    public void setViewModel(@Nullable StatsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 32 is part of every view mask, so a new view model refreshes all LiveData
            // registrations and views except the switch listener.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so a LiveData change during this pass is kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StatsViewModel statsViewModel = this.mViewModel;
        SeasonType seasonType = null;
        boolean loading = false;
        String seasonText = null;
        int playerVisibility = 0;
        int scheduleStatusVisibility = 0;
        boolean valid = false;
        boolean playerSelected = false;

        // 127 is the sum of all seven input bits; the derived bits above 64 are only added inside
        // this pass.
        if ((127L & dirtyFlags) != 0L) {
            // 97 = 64 + 32 + 1: full refresh, new view model or UI state change.
            if ((97L & dirtyFlags) != 0L) {
                LiveData<StatsViewModel.UiState> uiStateLiveData =
                        statsViewModel != null ? statsViewModel.getState() : null;
                this.updateLiveDataRegistration(0, uiStateLiveData);

                StatsViewModel.UiState uiState = uiStateLiveData != null ? uiStateLiveData.getValue() : null;
                // instanceof is false for null, so without a view model or state the loading
                // layout stays gone.
                loading = uiState instanceof StatsViewModel.UiState.Loading;
                if ((97L & dirtyFlags) != 0L) {
                    dirtyFlags |= 131072L;
                }

                if ((97L & dirtyFlags) != 0L) {
                    if (loading) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }
            }

            // 102 = 64 + 32 + 4 + 2: the type filter is also re-read when only the category detail
            // changed, because the text chosen for fourthText depends on both.
            if ((102L & dirtyFlags) != 0L) {
                LiveData<DataStatsFragment.SelectionRole> selectionRoleLiveData =
                        statsViewModel != null ? statsViewModel.getTypeFilter() : null;
                // Re-registering slot 2 moves the observer to the current view model's LiveData;
                // null unregisters it.
                this.updateLiveDataRegistration(2, selectionRoleLiveData);

                DataStatsFragment.SelectionRole selectionRole1 =
                        selectionRoleLiveData != null ? selectionRoleLiveData.getValue() : null;
                boolean selectionRolePlayer =
                        selectionRole1 == DataStatsFragment.SelectionRole.Player;
                boolean selectionRoleTeam =
                        selectionRole1 == DataStatsFragment.SelectionRole.Team;

                if ((100L & dirtyFlags) != 0L) {
                    if (selectionRolePlayer) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                if ((100L & dirtyFlags) != 0L) {
                    if (selectionRoleTeam) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }

                // INVISIBLE keeps each label's space in the layout; e.g. role Team gives firstText
                // INVISIBLE and secondText VISIBLE, while a null role hides both.
                playerVisibility = selectionRolePlayer ? View.VISIBLE : View.INVISIBLE;
                scheduleStatusVisibility = selectionRoleTeam ? View.VISIBLE : View.INVISIBLE;
                playerSelected = selectionRolePlayer;
                // valid depends on isPlayer() instead of the enum comparison above, and decides
                // whether secondary or tertiary detail text is shown.
                valid = selectionRole1 != null && selectionRole1.isPlayer();
                if ((102L & dirtyFlags) != 0L) {
                    // Sets 4096 or 2048 so the block below fetches just the one detail string that
                    // displayText will use.
                    if (valid) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
            }
            // 120 = 64 + 32 + 16 + 8: team name and season type are read together because one
            // adapter call takes both.
            if ((120L & dirtyFlags) != 0L) {
                LiveData<String> teamNameLiveData =
                        statsViewModel != null ? statsViewModel.getTeamName() : null;
                this.updateLiveDataRegistration(3, teamNameLiveData);
                LiveData<SeasonType> statsLiveData =
                        statsViewModel != null ? statsViewModel.getStats() : null;
                this.updateLiveDataRegistration(4, statsLiveData);

                // seasonText holds the value of the team name LiveData.
                seasonText = teamNameLiveData != null ? teamNameLiveData.getValue() : null;
                seasonType = statsLiveData != null ? statsLiveData.getValue() : null;
            }
        }

        String playerDetailTertiary = null;
        String playerDetailSecondary = null;
        // 6144 = 4096 + 2048, so this block runs only when the type filter block ran and set one
        // of them; slot 1 is registered here instead of at the top.
        if ((6144L & dirtyFlags) != 0L) {
            LiveData<DetailItemData.PlayerDetailInfo> playerDetailLiveData =
                    statsViewModel != null ? statsViewModel.getCategory() : null;
            this.updateLiveDataRegistration(1, playerDetailLiveData);

            DetailItemData.PlayerDetailInfo playerDetail =
                    playerDetailLiveData != null ? playerDetailLiveData.getValue() : null;
            // Example: role Player with isPlayer() true sets 4096, so only getSecondaryText is
            // called and the tertiary string stays null.
            if ((4096L & dirtyFlags) != 0L) {
                playerDetailSecondary = playerDetail != null ? playerDetail.getSecondaryText() : null;
            }
            if ((2048L & dirtyFlags) != 0L) {
                playerDetailTertiary = playerDetail != null ? playerDetail.getTertiaryText() : null;
            }
        }

        int contentVisibility = 0;
        if ((97L & dirtyFlags) != 0L) {
            if ((97L & dirtyFlags) != 0L) {
                if (loading) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }

            // The loading layout is VISIBLE during Loading and GONE otherwise.
            contentVisibility = loading ? View.VISIBLE : View.GONE;
        }
        String displayText = null;
        if ((102L & dirtyFlags) != 0L) {
            // Picks the string fetched above; a null view model or detail yields null text.
            if (valid) {
                displayText = playerDetailSecondary;
            } else {
                displayText = playerDetailTertiary;
            }
        }

        if ((100L & dirtyFlags) != 0L) {
            this.firstText.setVisibility(playerVisibility);
            this.secondText.setVisibility(scheduleStatusVisibility);
            // Player checks the switch; any other role, including null, unchecks it. The adapter
            // only calls setChecked when the state differs, which stops the switch callback from
            // looping back into setTypeFilter.
            CompoundButtonBindingAdapter.setChecked(this.switchToggle, playerSelected);
        }
        if ((120L & dirtyFlags) != 0L) {
            // Both values may be null; the adapter receives them as they are.
            TextViewBindingKt.setSeasonText(this.thirdText, seasonText, seasonType);
        }
        if ((102L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.fourthText, displayText);
        }
        if ((97L & dirtyFlags) != 0L) {
            // The loading layout is never clickable or focusable, whatever the state.
            this.contentLayout2.setClickable(false);
            this.contentLayout2.setFocusable(false);
            this.contentLayout2.setVisibility(contentVisibility);
        }
        if ((64L & dirtyFlags) != 0L) {
            // Sets the checked listener once on a full refresh; the null second argument means no
            // attribute-change listener is installed.
            CompoundButtonBindingAdapter.setListeners(this.switchToggle, this.checkListener, null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int previousScheduleStatus, CompoundButton buttonView, boolean isChecked) {
        // Checked maps to Player and unchecked to Team; with no view model the toggle changes no
        // data, though the switch itself still shows the new state.
        StatsViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setTypeFilter(isChecked ? DataStatsFragment.SelectionRole.Player : DataStatsFragment.SelectionRole.Team);
        }
    }
}
