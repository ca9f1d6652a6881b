/*
 * Binds a team's season stats into twelve included view_record rows, four in each of three
 * LinearLayout groups. The TeamInfoViewModel arrives through setVariable or setViewModel, which
 * marks a dirty bit and requests a rebind. executeBindings then subscribes to the model's
 * team-info LiveData, formats each stat into a string and pushes it as a row title, while fixed
 * subtitle and detail strings are applied only on a full invalidation. mDirtyFlags is the shared
 * state, read and cleared under the object's lock. Child rows are invalidated, checked for pending
 * work, given the lifecycle owner and executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.favorite.AppUtil;
import jp.co.valvilio.nba.R;
import app.model.TeamStatsResponse;
import app.team.TeamInfoViewModel;

/**
 * row1 to row12, mViewModel and the outer rootLayout are inherited from SectionListBinding; this
 * class wires them to the mapped views and decides when each is rebound.
 */
public class RecordStatsBinding extends SectionListBinding {

    /**
     * Maps each container slot (1, 2, 3) to the four view_record layouts included inside it and to
     * the array slots 4 to 15 those includes occupy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x1000 belong to local fields 0 to 12, with 0x10 being the LiveData at field 4;
     * 0x2000 marks a new view model and 0x4000 a full invalidation.
     */
    private long mDirtyFlags;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout leftPanel;
    @NonNull
    private final LinearLayout rightPanel;

    static {
        // Seventeen slots: 0 is the root, 1 to 3 are the panels holding the includes, 4 to 15 are
        // the included rows, and 16 is the view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{4, 5, 6, 7},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(2,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{8, 9, 10, 11},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(3,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{12, 13, 14, 15},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        // The view with id right_panel is stored at slot 16, the last one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_panel, 16);
    }

