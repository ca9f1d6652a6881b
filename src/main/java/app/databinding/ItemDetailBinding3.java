/*
 * Binds a standings row to one team-standing object and turns its counts into display strings.
 * setViewModel and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears those bits, reads the values, and adds bits to its local
 * copy to record which branch each check took. Those local bits decide which further values are
 * fetched and which format strings are built. Records, ranks and win percentage fall back to a
 * placeholder or alternate text when their values are negative or empty. Ten text views are
 * written in one final step, and nothing is observed, so only a new object or a full refresh
 * redraws the row.
 */
package app.databinding;

import android.text.TextUtils;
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

import app.model.TeamStandingsResponse;

public class ItemDetailBinding3 extends BaseItemDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363205, 11);
        sViewsWithIds.put(2131362749, 12);
        sViewsWithIds.put(2131362697, 13);
        sViewsWithIds.put(2131362676, 14);
        sViewsWithIds.put(2131362680, 15);
        sViewsWithIds.put(2131362277, 16);
        sViewsWithIds.put(2131362747, 17);
        sViewsWithIds.put(2131362684, 18);
        sViewsWithIds.put(2131362672, 19);
        sViewsWithIds.put(2131362686, 20);
        sViewsWithIds.put(2131362693, 21);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemDetailBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 22 slots: the root, ten bound views and eleven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the standing object is a plain value, so nothing is registered for
        // observation and onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (View) bindings[16]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.awayRecord.setTag(null);
        this.conferenceRecord.setTag(null);
        this.conferenceStanding.setTag(null);
        this.divisionRecord.setTag(null);
        this.divisionStanding.setTag(null);
        this.homeRecord.setTag(null);
        this.lastTenRecord.setTag(null);
        this.streakRecord.setTag(null);
        this.totalRecord.setTag(null);
        this.winPercentageText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with the full-refresh bit 0x2 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 together with setViewModel's 0x1 forms mask 0x3, the only mask that
                // gates the top-level reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 60 is accepted and routed to setViewModel; any other id returns false, and a
        // wrong type fails with ClassCastException.
        if (60 == variableId) {
            setViewModel((TeamStandingsResponse.TeamStanding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TeamStandingsResponse.TeamStanding ViewModel) {
        // Null is allowed. Through the zero defaults in executeBindings it shows zero counts and
        // ranks rather than placeholders.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local bits added below, 0x4 up to 0x80000000, live only in this copy and are gone
        // after the pass. The stored field only ever carries 0x1 and 0x2.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamStandingsResponse.TeamStanding viewModel = mViewModel;
        // This mask decides whether any view is touched at all in this pass.
        long viewModelChanged = dirtyFlags & 0x3L;
        float winPercentage = 0f;
        // Starts true because the home record counts as known whenever home wins are; the
        // home-losses check only matters when they are not.
        boolean homeRecordKnown = true;
        int conferenceRank;
        int homeWins;
        int wins;
        int divisionRank;
        String lastTen;
        int conferenceWins;
        int awayWins;
        int divisionWins;
        String streak;
        boolean conferenceRanked;
        boolean homeWinsKnown;
        boolean winsKnown;
        boolean divisionRanked;
        boolean lastTenEmpty;
        boolean conferenceWinsKnown;
        boolean awayWinsKnown;
        boolean divisionWinsKnown;
        boolean streakEmpty;
        boolean winPercentageKnown;
        if (viewModelChanged != 0) {
            if (viewModel != null) {
                conferenceRank = viewModel.getConfRank();
                homeWins = viewModel.getHomeWins();
                wins = viewModel.getWins();
                divisionRank = viewModel.getDivRank();
                lastTen = viewModel.getLast10();
                conferenceWins = viewModel.getConferenceWins();
                awayWins = viewModel.getAwayWins();
                winPercentage = viewModel.getWinp();
                divisionWins = viewModel.getDivisionWins();
                streak = viewModel.getStreak();
            }
            else {
                // Zero passes every >= 0 check below, so with a null object the counts and ranks
                // display as 0, while the null strings become placeholders.
                winPercentage = 0f;
                lastTen = null;
                streak = null;
                conferenceRank = 0;
                homeWins = 0;
                wins = 0;
                divisionRank = 0;
                conferenceWins = 0;
                awayWins = 0;
                divisionWins = 0;
            }
            // negative values mean the value is not available
            conferenceRanked = conferenceRank >= 0;
            homeWinsKnown = homeWins >= 0;
            winsKnown = wins >= 0;
            divisionRanked = divisionRank >= 0;
            lastTenEmpty = TextUtils.isEmpty(lastTen);
            conferenceWinsKnown = conferenceWins >= 0;
            awayWinsKnown = awayWins >= 0;
            winPercentageKnown = winPercentage >= 0f;
            divisionWinsKnown = divisionWins >= 0;
            streakEmpty = TextUtils.isEmpty(streak);
            // Each check sets one of a pair of local bits, for example 0x8000 when wins are known
            // and 0x4000 when not. Later blocks test single bits, so each value is fetched or
            // formatted only in the branch that needs it.
            if (viewModelChanged != 0) {
                if (conferenceRanked) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (homeWinsKnown) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (winsKnown) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (divisionRanked) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (lastTenEmpty) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (conferenceWinsKnown) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (awayWinsKnown) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (winPercentageKnown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (divisionWinsKnown) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (streakEmpty) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        else {
            // With neither stored bit set, no view is written at the end, so these defaults only
            // satisfy Java's definite-assignment rule.
            lastTen = null;
            streak = null;
            winPercentageKnown = false;
            conferenceRank = 0;
            homeWins = 0;
            wins = 0;
            divisionRank = 0;
            conferenceWins = 0;
            awayWins = 0;
            divisionWins = 0;
            conferenceRanked = false;
            homeWinsKnown = false;
            winsKnown = false;
            divisionRanked = false;
            lastTenEmpty = false;
            conferenceWinsKnown = false;
            awayWinsKnown = false;
            divisionWinsKnown = false;
            streakEmpty = false;
        }
        String conferenceStandingText;
        String conferenceRankedText;
        // Mask 0xc00000 matches either conference-rank bit, so exactly one string is built.
        // Unranked gives the name-only format; ranked gives the name-and-rank format, e.g. rank 3
        // is formatted with the name and 3.
        if ((dirtyFlags & 0xc00000L) != 0) {
            String conferenceName = null;
            if (viewModel != null) {
                // read viewModel.conferenceName
                conferenceName = viewModel.getConferenceJp();
            }
            conferenceStandingText = (dirtyFlags & 0x400000L) != 0 ? this.conferenceStanding.getResources().getString(2131952999, conferenceName) : null;
            if ((dirtyFlags & 0x800000L) != 0) {
                conferenceRankedText = this.conferenceStanding.getResources().getString(2131952998, conferenceName, conferenceRank);
            }
            else {
                conferenceRankedText = null;
            }
        }
        else {
            conferenceStandingText = null;
            conferenceRankedText = null;
        }
        int divisionLosses;
        boolean divisionRecordKnown;
        // Division losses are read here only when division wins were negative (bit 0x4); if wins
        // are known, the record is shown regardless of losses.
        if ((dirtyFlags & 0x4L) != 0) {
            if (viewModel != null) {
                divisionLosses = viewModel.getDivisionLosses();
            }
            else {
                divisionLosses = 0;
            }
            divisionRecordKnown = divisionLosses >= 0;
        }
        else {
            divisionLosses = 0;
            divisionRecordKnown = false;
        }
        int losses;
        boolean recordKnown;
        // The same pattern for the total record: bit 0x4000 means wins < 0, and then losses alone
        // decide whether a record exists.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (viewModel != null) {
                losses = viewModel.getLosses();
            }
            else {
                losses = 0;
            }
            recordKnown = losses >= 0;
        }
        else {
            losses = 0;
            recordKnown = false;
        }
        int homeLosses;
        boolean homeLossesKnown;
        // Bit 0x1000000 means home wins are negative; only then do home losses decide
        // homeRecordKnown.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (viewModel != null) {
                homeLosses = viewModel.getHomeLosses();
            }
            else {
                homeLosses = 0;
            }
            homeLossesKnown = homeLosses >= 0;
        }
        else {
            homeLosses = 0;
            homeLossesKnown = false;
        }
        String divisionNameText;
        String divisionStandingText;
        // Here divisionNameText holds the name-only string and divisionStandingText the ranked
        // one, the reverse of the conference naming. The merge step below picks between them.
        if ((dirtyFlags & 0x300000L) != 0) {
            String divisionName = null;
            if (viewModel != null) {
                // read viewModel.divisionName
                divisionName = viewModel.getDivisionJp();
            }
            divisionNameText = (dirtyFlags & 0x100000L) != 0 ? this.divisionStanding.getResources().getString(2131952999, divisionName) : null;
            if ((dirtyFlags & 0x200000L) != 0) {
                divisionStandingText = this.divisionStanding.getResources().getString(2131952998, divisionName, divisionRank);
            }
            else {
                divisionStandingText = null;
            }
        }
        else {
            divisionStandingText = null;
            divisionNameText = null;
        }
        int conferenceLosses;
        boolean conferenceRecordKnown;
        // Bit 0x1000 means conference wins are negative, so conference losses decide whether that
        // record exists.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                conferenceLosses = viewModel.getConferenceLosses();
            }
            else {
                conferenceLosses = 0;
            }
            conferenceRecordKnown = conferenceLosses >= 0;
        }
        else {
            conferenceLosses = 0;
            conferenceRecordKnown = false;
        }
        String winPercentageString;
        // Win percentage is formatted only when it is zero or more (bit 0x80); otherwise the merge
        // step below substitutes another fixed string.
        if ((dirtyFlags & 0x80L) != 0) {
            winPercentageString = this.winPercentageText.getResources().getString(2131953001, winPercentage);
        }
        else {
            winPercentageString = null;
        }
        String lastTenText;
        String streakText;
        if (viewModelChanged != 0) {
            // empty values fall back to the placeholder string
            lastTenText = lastTenEmpty ? this.lastTenRecord.getResources().getString(2131952810) : lastTen;
            streakText = streakEmpty ? this.streakRecord.getResources().getString(2131952810) : streak;
        }
        else {
            lastTenText = null;
            streakText = null;
        }
        int awayLosses;
        boolean awayRecordKnown;
        // Bit 0x10000 means away wins are negative, so away losses decide whether that record
        // exists.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                awayLosses = viewModel.getAwayLosses();
            }
            else {
                awayLosses = 0;
            }
            awayRecordKnown = awayLosses >= 0;
        }
        else {
            awayLosses = 0;
            awayRecordKnown = false;
        }
        // Example: with wins 10 the total record is known even though losses were never read. With
        // wins -1 and losses -2, both checks fail and the placeholder is used.
        if (viewModelChanged != 0) {
            // a record is shown when at least one of its two values is available
            if (divisionWinsKnown) {
                divisionRecordKnown = true;
            }
            if (!winPercentageKnown) {
                winPercentageString = this.winPercentageText.getResources().getString(2131953000);
            }
            if (conferenceWinsKnown) {
                conferenceRecordKnown = true;
            }
            if (winsKnown) {
                recordKnown = true;
            }
            if (awayWinsKnown) {
                awayRecordKnown = true;
            }
            // After these two steps, both standing texts hold the ranked string when the rank is
            // >= 0 and the name-only string otherwise.
            if (!divisionRanked) {
                divisionStandingText = divisionNameText;
            }
            if (conferenceRanked) {
                conferenceStandingText = conferenceRankedText;
            }
            // Home works the other way round: homeRecordKnown keeps its initial true unless home
            // wins are negative, and then it follows the home-losses check.
            if (!homeWinsKnown) {
                homeRecordKnown = homeLossesKnown;
            }
            // A second round of local bits, one pair per record, selects which record strings are
            // formatted below.
            if (viewModelChanged != 0) {
                if (divisionRecordKnown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (conferenceRecordKnown) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (recordKnown) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (awayRecordKnown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (homeRecordKnown) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        else {
            winPercentageString = null;
            conferenceStandingText = null;
            divisionStandingText = null;
            divisionRecordKnown = false;
            conferenceRecordKnown = false;
            recordKnown = false;
            awayRecordKnown = false;
            homeRecordKnown = false;
        }
        String divisionRecordText;
        if ((dirtyFlags & 0x800L) != 0) {
            // Losses are read again from the object because the earlier read ran only when wins
            // were negative; otherwise the local still holds 0.
            int divisionLossesValue = viewModel != null ? viewModel.getDivisionLosses() : divisionLosses;
            divisionRecordText = this.divisionRecord.getResources().getString(2131952997, divisionWins, divisionLossesValue);
        }
        else {
            divisionRecordText = null;
        }
        String totalRecordText;
        if ((dirtyFlags & 0x80000L) != 0) {
            // Example: wins 10 and losses 3 skip the earlier losses read, yet this read still
            // supplies 3, so the format receives 10 and 3, not 10 and 0.
            int lossesValue = viewModel != null ? viewModel.getLosses() : losses;
            totalRecordText = this.totalRecord.getResources().getString(2131952997, wins, lossesValue);
        }
        else {
            totalRecordText = null;
        }
        String homeRecordText;
        if ((dirtyFlags & 0x20000000L) != 0) {
            int homeLossesValue = viewModel != null ? viewModel.getHomeLosses() : homeLosses;
            homeRecordText = this.homeRecord.getResources().getString(2131952997, homeWins, homeLossesValue);
        }
        else {
            homeRecordText = null;
        }
        String conferenceRecordText;
        if ((dirtyFlags & 0x20L) != 0) {
            int conferenceLossesValue = viewModel != null ? viewModel.getConferenceLosses() : conferenceLosses;
            conferenceRecordText = this.conferenceRecord.getResources().getString(2131952997, conferenceWins, conferenceLossesValue);
        }
        else {
            conferenceRecordText = null;
        }
        String awayRecordText;
        if ((dirtyFlags & 0x200L) != 0) {
            int awayLossesValue = viewModel != null ? viewModel.getAwayLosses() : awayLosses;
            awayRecordText = this.awayRecord.getResources().getString(2131952997, awayWins, awayLossesValue);
        }
        else {
            awayRecordText = null;
        }
        // Any record with neither value known gets the placeholder string instead of a formatted
        // pair.
        if (viewModelChanged != 0) {
            conferenceRecordText = conferenceRecordKnown ? conferenceRecordText : this.conferenceRecord.getResources().getString(2131952810);
            if (!awayRecordKnown) {
                awayRecordText = this.awayRecord.getResources().getString(2131952810);
            }
            divisionRecordText = divisionRecordKnown ? divisionRecordText : this.divisionRecord.getResources().getString(2131952810);
            totalRecordText = recordKnown ? totalRecordText : this.totalRecord.getResources().getString(2131952810);
            homeRecordText = homeRecordKnown ? homeRecordText : this.homeRecord.getResources().getString(2131952810);
        }
        else {
            awayRecordText = null;
            conferenceRecordText = null;
            divisionRecordText = null;
            homeRecordText = null;
            totalRecordText = null;
        }
        if (viewModelChanged != 0) {
            // All ten text views are written together, and only when the object changed or a full
            // refresh was requested.
            TextViewBindingAdapter.setText(this.awayRecord, awayRecordText);
            TextViewBindingAdapter.setText(this.conferenceRecord, conferenceRecordText);
            TextViewBindingAdapter.setText(this.conferenceStanding, conferenceStandingText);
            TextViewBindingAdapter.setText(this.divisionRecord, divisionRecordText);
            TextViewBindingAdapter.setText(this.divisionStanding, divisionStandingText);
            TextViewBindingAdapter.setText(this.homeRecord, homeRecordText);
            TextViewBindingAdapter.setText(this.lastTenRecord, lastTenText);
            TextViewBindingAdapter.setText(this.streakRecord, streakText);
            TextViewBindingAdapter.setText(this.totalRecord, totalRecordText);
            TextViewBindingAdapter.setText(this.winPercentageText, winPercentageString);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
