/*
 * Binds the player info screen: a swipe-refresh root holding six included sections, plus a
 * subtitle and a caption fed from the item model's LiveData values. Setters and LiveData observers
 * set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings then
 * snapshots and clears those bits, recomputes only the values whose masks match, pushes them into
 * views and included bindings, and finally runs each included binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach all six included bindings, so all six must
 * be non-null once the constructor has run.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.items.PlayerInfoViewModel;
import app.items.PlayerInfoViewModel2;
import app.model.PlayerBoxscore;
import app.model.PlayerBoxscoreResponse;
import app.model.PlayerLeadersResponse;
import app.model.PlayerProfileResponse;
import app.model.PlayerStats;
import app.model.PlayerStatsListResponse;
import app.model.ShotZoneResponse;
import app.nba.model.SeasonType;

public class PlayerInfoBinding extends RefreshLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        // The array has 12 slots. setIncludes ties slot 1, the container, to six included layouts
        // that mapBindings binds into slots 4 to 9, and each layout name is matched to the layout
        // id at the same index.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(1, 
            new String[] {"layout_player_info_ranking", "layout_player_info_records", "layout_player_info_latest_five_games", "layout_player_info_stats_per_season", "layout_player_info_hot_zones", "layout_player_info_profile"},
            new int[] {4, 5, 6, 7, 8, 9},
            new int[] {jp.co.valvilio.nba.R.layout.layout_player_info_ranking, jp.co.valvilio.nba.R.layout.layout_player_info_records, jp.co.valvilio.nba.R.layout.layout_player_info_latest_five_games, jp.co.valvilio.nba.R.layout.layout_player_info_stats_per_season, jp.co.valvilio.nba.R.layout.layout_player_info_hot_zones, jp.co.valvilio.nba.R.layout.layout_player_info_profile});
        viewIds = new android.util.SparseIntArray();
        // Views found by id take slots 10 and 11, after the included layouts, so they cannot
        // collide with slots 0 to 9.
        viewIds.put(jp.co.valvilio.nba.R.id.bodyContainer, 10);
        viewIds.put(jp.co.valvilio.nba.R.id.bottomDivider, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    // included layouts
    @Nullable
    private final RankingInfoBinding rankingInfo;
    @Nullable
    private final SettingsItemBinding recordsInfo;
    @Nullable
    private final HotZonesInfoBinding hotZonesInfo;
    @Nullable
    private final InfoPanelBindingBase profileInfo;

    public PlayerInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }
    private PlayerInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields and must match cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[11]
            , (TwoListBinding) bindings[6]
            , (SettingsBinding) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Registering each included binding as contained ties it to this binding as its parent, so
        // its rebind requests go through this binding.
        setContainedBinding(this.contentPanel);
        setContainedBinding(this.footerPanel);
        this.refreshLayout.setTag(null);
        // Slot 1 comes from the tagged layout rather than from viewIds, and it is the parent of
        // the six included layouts.
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.rankingInfo = (RankingInfoBinding) bindings[4];
        setContainedBinding(this.rankingInfo);
        this.recordsInfo = (SettingsItemBinding) bindings[5];
        setContainedBinding(this.recordsInfo);
        this.hotZonesInfo = (HotZonesInfoBinding) bindings[8];
        setContainedBinding(this.hotZonesInfo);
        this.profileInfo = (InfoPanelBindingBase) bindings[9];
        setContainedBinding(this.profileInfo);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        // This must run last, because invalidateAll dereferences all six included binding fields,
        // and those are only assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits with 0x80. Every mask in
                // executeBindings contains 0x80, so the next pass recomputes and pushes
                // everything.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so a full refresh reaches each section and
        // not only this binding's own views.
        rankingInfo.invalidateAll();
        recordsInfo.invalidateAll();
        contentPanel.invalidateAll();
        footerPanel.invalidateAll();
        hotZonesInfo.invalidateAll();
        profileInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each included binding in turn. Any one with pending
        // work makes the whole screen report pending.
        if (rankingInfo.hasPendingBindings()) {
            return true;
        }
        if (recordsInfo.hasPendingBindings()) {
            return true;
        }
        if (contentPanel.hasPendingBindings()) {
            return true;
        }
        if (footerPanel.hasPendingBindings()) {
            return true;
        }
        if (hotZonesInfo.hasPendingBindings()) {
            return true;
        }
        if (profileInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 72 and 91 are handled. Any other id returns false and leaves both models
        // unchanged, and a value of the wrong type fails the cast with ClassCastException.
        if (72 == variableId) {
            setHeaderModel((PlayerInfoViewModel2) variable);
        }
        else if (91 == variableId) {
            setItemModel((PlayerInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable PlayerInfoViewModel2 HeaderModel) {
        // The field is written before the flag is set, so the requested rebind reads the new
        // model. Bit 0x20 appears only in mask 0xa0, so a header change alone just re-passes
        // headerModel to the hot zones section.
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setItemModel(@Nullable PlayerInfoViewModel ItemModel) {
        // Bit 0x40 is in every content mask (0xc1, 0xc8, 0xd0 and 0xc0). A new item model
        // therefore re-registers all three LiveData observers and re-pushes every value derived
        // from the model.
        this.itemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each included binding, so their LiveData observers follow the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        rankingInfo.setLifecycleOwner(lifecycleOwner);
        recordsInfo.setLifecycleOwner(lifecycleOwner);
        contentPanel.setLifecycleOwner(lifecycleOwner);
        footerPanel.setLifecycleOwner(lifecycleOwner);
        hotZonesInfo.setLifecycleOwner(lifecycleOwner);
        profileInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given at registration. Cases 0, 3 and 4 match the indexes
        // passed to updateLiveDataRegistration in executeBindings for the selected season, season
        // type and player info LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLatestFive((TwoListBinding) object, fieldId);
            case 2 :
                return onChangeStats((SettingsBinding) object, fieldId);
            case 3 :
                return onChangeRecord((androidx.lifecycle.MutableLiveData<SeasonType>) object, fieldId);
            case 4 :
                return onChangeDetails((androidx.lifecycle.MutableLiveData<PlayerInfoViewModel.PlayerInfoModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> titleLiveData, int fieldId) {
        // Each handler below marks its own bit only for fieldId 0 and returns true so a rebind
        // follows. Any other fieldId leaves the flags untouched and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 falls in masks 0xd9 and 0xc1, so the next pass re-reads the
                        // selected season into subtitleText.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLatestFive(TwoListBinding contentPanel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStats(SettingsBinding footerPanel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRecord(androidx.lifecycle.MutableLiveData<SeasonType> recordLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x8 falls in masks 0xd9 and 0xc8, so only the caption is recomputed.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDetails(androidx.lifecycle.MutableLiveData<PlayerInfoViewModel.PlayerInfoModel> detailsLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x10 falls in masks 0xd9 and 0xd0, so section visibilities, ranking
                        // and profile are recomputed.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read into locals once, so the whole pass works on one pair even if a
        // setter runs meanwhile. That setter's bits then cause another pass.
        PlayerInfoViewModel2 headerModel = this.headerModel;
        PlayerInfoViewModel itemModel = this.itemModel;
        // When itemModel or a LiveData value is null, these starting values reach the views: no
        // subtitle text, caption id 0, and null ranking and profile.
        java.lang.String titleValue = null;
        int int0String = 0;
        PlayerLeadersResponse.PlayerLeaders rankingInfoRankingValue = null;
        PlayerProfileResponse.PlayerProfile profileValue = null;
        int hotZonesInfoRootViewVisibility = 0;
        int footerPanelRootViewVisibility = 0;
        int contentPanelRootViewVisibility = 0;

        // 0xd9 combines every bit that needs model reads: 0x80 full refresh, 0x40 itemModel, 0x10
        // details, 0x8 season type and 0x1 selected season. For example, a details-only change
        // (0x10) enters here and the 0xd0 branch but skips the subtitle and caption branches.
        if ((dirtyFlags & 0xd9L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> titleLiveData = null;
                if (itemModel != null) {
                    // read itemModel.title
                    titleLiveData = itemModel.getSelectedSeason();
                }
                // Index 0 pairs with case 0 of onFieldChange. The observer moves to the current
                // LiveData, so a replaced itemModel stops driving this field, and passing null
                // drops it.
                updateLiveDataRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    // read itemModel.title.getValue()
                    titleValue = titleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.LiveData<SeasonType> recordLiveData = null;
                SeasonType recordValue = null;
                if (itemModel != null) {
                    // read itemModel.record
                    recordLiveData = itemModel.getSelectedSeasonType();
                }
                // Index 3 pairs with case 3 of onFieldChange, so a new season type sets bit 0x8.
                updateLiveDataRegistration(3, recordLiveData);
                if (recordLiveData != null) {
                    // read itemModel.record.getValue()
                    recordValue = recordLiveData.getValue();
                }
                // A null season type keeps int0String at 0, which the caption step below treats as
                // no text.
                if (recordValue != null) {
                    // read itemModel.record.getValue().localizeByTerritoryResourceId
                    int0String = recordValue.getTitleResId();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.lifecycle.LiveData<PlayerInfoViewModel.PlayerInfoModel> detailsLiveData = null;
                PlayerInfoViewModel.PlayerInfoModel detailsValue = null;
                ShotZoneResponse.ShotZoneStats hotZonesInfoPlayer = null;
                PlayerStatsListResponse.PlayerStatsListData statsValue = null;
                PlayerBoxscoreResponse.PlayerBoxscoreData latestFiveValue = null;
                boolean hotZonesInfoPlayerIsUnset = false;
                List<PlayerStats> statsPlayerStatsDataList = null;
                List<PlayerBoxscore> latestFivePlayerBoxscoreDataList = null;
                int statsPlayerStatsDataListCount = 0;
                int latestFivePlayerBoxscoreDataListCount = 0;

                if (itemModel != null) {
                    // read itemModel.details
                    detailsLiveData = itemModel.getPlayerInfoModel();
                }
                // Index 4 pairs with case 4 of onFieldChange, so each new player info value sets
                // bit 0x10.
                updateLiveDataRegistration(4, detailsLiveData);

                if (detailsLiveData != null) {
                    // read itemModel.details.getValue()
                    detailsValue = detailsLiveData.getValue();
                }

                // With a null model, ranking and profile stay null and both list counts stay 0,
                // which hides both list sections. The hot zones stay visible because the unset
                // check never runs and its flag stays false.
                if (detailsValue != null) {
                    rankingInfoRankingValue = detailsValue.getRanking();
                    hotZonesInfoPlayer = detailsValue.getHotZones();
                    profileValue = detailsValue.getInfo();
                    statsValue = detailsValue.getStatsPerSeason();
                    latestFiveValue = detailsValue.getLatestFiveGames();
                }

                if (hotZonesInfoPlayer != null) {
                    hotZonesInfoPlayerIsUnset = hotZonesInfoPlayer.isPlayerUnset();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(hotZonesInfoPlayerIsUnset) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if (statsValue != null) {
                    statsPlayerStatsDataList = statsValue.getPlayerStatsList();
                }
                if (latestFiveValue != null) {
                    latestFivePlayerBoxscoreDataList = latestFiveValue.getPlayerBoxList();
                }
                // hot zones are hidden when unset
                hotZonesInfoRootViewVisibility = ((hotZonesInfoPlayerIsUnset) ? (8) : (0));

                // A null list counts as empty, so a missing list hides its section just as an
                // empty one does. For example, five boxscores give count 5, the test is true, and
                // the content panel gets visibility 0.
                if (statsPlayerStatsDataList != null) {
                    statsPlayerStatsDataListCount = statsPlayerStatsDataList.size();
                }
                if (latestFivePlayerBoxscoreDataList != null) {
                    latestFivePlayerBoxscoreDataListCount = latestFivePlayerBoxscoreDataList.size();
                }

                // Only a count above zero counts as data: a stats list with 0 entries gives false
                // and the footer panel gets 8, which is View.GONE.
                boolean isStatsPlayerStatsDataList0 = statsPlayerStatsDataListCount > 0;
                boolean isLatestFivePlayerBoxscoreDataList0 = latestFivePlayerBoxscoreDataListCount > 0;
                if((dirtyFlags & 0xd0L) != 0) {
                    if(isStatsPlayerStatsDataList0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(isLatestFivePlayerBoxscoreDataList0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // stats per season: visible only when the list is not empty
                footerPanelRootViewVisibility = ((isStatsPlayerStatsDataList0) ? (0) : (8));
                // latest games: visible only when the list is not empty
                contentPanelRootViewVisibility = ((isLatestFivePlayerBoxscoreDataList0) ? (0) : (8));
            }
        }

        // These five updates share mask 0xd0 because they all come from the same player info
        // value. Ranking and profile are handed to the included bindings, whose own
        // executeBindings run at the end of this pass.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.contentPanel.getRoot().setVisibility(contentPanelRootViewVisibility);
            this.footerPanel.getRoot().setVisibility(footerPanelRootViewVisibility);
            this.rankingInfo.setRanking(rankingInfoRankingValue);
            this.hotZonesInfo.getRoot().setVisibility(hotZonesInfoRootViewVisibility);
            this.profileInfo.setItemInfo(profileValue);
        }
        // On a new item model or a full refresh, the same model object is handed to three included
        // bindings.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.footerPanel.setViewModel(itemModel);
            this.recordsInfo.setSettings(itemModel);
            this.hotZonesInfo.setItemModel(itemModel);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Only the hot zones section receives headerModel.
            this.hotZonesInfo.setHeaderModel(headerModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // This goes through the binding adapter, which also accepts a null title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, titleValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Resource id 0 is not a string, so the caption is set to an empty string instead. For
            // example, a null season type gives 0 and an empty caption.
            if (int0String != 0) {
                this.captionText.setText(int0String);
            } else {
                this.captionText.setText("");
            }
        }
        // Included bindings run after this binding has pushed its new values into them, so each
        // section applies this pass's data in the same pass.
        executeBindingsOn(rankingInfo);
        executeBindingsOn(recordsInfo);
        executeBindingsOn(contentPanel);
        executeBindingsOn(footerPanel);
        executeBindingsOn(hotZonesInfo);
        executeBindingsOn(profileInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel.title
        flag 1 (0x2L): contentPanel
        flag 2 (0x4L): footerPanel
        flag 3 (0x8L): itemModel.record
        flag 4 (0x10L): itemModel.details
        flag 5 (0x20L): headerModel
        flag 6 (0x40L): itemModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): stats per season empty
        flag 9 (0x200L): stats per season not empty
        flag 10 (0x400L): hot zones set
        flag 11 (0x800L): hot zones unset
        flag 12 (0x1000L): latest games empty
        flag 13 (0x2000L): latest games not empty
    flag mapping end*/
}
