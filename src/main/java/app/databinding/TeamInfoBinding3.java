/*
 * Fills a team screen from a TeamInfoViewModel by reading its selected-season, season-type and
 * team-info LiveData values into text, visibility and the variables of six included child
 * bindings. Setters, LiveData notifications and invalidateAll only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots those bits under the lock, recomputes only the
 * values whose mask is hit, writes them, and then runs each child binding's own pending pass. The
 * same lifecycle owner is forwarded to every child, so their observers follow this screen.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import kotlin.Pair;
import app.model.LiveGameResponse.LiveGame;
import app.model.PlayerProfileResponse.PlayerProfile;
import app.model.PlayerStats2;
import app.model.TeamDetailResponse.TeamDetail;
import app.model.TeamStandingsResponse.TeamStanding;
import app.model.TeamStatsListResponse.TeamStatsListData;
import app.model.TeamStatsResponse.TeamSeasonStats;
import app.nba.model.SeasonType;
import app.team.TeamInfoViewModel;
import app.team.TeamInfoViewModel.TeamInfoModel;

public class TeamInfoBinding3 extends ProfileBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The view at slot 1; sIncludes places all six included layouts inside it.
     */
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * Child bindings for the included layouts at slots 4, 5, 6 and 9. Together with gameDetail
     * (slot 7) and scrollableList (slot 8) from the superclass, they are the six children that
     * every invalidate, pending check, lifecycle change and binding pass is forwarded to.
     */
    @Nullable
    private final SelectorBinding nearScheduleInfo;
    @Nullable
    private final DetailBindingBase bioInfo;
    @Nullable
    private final SectionListBinding statsInfo;

    @Nullable
    private final BaseItemDetailBinding winLateInfo;
    // bits 0x1-0x10: observed fields, 0x20: view model, 0x40: invalidate all
    private long mDirtyFlags = -1L;

    public TeamInfoBinding3(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Declares that the six included layouts live in the view at slot 1 and take slots 4 to 9
        // of the bindings array, in the order of the name array.
        sIncludes.setIncludes(1, 
            new String[] {"layout_team_info_near_schedule", "layout_team_info_winlate", "layout_team_info_stats", "layout_team_info_roster", "layout_team_info_stats_per_season", "layout_team_info_bio"},
            new int[] {4, 5, 6, 7, 8, 9},
            new int[] {app.R.layout.layout_team_info_near_schedule,
                app.R.layout.layout_team_info_winlate,
                app.R.layout.layout_team_info_stats,
                app.R.layout.layout_team_info_roster,
                app.R.layout.layout_team_info_stats_per_season,
                app.R.layout.layout_team_info_bio});
        // The two views found by ID take slots 10 and 11, the last of the twelve slots the public
        // constructor requests.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.R.id.seasonTypeText, 10);
        sViewsWithIds.put(app.R.id.container, 11);
    }

    private TeamInfoBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the number of observed local fields, ids 0 to 4, matching the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[11]
            , (GameDetailBinding2) bindings[7]
            , (ScrollableListBinding4) bindings[8]
            , (SwipeRefreshLayout) bindings[0]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Links the child to this binding, so a rebind requested by the child is routed through
        // this binding's rebind.
        setContainedBinding(this.gameDetail);
        setContainedBinding(this.scrollableList);
        this.swipeRefresh.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.nearScheduleInfo = (SelectorBinding) bindings[4];
        setContainedBinding(this.nearScheduleInfo);
        this.winLateInfo = (BaseItemDetailBinding) bindings[5];
        setContainedBinding(this.winLateInfo);
        this.statsInfo = (SectionListBinding) bindings[6];
        setContainedBinding(this.statsInfo);
        this.bioInfo = (DetailBindingBase) bindings[9];
        setContainedBinding(this.bioInfo);
        this.title.setTag(null);
        this.emailText.setTag(null);
        setRootTag(root);
        // Starts from the invalidate-all bit, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a change flagged while
            // this pass runs is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TeamInfoViewModel viewModel = mViewModel;
        List<TeamSeasonStats> seasonStatsList = null;
        int seasonTypeLabel;
        List<LiveGame> games;
        TeamDetail clubInfo;
        String selectedSeason;
        TeamStanding standing;
        int seasonStatsVisibility;
        TeamInfoViewModel.Listener listener;
        int rosterVisibility;
        // 0x79 is the union of every mask below: 0x61 (season text), 0x60 (listener and view
        // model), 0x68 (season type label) and 0x70 (team info). Each of these contains 0x20 and
        // 0x40, so a new view model or invalidateAll recomputes everything. The child bits 0x2 and
        // 0x4 fall in none of them, so a change inside the roster or per-season child only leads
        // to the executeBindingsOn calls at the end.
        if ((dirtyFlags & 0x79L) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<String> selectedSeasonData;
                if (viewModel != null) {
                    selectedSeasonData = viewModel.getSelectedSeason();
                } else {
                    selectedSeasonData = null;
                }
                // Slot 0 must match case 0 of onFieldChange. With a null view model the slot is
                // given null, which drops any earlier observer.
                updateLiveDataRegistration(0, selectedSeasonData);
                if (selectedSeasonData != null) {
                    selectedSeason = selectedSeasonData.getValue();
                } else {
                    selectedSeason = null;
                }
            } else {
                selectedSeason = null;
            }
            // The listener comes from a plain getter and is not observed, so it is only re-read
            // when the view model itself changes or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0L && viewModel != null) {
                listener = viewModel.getListener();
            } else {
                listener = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<SeasonType> seasonTypeData;
                if (viewModel != null) {
                    seasonTypeData = viewModel.getSelectedSeasonType();
                } else {
                    seasonTypeData = null;
                }
                // Slot 3 observes the season type, so an emitted value sets bit 0x8 and only the
                // label block (mask 0x68) reruns.
                updateLiveDataRegistration(3, seasonTypeData);
                SeasonType seasonType;
                if (seasonTypeData != null) {
                    seasonType = seasonTypeData.getValue();
                } else {
                    seasonType = null;
                }
                if (seasonType != null) {
                    seasonTypeLabel = seasonType.getTitleResId();
                } else {
                    seasonTypeLabel = 0;
                }
            } else {
                seasonTypeLabel = 0;
            }
            long teamInfoFlags = dirtyFlags & 0x70L;
            if (teamInfoFlags != 0L) {
                LiveData<TeamInfoModel> teamInfoData;
                if (viewModel != null) {
                    teamInfoData = viewModel.getTeamInfoLiveData();
                } else {
                    teamInfoData = null;
                }
                // Slot 4 observes the team info model, which is the source of the schedule,
                // standing, roster, season stats and club detail.
                updateLiveDataRegistration(4, teamInfoData);
                TeamInfoModel teamInfo;
                if (teamInfoData != null) {
                    teamInfo = teamInfoData.getValue();
                } else {
                    teamInfo = null;
                }
                List<Pair<PlayerProfile, PlayerStats2>> players;
                TeamStatsListData teamStatsList;
                // A null model leaves all five parts null, so null goes to the three child
                // variables and both the roster and season stats sections get GONE.
                if (teamInfo != null) {
                    games = teamInfo.getGameScheduleList();
                    standing = teamInfo.getRankingInfo();
                    players = teamInfo.getRosterPlayer();
                    teamStatsList = teamInfo.getTeamStatsHistory();
                    clubInfo = teamInfo.getTeamInfo();
                } else {
                    clubInfo = null;
                    games = null;
                    standing = null;
                    players = null;
                    teamStatsList = null;
                }
                // Example: a roster of 12 players gives hasPlayers true and VISIBLE, while an
                // empty or null roster gives 0 and GONE for the roster child's root.
                int playerCount = players != null ? players.size() : 0;
                if (teamStatsList != null) {
                    seasonStatsList = teamStatsList.getTeamStatsList();
                }
                boolean hasPlayers = playerCount > 0;
                if (teamInfoFlags != 0L) {
                    dirtyFlags |= hasPlayers ? 0x400L : 0x200L;
                }
                int seasonStatsCount = seasonStatsList != null ? seasonStatsList.size() : 0;
                rosterVisibility = hasPlayers ? View.VISIBLE : View.GONE;
                boolean hasSeasonStats = seasonStatsCount > 0;
                if ((dirtyFlags & 0x70L) != 0L) {
                    dirtyFlags |= hasSeasonStats ? 0x100L : 0x80L;
                }
                seasonStatsVisibility = hasSeasonStats ? View.VISIBLE : View.GONE;
            } else {
                standing = null;
                clubInfo = null;
                games = null;
                seasonStatsVisibility = 0;
                rosterVisibility = 0;
            }
        } else {
            standing = null;
            clubInfo = null;
            games = null;
            listener = null;
            selectedSeason = null;
            seasonStatsVisibility = 0;
            seasonTypeLabel = 0;
            rosterVisibility = 0;
        }
        // Team info results go to the children: visibilities to the roster and per-season roots,
        // and the schedule, standing and club detail as child variables.
        if ((dirtyFlags & 0x70L) != 0L) {
            this.gameDetail.getRoot().setVisibility(rosterVisibility);
            this.scrollableList.getRoot().setVisibility(seasonStatsVisibility);
            this.nearScheduleInfo.setItems(games);
            this.winLateInfo.setStanding(standing);
            this.bioInfo.setEvent(clubInfo);
        }
        // The view model and its listener are handed to the children only when the view model
        // changes or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0L) {
            this.gameDetail.setModel(viewModel);
            this.scrollableList.setSectionData(viewModel);
            this.nearScheduleInfo.setSelectedOption(listener);
            this.statsInfo.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.title, selectedSeason);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.emailText.setText(seasonTypeLabel);
        }
        // Children run their own passes after their variables were set above, so they show the new
        // values in this same pass.
        executeBindingsOn(nearScheduleInfo);
        executeBindingsOn(winLateInfo);
        executeBindingsOn(statsInfo);
        executeBindingsOn(gameDetail);
        executeBindingsOn(scrollableList);
        executeBindingsOn(bioInfo);
    }

    @Override
    public void setViewModel(@Nullable TeamInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets view model bit 0x20, which lies inside every mask in executeBindings.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the six children also counts, since their passes run from this
        // binding's executeBindings.
        if (nearScheduleInfo.hasPendingBindings()) {
            return true;
        }
        if (winLateInfo.hasPendingBindings()) {
            return true;
        }
        if (statsInfo.hasPendingBindings()) {
            return true;
        }
        if (gameDetail.hasPendingBindings()) {
            return true;
        }
        if (scrollableList.hasPendingBindings()) {
            return true;
        }
        if (bioInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x40 alone. That bit is in every mask, so the
                // next pass recomputes all values, and the children are invalidated as well.
                mDirtyFlags = 0x40L;
        }
        nearScheduleInfo.invalidateAll();
        winLateInfo.invalidateAll();
        statsInfo.invalidateAll();
        gameDetail.invalidateAll();
        scrollableList.invalidateAll();
        bioInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration and the contained
        // children. Each handler sets the dirty bit of its own id: id n sets bit 1 << n, so id 4
        // sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onRosterChanged((GameDetailBinding2) object, fieldId);
            case 2 :
                return onSeasonStatsChanged((ScrollableListBinding4) object, fieldId);
            case 3 :
                return onTeamChanged((MutableLiveData<SeasonType>) object, fieldId);
            case 4 :
                return onScheduleChanged((MutableLiveData<TeamInfoModel>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(MutableLiveData<String> TeamInfoViewModelSelectedSeason, int fieldId) {
        // Field id 0 means the whole observed value changed. Any other id returns false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRosterChanged(GameDetailBinding2 RosterInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeasonStatsChanged(ScrollableListBinding4 SeasonStatsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTeamChanged(MutableLiveData<SeasonType> TeamInfoViewModelSelectedSeasonType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onScheduleChanged(MutableLiveData<TeamInfoModel> TeamInfoViewModelTeamInfoLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all six children, so LiveData they observe follows the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        nearScheduleInfo.setLifecycleOwner(lifecycleOwner);
        winLateInfo.setLifecycleOwner(lifecycleOwner);
        statsInfo.setLifecycleOwner(lifecycleOwner);
        gameDetail.setLifecycleOwner(lifecycleOwner);
        scrollableList.setLifecycleOwner(lifecycleOwner);
        bioInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((TeamInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
