/*
 * Fills a game screen with two team headers and thirteen comparison rows, each row an included
 * binding of the same layout. setDetails supplies team names and logo URLs. setSummary supplies a
 * view model whose game-data LiveData, observed in slot 0, yields the per-side team stats. Setters
 * and the LiveData callback set dirty bits. executeBindings clears them, rebinds only the affected
 * views and then runs each row's own bindings at once. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach all thirteen rows.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.TextViewBindingKt;
import app.nba.model.GameInfoModel;
import app.nba.model.PlayerStat;
import gamedetail.GameViewModel2;
import app.model.MatchScore;
import app.model.StatsResponse;
import app.model.TeamStatsResponse;

public class FragmentGameScoreBinding extends SummaryItemBinding {

    /**
     * Describes the thirteen included row layouts, all from one resource, nested under slot 3 at
     * slots 4 to 16.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps one view id to slot 17, the LinearLayout handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray views;
    // Dirty bits: 1 = game data, 2 = details, 4 = summary, 8 = everything
    private long pendingFlags = -1L;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout statsContainer;
    /**
     * The rows are the included bindings from slots 4 to 16, each registered as a child.
     * executeBindings gives each one a title, label, background and two side styles.
     */
    @Nullable
    private final ColorTextBinding fieldGoalsRow;
    @Nullable
    private final ColorTextBinding turnoversRow;
    @Nullable
    private final ColorTextBinding pointsOffTurnoversRow;
    @Nullable
    private final ColorTextBinding personalFoulsRow;
    @Nullable
    private final ColorTextBinding termRow;
    @Nullable
    private final ColorTextBinding threePointPctRow;
    @Nullable
    private final ColorTextBinding freeThrowPctRow;
    @Nullable
    private final ColorTextBinding reboundsRow;
    @Nullable
    private final ColorTextBinding offRebRow;
    @Nullable
    private final ColorTextBinding defRebRow;
    @Nullable
    private final ColorTextBinding assistsRow;
    @Nullable
    private final ColorTextBinding stealsRow;
    @Nullable
    private final ColorTextBinding blocksRow;

    static {
        // 18 is the total slot count and must match the count passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(18);
        // These are parallel arrays: the i-th name goes to slot 4 + i and is inflated from the
        // i-th resource id. All three arrays must keep the same length, 13.
        includes.setIncludes(3, new String[]{"view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison", "view_game_stats_comparison"}, new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, new int[]{2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865, 2131558865});
        views = new SparseIntArray();
        views.put(2131363163, 17);
    }

    public FragmentGameScoreBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 18, includes, views));
    }

    /**
     * Callback for slot 0. Only fieldId 0 sets bit 1 and asks for a rebind.
     */
    private boolean onStatsChanged(MutableLiveData<GameViewModel2.GameVsData> data, int arg0) {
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
        long flags;
        // Snapshot and clear under the lock, so a bit set during this pass is kept for the next
        // one.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }
        String details = null;
        String homeLogoUrl = null;
        GameViewModel2 home = this.summary;
        String wholeString = null;
        String homeChosen = null;
        TeamStatsResponse.TeamSeasonStats eventAllAssistsAway = null;
        StatsResponse.StatsData statsDataAwayDataHome = null;
        LiveData<GameViewModel2.GameVsData> eventAll = null;
        TeamStatsResponse.TeamSeasonStats eventAllAssistsAwayAssistsHome = null;
        GameInfoModel broadcast = this.details;
        MatchScore eventAllAssistsHome = null;
        // 13 = 8 | 4 | 1, so this walks the chain on a full invalidate, a new summary or new game
        // data. The chain is summary, then getGameData, then its value, then getStats twice, then
        // away and home. A null at any link leaves both sides null, and the rows receive those
        // nulls.
        if ((flags & 13L) != 0L) {
            if (home != null) {
                eventAll = home.getGameData();
            }
            // Registering slot 0 even with a null LiveData drops any observer left from a previous
            // summary.
            this.updateLiveDataRegistration(0, eventAll);
            GameViewModel2.GameVsData statsAwayData = eventAll != null ? eventAll.getValue() : null;
            statsDataAwayDataHome = statsAwayData != null ? statsAwayData.getStats() : null;
            eventAllAssistsHome = statsDataAwayDataHome != null ? statsDataAwayDataHome.getStats() : null;
            if (eventAllAssistsHome != null) {
                // The away side goes into the variable later passed as the primary style. The home
                // side goes into the one passed as the secondary style.
                eventAllAssistsAwayAssistsHome = eventAllAssistsHome.getAway();

                eventAllAssistsAway = eventAllAssistsHome.getHome();
            }
        }
        // 10 = 8 | 2: names and logo URLs change only with new details or a full invalidate. Null
        // details leave all four strings null.
        if ((flags & 10L) != 0L) {

            if (broadcast != null) {
                details = broadcast.getHomeTeamDisplayName();
                wholeString = broadcast.getAwayTeamDisplayName();
                homeChosen = broadcast.getAwayTeamLogoUrl();
                homeLogoUrl = broadcast.getHomeTeamLogoUrl();
            }

        }


        // Bit 8 is set only by invalidateAll, including the call the constructor makes, so titles,
        // labels and backgrounds are written once per full invalidate. In slot order 4 to 16 the
        // backgrounds alternate, starting and ending with the color resource. For example,
        // fieldGoalsRow uses the color, threePointPctRow white, freeThrowPctRow the color, and so
        // on through termRow with the color.
        if ((flags & 8L) != 0L) {
            // Titles are resolved through the root view's resources at bind time. Each row's label
            // is a PlayerStat constant.
            this.fieldGoalsRow.setTitle(getRoot().getResources().getString(2131952297));
            this.fieldGoalsRow.setLabel(PlayerStat.FGP);
            this.fieldGoalsRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.turnoversRow.setTitle(getRoot().getResources().getString(2131952313));
            this.turnoversRow.setLabel(PlayerStat.TO);
            this.turnoversRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.pointsOffTurnoversRow.setTitle(getRoot().getResources().getString(2131952305));
            this.pointsOffTurnoversRow.setLabel(PlayerStat.PTO);
            this.pointsOffTurnoversRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.personalFoulsRow.setTitle(getRoot().getResources().getString(2131952298));
            this.personalFoulsRow.setLabel(PlayerStat.PF);
            this.personalFoulsRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.termRow.setTitle(getRoot().getResources().getString(2131952310));
            this.termRow.setLabel(PlayerStat.TERM);
            this.termRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.threePointPctRow.setTitle(getRoot().getResources().getString(2131952285));
            this.threePointPctRow.setLabel(PlayerStat.TPP);
            this.threePointPctRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.freeThrowPctRow.setTitle(getRoot().getResources().getString(2131952299));
            this.freeThrowPctRow.setLabel(PlayerStat.FTP);
            this.freeThrowPctRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.reboundsRow.setTitle(getRoot().getResources().getString(2131952312));
            this.reboundsRow.setLabel(PlayerStat.REB);
            this.reboundsRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.offRebRow.setTitle(getRoot().getResources().getString(2131952302));
            this.offRebRow.setLabel(PlayerStat.OREB);
            this.offRebRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.defRebRow.setTitle(getRoot().getResources().getString(2131952296));
            this.defRebRow.setLabel(PlayerStat.DREB);
            this.defRebRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.assistsRow.setTitle(getRoot().getResources().getString(2131952286));
            this.assistsRow.setLabel(PlayerStat.AST);
            this.assistsRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
            this.stealsRow.setTitle(getRoot().getResources().getString(2131952307));
            this.stealsRow.setLabel(PlayerStat.STL);
            this.stealsRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.white)));
            this.blocksRow.setTitle(getRoot().getResources().getString(2131952287));
            this.blocksRow.setLabel(PlayerStat.BLK);
            this.blocksRow.setBackground(Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(getRoot(), 2131099913)));
        }
        // Every row gets the same pair of team-stat objects: away as primary and home as
        // secondary. This matches the header order below.
        if ((flags & 13L) != 0L) {
            this.fieldGoalsRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.fieldGoalsRow.setSecondaryStyle(eventAllAssistsAway);
            this.turnoversRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.turnoversRow.setSecondaryStyle(eventAllAssistsAway);
            this.pointsOffTurnoversRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.pointsOffTurnoversRow.setSecondaryStyle(eventAllAssistsAway);
            this.personalFoulsRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.personalFoulsRow.setSecondaryStyle(eventAllAssistsAway);
            this.termRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.termRow.setSecondaryStyle(eventAllAssistsAway);
            this.threePointPctRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.threePointPctRow.setSecondaryStyle(eventAllAssistsAway);
            this.freeThrowPctRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.freeThrowPctRow.setSecondaryStyle(eventAllAssistsAway);
            this.reboundsRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.reboundsRow.setSecondaryStyle(eventAllAssistsAway);
            this.offRebRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.offRebRow.setSecondaryStyle(eventAllAssistsAway);
            this.defRebRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.defRebRow.setSecondaryStyle(eventAllAssistsAway);
            this.assistsRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.assistsRow.setSecondaryStyle(eventAllAssistsAway);
            this.stealsRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.stealsRow.setSecondaryStyle(eventAllAssistsAway);
            this.blocksRow.setPrimaryStyle(eventAllAssistsAwayAssistsHome);
            this.blocksRow.setSecondaryStyle(eventAllAssistsAway);
        }
        // The away name goes in title with its logo at the text start. The home name goes in
        // subtitle with its logo at the text end. Both logo calls pass the same dimension and
        // drawable arguments.
        if ((flags & 10L) != 0L) {
            TextViewBindingAdapter.setText(this.title, wholeString);
            TextViewBindingKt.setLoadUrlStartPlaceholder(this.title, homeChosen, this.title.getResources().getDimension(2131165421), AppCompatResources.getDrawable(this.title.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.subtitle, details);
            TextViewBindingKt.setLoadUrlEnd(this.subtitle, homeLogoUrl, this.subtitle.getResources().getDimension(2131165421), AppCompatResources.getDrawable(this.subtitle.getContext(), 2131231632));
        }
        // Runs each row's pending bindings inside this pass, so the styles set above apply
        // together with the headers.
        ViewDataBinding.executeBindingsOn(this.fieldGoalsRow);
        ViewDataBinding.executeBindingsOn(this.threePointPctRow);
        ViewDataBinding.executeBindingsOn(this.freeThrowPctRow);
        ViewDataBinding.executeBindingsOn(this.reboundsRow);
        ViewDataBinding.executeBindingsOn(this.offRebRow);
        ViewDataBinding.executeBindingsOn(this.defRebRow);
        ViewDataBinding.executeBindingsOn(this.assistsRow);
        ViewDataBinding.executeBindingsOn(this.stealsRow);
        ViewDataBinding.executeBindingsOn(this.blocksRow);
        ViewDataBinding.executeBindingsOn(this.turnoversRow);
        ViewDataBinding.executeBindingsOn(this.pointsOffTurnoversRow);
        ViewDataBinding.executeBindingsOn(this.personalFoulsRow);
        ViewDataBinding.executeBindingsOn(this.termRow);
    }

    @Override
    public void setDetails(@Nullable GameInfoModel Variable) {
        this.details = Variable;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        // 19 is the id setVariable routes to setDetails. The rebind that follows picks up bit 2.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSummary(@Nullable GameViewModel2 Variable) {
        this.summary = Variable;
        synchronized (this) {
            pendingFlags |= 4L;
        }
        // 91 routes to setSummary. Bit 4 makes the next pass re-walk the game-data chain and
        // re-register slot 0.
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
        // Own bits are checked first, then each row in turn. The first row with pending work
        // returns true.
        if (fieldGoalsRow.hasPendingBindings()) {
            return true;
        }
        if (threePointPctRow.hasPendingBindings()) {
            return true;
        }
        if (freeThrowPctRow.hasPendingBindings()) {
            return true;
        }
        if (reboundsRow.hasPendingBindings()) {
            return true;
        }
        if (offRebRow.hasPendingBindings()) {
            return true;
        }
        if (defRebRow.hasPendingBindings()) {
            return true;
        }
        if (assistsRow.hasPendingBindings()) {
            return true;
        }
        if (stealsRow.hasPendingBindings()) {
            return true;
        }
        if (blocksRow.hasPendingBindings()) {
            return true;
        }
        if (turnoversRow.hasPendingBindings()) {
            return true;
        }
        if (pointsOffTurnoversRow.hasPendingBindings()) {
            return true;
        }
        if (personalFoulsRow.hasPendingBindings()) {
            return true;
        }
        if (termRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because bit 8 alone matches every mask in
            // executeBindings. The rows are invalidated too, so they rebind their own content.
            pendingFlags = 8L;
        }
        fieldGoalsRow.invalidateAll();
        threePointPctRow.invalidateAll();
        freeThrowPctRow.invalidateAll();
        reboundsRow.invalidateAll();
        offRebRow.invalidateAll();
        defRebRow.invalidateAll();
        assistsRow.invalidateAll();
        stealsRow.invalidateAll();
        blocksRow.invalidateAll();
        turnoversRow.invalidateAll();
        pointsOffTurnoversRow.invalidateAll();
        personalFoulsRow.invalidateAll();
        termRow.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other slot reports no change.
        return switch (localFieldId) {
            case 0:
                yield onStatsChanged((MutableLiveData<GameViewModel2.GameVsData>) object, fieldId);
            default:
                yield false;
        };
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each row is a separate binding, so each is given the same owner in order to observe
        // LiveData under this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        fieldGoalsRow.setLifecycleOwner(lifecycleOwner);
        threePointPctRow.setLifecycleOwner(lifecycleOwner);
        freeThrowPctRow.setLifecycleOwner(lifecycleOwner);
        reboundsRow.setLifecycleOwner(lifecycleOwner);
        offRebRow.setLifecycleOwner(lifecycleOwner);
        defRebRow.setLifecycleOwner(lifecycleOwner);
        assistsRow.setLifecycleOwner(lifecycleOwner);
        stealsRow.setLifecycleOwner(lifecycleOwner);
        blocksRow.setLifecycleOwner(lifecycleOwner);
        turnoversRow.setLifecycleOwner(lifecycleOwner);
        pointsOffTurnoversRow.setLifecycleOwner(lifecycleOwner);
        personalFoulsRow.setLifecycleOwner(lifecycleOwner);
        termRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable belongs to another layout.
        if (19 == variableId) {
            setDetails((GameInfoModel) variable);
        } else if (91 == variableId) {
            setSummary((GameViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private FragmentGameScoreBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 1 is the number of observed LiveData slots. Slot 17 and the text views in slots 1 and 2
        // go to the superclass, which exposes the latter two as title and subtitle.
        super(_bindingComponent, _root, 1
                , (LinearLayout) _bindings[17]
                , (TextView) _bindings[1]
                , (TextView) _bindings[2]
        );
        this.scrollView = (NestedScrollView) _bindings[0];
        this.scrollView.setTag(null);
        this.statsContainer = (LinearLayout) _bindings[3];
        this.statsContainer.setTag(null);
        this.fieldGoalsRow = (ColorTextBinding) _bindings[4];
        // setContainedBinding registers each row as a child of this binding.
        setContainedBinding(this.fieldGoalsRow);

        // Slots follow layout order, not field order. Slots 13 to 16 hold turnoversRow,
        // pointsOffTurnoversRow, personalFoulsRow and termRow, and the other rows take slots 5 to
        // 12.
        this.turnoversRow = (ColorTextBinding) _bindings[13];
        setContainedBinding(this.turnoversRow);

        this.pointsOffTurnoversRow = (ColorTextBinding) _bindings[14];
        setContainedBinding(this.pointsOffTurnoversRow);

        this.personalFoulsRow = (ColorTextBinding) _bindings[15];
        setContainedBinding(this.personalFoulsRow);

        this.termRow = (ColorTextBinding) _bindings[16];
        setContainedBinding(this.termRow);

        this.threePointPctRow = (ColorTextBinding) _bindings[5];
        setContainedBinding(this.threePointPctRow);

        this.freeThrowPctRow = (ColorTextBinding) _bindings[6];
        setContainedBinding(this.freeThrowPctRow);

        this.reboundsRow = (ColorTextBinding) _bindings[7];
        setContainedBinding(this.reboundsRow);

        this.offRebRow = (ColorTextBinding) _bindings[8];
        setContainedBinding(this.offRebRow);

        this.defRebRow = (ColorTextBinding) _bindings[9];
        setContainedBinding(this.defRebRow);

        this.assistsRow = (ColorTextBinding) _bindings[10];
        setContainedBinding(this.assistsRow);

        this.stealsRow = (ColorTextBinding) _bindings[11];
        setContainedBinding(this.stealsRow);

        this.blocksRow = (ColorTextBinding) _bindings[12];
        setContainedBinding(this.blocksRow);

        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(_root);
        // Runs last, after every field is assigned, because it invalidates each row and schedules
        // a full binding pass.
        invalidateAll();
    }

}