    public RecordStatsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the 17-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes/*includes*/, sViewsWithIds/*views with id*/));
    }

    private RecordStatsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // localFieldCount 13 reserves observer slots 0 to 12, matching the cases in onFieldChange.
        // The TextPairBinding slots are passed out of index order, so this argument order decides
        // which inherited row receives which included layout.
        super(bindingComponent, view, 13,
                (LinearLayout) objects[3],
                (TextPairBinding) objects[6],
                (TextPairBinding) objects[11],
                (TextPairBinding) objects[14],
                (TextPairBinding) objects[7],
                (TextPairBinding) objects[9],
                (TextPairBinding) objects[13],
                (TextPairBinding) objects[15],
                (TextPairBinding) objects[4],
                (TextPairBinding) objects[5],
                (TextPairBinding) objects[10],
                (TextPairBinding) objects[12],
                (TextPairBinding) objects[8],
                (TextView) objects[16]);
        // All bits stay set until invalidateAll below replaces them with the full-rebind bit.
        mDirtyFlags = -1L;

        // Each mapped view's binding tag is cleared once the view is held in a field.
        super.rootLayout.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        leftPanel = (LinearLayout) objects[1];
        leftPanel.setTag(null);
        rightPanel = (LinearLayout) objects[2];
        rightPanel.setTag(null);

        // containing binding
        setContainedBinding(row1);
        setContainedBinding(row2);
        setContainedBinding(row3);
        setContainedBinding(row4);
        setContainedBinding(row5);
        setContainedBinding(row6);
        setContainedBinding(row7);
        setContainedBinding(row8);
        setContainedBinding(row9);
        setContainedBinding(row10);
        setContainedBinding(row11);
        setContainedBinding(row12);

        // root
        setRootTag(view);
        // Schedules the first full bind; the rows show no stats until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4000 alone makes executeBindings recompute the titles and
            // reapply the subtitles and details, which covers any smaller pending bit.
            mDirtyFlags = 0x4000L;
        }
        // invalidate all child
        row8.invalidateAll();
        row9.invalidateAll();
        row1.invalidateAll();
        row4.invalidateAll();
        row12.invalidateAll();
        row5.invalidateAll();
        row10.invalidateAll();
        row2.invalidateAll();
        row11.invalidateAll();
        row6.invalidateAll();
        row3.invalidateAll();
        row7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's bits first and then each row, returning at the first one with
        // pending work. It returns false only if all thirteen are clean.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (row8.hasPendingBindings()) {
            return true;
        }
        if (row9.hasPendingBindings()) {
            return true;
        }
        if (row1.hasPendingBindings()) {
            return true;
        }
        if (row4.hasPendingBindings()) {
            return true;
        }
        if (row12.hasPendingBindings()) {
            return true;
        }
        if (row5.hasPendingBindings()) {
            return true;
        }
        if (row10.hasPendingBindings()) {
            return true;
        }
        if (row2.hasPendingBindings()) {
            return true;
        }
        if (row11.hasPendingBindings()) {
            return true;
        }
        if (row6.hasPendingBindings()) {
            return true;
        }
        if (row3.hasPendingBindings()) {
            return true;
        }
        return row7.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 91 is dispatched to setViewModel, the same id it reports through
        // notifyPropertyChanged. Any other id returns false.
        if (91 == variableId) {
            setViewModel((TeamInfoViewModel) variable);
        } else variableSet = false;
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TeamInfoViewModel viewModel) {
        // mViewModel is inherited. The 0x2000 bit makes the next pass re-read its LiveData and
        // rebuild the twelve titles, but it leaves subtitles and details untouched.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        // Tells listeners on this binding that variable 91 changed, then schedules a rebind.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to each row as well, so all of them observe LiveData under the same
        // lifecycle. The LiveData registration at field 4 also needs an owner before it receives
        // updates.
        super.setLifecycleOwner(lifecycleOwner);
        row8.setLifecycleOwner(lifecycleOwner);
        row9.setLifecycleOwner(lifecycleOwner);
        row1.setLifecycleOwner(lifecycleOwner);
        row4.setLifecycleOwner(lifecycleOwner);
        row12.setLifecycleOwner(lifecycleOwner);
        row5.setLifecycleOwner(lifecycleOwner);
        row10.setLifecycleOwner(lifecycleOwner);
        row2.setLifecycleOwner(lifecycleOwner);
        row11.setLifecycleOwner(lifecycleOwner);
        row6.setLifecycleOwner(lifecycleOwner);
        row3.setLifecycleOwner(lifecycleOwner);
        row7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, then works outside it. A
        // change arriving during binding sets bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamInfoViewModel viewModel = mViewModel;
        // Locals default to null and 0. A missing view model, LiveData, value or stats object
        // therefore still flows through the formatters as zero.
        TeamInfoViewModel.TeamInfoModel teamInfoModelGetValue = null;
        TeamStatsResponse.TeamSeasonStats teamInfoModelTeamStats = null;
        float rowTurnoverTotal = 0;
        float rowAssistTotal = 0;
        float rowReboundTotal = 0;
        float rowFreeThrowAverage = 0;
        float rowStealsTotal = 0;
        float rowBlockTotal = 0;
        float rowOffensiveRebound = 0;
        float rowPointAverage = 0;
        float rowThreeFgAverage = 0;
        float rowMarginAverage = 0;
        float rowFgAverage = 0;
        float rowFoulTotal = 0;
        String turnoverTotalText = null;
        String assistTotalText = null;
        String reboundTotalText = null;
        String freeThrowAverageText = null;
        String stealsTotalText = null;
        String blockTotalText = null;
        String offensiveReboundText = null;
        String pointAverageText = null;
        String threeFgAverageText = null;
        String marginAverageText = null;
        String fgAverageText = null;
        String foulTotalText = null;
        // 0x6010 is the full-rebind, new-view-model and LiveData bits. Example: after only
        // setViewModel the flags are 0x2000, and 0x2000 & 0x6010 is nonzero, so the titles are
        // rebuilt. The 0x4000 test further down fails, so subtitles and details are kept.
        if ((dirtyFlags & 0x6010L) != 0) {
            LiveData<TeamInfoViewModel.TeamInfoModel> teamInfoLiveData = null;
            if (viewModel != null) {
                teamInfoLiveData = viewModel.getTeamInfoLiveData();
            }
            // Registers the observer for local field 4, or drops it when passed null. When the
            // LiveData emits, onFieldChange(4) sets 0x10 and a rebind follows. A new view model's
            // LiveData replaces the earlier registration.
            updateLiveDataRegistration(4, teamInfoLiveData);
            if (teamInfoLiveData != null) {
                // getValue can be null before the first emission; the chain below then leaves
                // every stat at 0.
                teamInfoModelGetValue = teamInfoLiveData.getValue();
            }
            if (teamInfoModelGetValue != null) {
                teamInfoModelTeamStats = teamInfoModelGetValue.getTeamStats();
            }

            // format stats
            if (teamInfoModelTeamStats != null) {
                rowTurnoverTotal = teamInfoModelTeamStats.getTurnoversPerGame();
                rowAssistTotal = teamInfoModelTeamStats.getAssistsPerGame();
                rowReboundTotal = teamInfoModelTeamStats.getReboundsPerGame();
                rowFreeThrowAverage = teamInfoModelTeamStats.getFreeThrowPercentage();
                rowStealsTotal = teamInfoModelTeamStats.getStealsPerGame();
                rowBlockTotal = teamInfoModelTeamStats.getBlocksPerGame();
                rowOffensiveRebound = teamInfoModelTeamStats.getOffensiveReboundsPerGame();
                rowPointAverage = teamInfoModelTeamStats.getPointsPerGame();
                rowThreeFgAverage = teamInfoModelTeamStats.getThreePointPercentage();
                rowMarginAverage = teamInfoModelTeamStats.getPoints();
                rowFgAverage = teamInfoModelTeamStats.getFieldGoalPercentage();
                rowFoulTotal = teamInfoModelTeamStats.getPersonalFoulsPerGame();
            }
            // Per-game counts go through formatTenths with one shared string resource; points per
            // game and fouls each use their own resource.
            turnoverTotalText = AppUtil.formatTenths(getRoot().getContext(), rowTurnoverTotal, getRoot().getResources().getString(2131952861));
            assistTotalText = AppUtil.formatTenths(getRoot().getContext(), rowAssistTotal, getRoot().getResources().getString(2131952861));
            reboundTotalText = AppUtil.formatTenths(getRoot().getContext(), rowReboundTotal, getRoot().getResources().getString(2131952861));
            // The three percentages (free throw, three point, field goal) go through
            // formatValueOrDash with a shared resource instead.
            freeThrowAverageText = AppUtil.formatValueOrDash(getRoot().getContext(), rowFreeThrowAverage, getRoot().getResources().getString(2131952863));
            stealsTotalText = AppUtil.formatTenths(getRoot().getContext(), rowStealsTotal, getRoot().getResources().getString(2131952861));
            blockTotalText = AppUtil.formatTenths(getRoot().getContext(), rowBlockTotal, getRoot().getResources().getString(2131952861));
            offensiveReboundText = AppUtil.formatTenths(getRoot().getContext(), rowOffensiveRebound, getRoot().getResources().getString(2131952861));
            pointAverageText = AppUtil.formatTenths(getRoot().getContext(), rowPointAverage, getRoot().getResources().getString(2131952865));
            threeFgAverageText = AppUtil.formatValueOrDash(getRoot().getContext(), rowThreeFgAverage, getRoot().getResources().getString(2131952863));
            marginAverageText = AppUtil.formatTenths(getRoot().getContext(), rowMarginAverage, getRoot().getResources().getString(2131952861));
            fgAverageText = AppUtil.formatValueOrDash(getRoot().getContext(), rowFgAverage, getRoot().getResources().getString(2131952863));
            foulTotalText = AppUtil.formatTenths(getRoot().getContext(), rowFoulTotal, getRoot().getResources().getString(2131952866));
        }
        // Same mask as above, so titles are written only in the passes that computed them;
        // otherwise the rows keep their previous titles.
        if ((dirtyFlags & 0x6010L) != 0) {
            // formatted stats
            row1.setTitle(assistTotalText);
            row2.setTitle(blockTotalText);
            row3.setTitle(marginAverageText);
            row4.setTitle(fgAverageText);
            row5.setTitle(freeThrowAverageText);
            row6.setTitle(offensiveReboundText);
            row7.setTitle(foulTotalText);
            row8.setTitle(pointAverageText);
            row9.setTitle(reboundTotalText);
            row10.setTitle(stealsTotalText);
            row11.setTitle(turnoverTotalText);
            row12.setTitle(threeFgAverageText);
        }
        // TITLES
        if ((dirtyFlags & 0x4000L) != 0) {
            row1.setSubtitle(getRoot().getResources().getString(2131952936));
            row1.setDetail(getRoot().getResources().getString(2131952937));
            row2.setSubtitle(getRoot().getResources().getString(2131952939));
            row2.setDetail(getRoot().getResources().getString(2131952938));
            row3.setSubtitle(getRoot().getResources().getString(2131952940));
            row3.setDetail(getRoot().getResources().getString(2131952941));
            row4.setSubtitle(getRoot().getResources().getString(2131952943));
            row4.setDetail(getRoot().getResources().getString(2131952942));
            row5.setSubtitle(getRoot().getResources().getString(2131952944));
            row5.setDetail(getRoot().getResources().getString(2131952945));
            row6.setSubtitle(getRoot().getResources().getString(2131952946));
            row6.setDetail(getRoot().getResources().getString(2131952947));
            row7.setSubtitle(getRoot().getResources().getString(2131952948));
            row7.setDetail(getRoot().getResources().getString(2131952949));
            row8.setSubtitle(getRoot().getResources().getString(2131952953));
            row8.setDetail(getRoot().getResources().getString(2131952950));
            row9.setSubtitle(getRoot().getResources().getString(2131952952));
            row9.setDetail(getRoot().getResources().getString(2131952951));
            row10.setSubtitle(getRoot().getResources().getString(2131952954));
            row10.setDetail(getRoot().getResources().getString(2131952955));
            row11.setSubtitle(getRoot().getResources().getString(2131952987));
            row11.setDetail(getRoot().getResources().getString(2131952985));
            row12.setSubtitle(getRoot().getResources().getString(2131952956));
            row12.setDetail(getRoot().getResources().getString(2131952986));
        }
        // execute child bindings
        executeBindingsOn(row8);
        executeBindingsOn(row9);
        executeBindingsOn(row1);
        executeBindingsOn(row4);
        executeBindingsOn(row12);
        executeBindingsOn(row5);
        executeBindingsOn(row10);
        executeBindingsOn(row2);
        executeBindingsOn(row11);
        executeBindingsOn(row6);
        executeBindingsOn(row3);
        executeBindingsOn(row7);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to dirty bits as 1 << id: id 4 is the LiveData, and the others treat
        // the object as a TextPairBinding. Only fieldId 0, a whole-object change, marks a bit;
        // other property ids return false and request nothing.
        switch (localFieldId) {
            case 0:
                return onBit0Changed((TextPairBinding) object, fieldId);
            case 1:
                return onBit1Changed((TextPairBinding) object, fieldId);
            case 2:
                return onBit2Changed((TextPairBinding) object, fieldId);
            case 3:
                return onBit3Changed((TextPairBinding) object, fieldId);
            case 4:
                return onLiveDataChanged((MutableLiveData<TeamInfoViewModel.TeamInfoModel>) object, fieldId);
            case 5:
                return onBit5Changed((TextPairBinding) object, fieldId);
            case 6:
                return onBit6Changed((TextPairBinding) object, fieldId);
            case 7:
                return onBit7Changed((TextPairBinding) object, fieldId);
            case 8:
                return onBit8Changed((TextPairBinding) object, fieldId);
            case 9:
                return onBit9Changed((TextPairBinding) object, fieldId);
            case 10:
                return onBit10Changed((TextPairBinding) object, fieldId);
            case 11:
                return onBit11Changed((TextPairBinding) object, fieldId);
            case 12:
                return onBit12Changed((TextPairBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Same pattern in each handler: set this field's bit under the lock and return true so that a
     * rebind is requested.
     */
    private boolean onBit0Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit1Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit2Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit3Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Setting 0x10 brings the change inside the 0x6010 mask, so the next pass re-reads getValue
     * and rewrites all twelve titles.
     */
    private boolean onLiveDataChanged(MutableLiveData<TeamInfoViewModel.TeamInfoModel> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit5Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit6Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit7Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit8Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit9Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit10Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onBit11Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 12 is the last local field; its bit 0x1000 sits just below the view-model bit 0x2000.
     */
    private boolean onBit12Changed(TextPairBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
}
