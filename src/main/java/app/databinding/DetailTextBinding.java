/*
 * Fills a team detail panel from a TeamDetailResponse.TeamDetail: abbreviation, conference,
 * division, home arena and a formatted head-coach name. setEvent stores the detail and sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings snapshots and clears the bits under the lock,
 * then rebuilds all five texts when either bit is present. Extra bits are ORed into the local copy
 * during the pass; 0x20 and 0x400 decide how the coach name is built.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.TeamDetailResponse;

public class DetailTextBinding extends DetailBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * The six views bound here are held privately; the six passed to the superclass come from
     * viewIdMap and are not written by this class.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView durationView;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public DetailTextBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, DetailTextBinding.includedLayouts, DetailTextBinding.viewIdMap));
    }

    @Override
    public void setEvent(@Nullable final TeamDetailResponse.TeamDetail event) {
        // Kept in teamDetail, the field executeBindings reads; 60 is the variable id setVariable
        // routes here.
        this.teamDetail = event;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TeamDetailResponse.TeamDetail teamDetail = this.teamDetail;
        // Bit 0x1 (new detail) or 0x2 (full refresh); every text below is recomputed when either
        // is set.
        final long teamDetailDirty = dirtyFlags & 0x3L;
        String conference = null;
        String headcoachFirstName = null;
        String homeArenaJp = null;
        String division = null;
        String teamAbbr = null;
        boolean conferenceEmpty = false;
        boolean homeArenaEmpty = false;
        boolean divisionEmpty = false;
        boolean firstNameEmpty = false;
        boolean teamAbbrEmpty = false;
        if (teamDetailDirty != 0x0L) {
            if (teamDetail != null) {
                conference = teamDetail.getConference();
                homeArenaJp = teamDetail.getHomeArenaJp();
                division = teamDetail.getDivision();
                headcoachFirstName = teamDetail.getHeadcoachFirstName();
                teamAbbr = teamDetail.getTeamAbbr();
            }
            // TextUtils.isEmpty is true for null as well as "", so a null detail marks all five
            // fields empty.
            conferenceEmpty = TextUtils.isEmpty(conference);
            homeArenaEmpty = TextUtils.isEmpty(homeArenaJp);
            divisionEmpty = TextUtils.isEmpty(division);
            firstNameEmpty = TextUtils.isEmpty(headcoachFirstName);
            teamAbbrEmpty = TextUtils.isEmpty(teamAbbr);
            if (teamDetailDirty != 0x0L) {
                dirtyFlags |= (conferenceEmpty ? 512L : 256L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (homeArenaEmpty ? 8192L : 4096L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (divisionEmpty ? 8L : 4L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                // Bit 0x20 records an empty first name and gates the last-name lookup below.
                dirtyFlags |= (firstNameEmpty ? 32L : 16L);
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= (teamAbbrEmpty ? 128L : 64L);
            }
        }
        // Empty values are replaced by the placeholder text
        final long textDirty = dirtyFlags & 0x3L;
        // Example: an empty division is replaced by the placeholder string, while a non-empty one
        // is shown unchanged.
        if (textDirty != 0x0L) {
            if (divisionEmpty) {
                division = this.timeView.getResources().getString(2131952356);
            }
            if (teamAbbrEmpty) {
                teamAbbr = this.titleView.getResources().getString(2131952356);
            }
            if (conferenceEmpty) {
                conference = this.subtitleView.getResources().getString(2131952356);
            }
            if (homeArenaEmpty) {
                homeArenaJp = this.durationView.getResources().getString(2131952356);
            }
        }
        String headcoachLastName = null;
        boolean lastNameEmpty = false;
        // The last name is read only when the first name was empty; otherwise lastNameEmpty stays
        // false and the placeholder cannot be chosen.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            if (teamDetail != null) {
                headcoachLastName = teamDetail.getHeadcoachLastName();
            }
            lastNameEmpty = TextUtils.isEmpty(headcoachLastName);
        }
        // The coach name falls back to the placeholder only when first and last name are both empty
        boolean coachNameEmpty = false;
        if (textDirty != 0x0L) {
            // Example: first "" and last null give true and bit 0x800, so the placeholder is
            // shown; a first name "A" leaves the last name unread, sets 0x400 and the formatted
            // name is used.
            coachNameEmpty = firstNameEmpty && lastNameEmpty;
            if (textDirty != 0x0L) {
                dirtyFlags |= (coachNameEmpty ? 0x800L : 0x400L);
            }
        }
        String s = null;
        if ((dirtyFlags & 0x400L) != 0x0L) {
            // The last name was fetched only under bit 0x20, so it is re-read here from the detail
            // when one exists.
            final String getHeadcoachLastName2 = teamDetail != null ? teamDetail.getHeadcoachLastName() : headcoachLastName;
            // First and last name are passed as two format arguments to resource string
            // 2131952925, each as it is.
            s = this.valueView.getResources().getString(2131952925, headcoachFirstName, getHeadcoachLastName2);
        }
        if (textDirty != 0x0L) {
            // The placeholder replaces the formatted name only in the both-empty case.
            if (coachNameEmpty) {
                s = this.valueView.getResources().getString(2131952356);
            }
        } else {
            s = null;
        }
        if (textDirty != 0x0L) {
            // All five views are written together; with a single input bit, any change to the
            // detail rewrites every text.
            TextViewBindingAdapter.setText(this.titleView, teamAbbr);
            TextViewBindingAdapter.setText(this.subtitleView, conference);
            TextViewBindingAdapter.setText(this.timeView, division);
            TextViewBindingAdapter.setText(this.valueView, s);
            TextViewBindingAdapter.setText(this.durationView, homeArenaJp);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment to 2 drops a pending 0x1, which is fine since 0x2 alone triggers
            // the full rebuild.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Only variable id 60 is accepted; a wrong value type fails the cast.
        if (60 == n) {
            this.setEvent((TeamDetailResponse.TeamDetail) o);
            return true;
        }
        return false;
    }

    private DetailTextBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] array) {
        // mapBindings returns twelve slots: 0 to 5 come from binding tags and are kept by this
        // class, 6 to 11 come from viewIdMap and go to the superclass.
        super(bindingComponent, root, 0, (TextView) array[7], (TextView) array[11], (TextView) array[6], (TextView) array[8], (TextView) array[9], (TextView) array[10]);
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        (this.titleView = (TextView) array[1]).setTag(null);
        (this.subtitleView = (TextView) array[2]).setTag(null);
        (this.timeView = (TextView) array[3]).setTag(null);
        (this.valueView = (TextView) array[4]).setTag(null);
        (this.durationView = (TextView) array[5]).setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then schedules the first
        // full pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayouts = null;
        // Each entry maps a resource view id to its slot in the mapBindings array.
        viewIdMap = new SparseIntArray();
        DetailTextBinding.viewIdMap.put(2131362673, 6);
        DetailTextBinding.viewIdMap.put(2131362669, 7);
        DetailTextBinding.viewIdMap.put(2131362676, 8);
        DetailTextBinding.viewIdMap.put(2131362680, 9);
        DetailTextBinding.viewIdMap.put(2131362683, 10);
        DetailTextBinding.viewIdMap.put(2131362670, 11);
    }
}
