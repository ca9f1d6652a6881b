/*
 * Binds a ranking row to three variables: a divider style, a loading flag and a RankingCellItem
 * whose ranking info LiveData holds a team standing. The setters set bits 0x2, 0x4 and 0x8, and
 * emissions of the LiveData set 0x1. executeBindings clears the stored bits and recomputes only
 * the groups whose mask matches: divider visibility, background colour, and the favourite icon,
 * logo and two texts. A tap on the root goes through mCallback1 to _internalCallbackOnClick, which
 * forwards the team id to the item.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdaptersKt;
import app.favorite.FavoriteBindingAdapters;
import jp.co.valvilio.nba.R;
import app.model.TeamStandingsResponse;
import app.ranking.RankingCellItem;
import app.ranking.RankingListFragment2;

public class StyledBadgeBinding extends ImagePairBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public StyledBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, all found by binding tag because there is no id map. Slots 5 and 6 hold the
        // two images, kept in this class, whose visibility follows the divider style.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StyledBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base views are passed in constructor order, not slot order: slot 4 becomes leftIcon,
        // slot 2 rightIcon, slot 3 titleText and slot 1 subtitleText.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[5];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[6];
        this.mboundView2.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Created once. It is attached to the root only on a full rebind (0x10), which the
        // constructor's invalidateAll guarantees for the first pass.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches every mask below, so the first pass sets the background, click
                // listener, dividers and info views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setStatus((RankingListFragment2.DividerStyle) variable);
        }
        else if (34 == variableId) {
            // A null Boolean is accepted here and later unboxed to false.
            setLoading((Boolean) variable);
        }
        else if (91 == variableId) {
            setInfo((RankingCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable RankingListFragment2.DividerStyle Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable RankingCellItem Info) {
        this.mInfo = Info;
        synchronized(this) {
            // The info bit appears only in mask 0x19, so a new item refreshes the icons and texts
            // but not the background or dividers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ranking info LiveData registered in executeBindings. Its
                // emissions set 0x1, which is part of the info mask 0x19.
                return onChangeInfoRankingInfo((MutableLiveData<TeamStandingsResponse.TeamStanding>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoRankingInfo(MutableLiveData<TeamStandingsResponse.TeamStanding> InfoRankingInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Uses the values current at tap time. If the item, its LiveData or the standing is null,
        // the tap is dropped.
        RankingCellItem info = mInfo;
        if (info != null) {
            LiveData infoRankingInfo = info.getRankingInfo();
            if (infoRankingInfo != null) {
                TeamStandingsResponse.TeamStanding infoRankingInfoValue = (TeamStandingsResponse.TeamStanding) infoRankingInfo.getValue();
                if (infoRankingInfoValue != null) {
                    info.onItemClick(callbackArg_0, infoRankingInfoValue.getTeamId());
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RankingListFragment2.DividerStyle status = mStatus;
        Boolean loading = mLoading;
        RankingCellItem info = mInfo;
        long statusDirtyFlags = dirtyFlags & 0x12L;
        int infoRankingInfoValueTeamId = 0;
        int dashedDividerVisibility;
        int solidDividerVisibility;
        // Runs on status or full rebind (0x12). The style is compared by identity: SOLID shows
        // mboundView2, DASHED shows mboundView1, and null or any other style hides both.
        if (statusDirtyFlags != 0) {
            boolean isSolid = status == RankingListFragment2.DividerStyle.SOLID;
            boolean isDashed = status == RankingListFragment2.DividerStyle.DASHED;
            if (statusDirtyFlags != 0) {
                dirtyFlags |= isSolid ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= isDashed ? 0x100L : 0x80L;
            }
            solidDividerVisibility = isSolid ? View.VISIBLE : View.GONE;
            dashedDividerVisibility = isDashed ? View.VISIBLE : View.GONE;
        } else {
            dashedDividerVisibility = 0;
            solidDividerVisibility = 0;
        }
        long loadingDirtyFlags = dirtyFlags & 0x14L;
        int backgroundColor;
        if (loadingDirtyFlags != 0) {
            // A null loading value unboxes to false. For example, setLoading(true) gives white,
            // and null or false gives the swift_loading colour resource.
            boolean loadingUnboxed = ViewDataBinding.safeUnbox(loading);
            if (loadingDirtyFlags != 0) {
                dirtyFlags |= loadingUnboxed ? 0x40L : 0x20L;
            }
            backgroundColor = getColorFromResource(this.mboundView0, loadingUnboxed ? android.R.color.white : R.color.swift_loading);
        } else {
            backgroundColor = 0;
        }
        long infoDirtyFlags = dirtyFlags & 0x19L;
        String infoRankingInfoValueTeamLogoUrl = null;
        String infoRankingInfoValueSeasonGames;
        String infoRankingInfoValueTeamAbr;
        if (infoDirtyFlags != 0) {
            LiveData infoRankingInfo;
            if (info != null) {
                infoRankingInfo = info.getRankingInfo();
            } else {
                infoRankingInfo = null;
            }
            // Moves the slot 0 subscription to the current item's ranking info, so only that
            // LiveData's emissions trigger rebinds.
            updateLiveDataRegistration(0, infoRankingInfo);
            TeamStandingsResponse.TeamStanding infoRankingInfoValue;
            if (infoRankingInfo != null) {
                infoRankingInfoValue = (TeamStandingsResponse.TeamStanding) infoRankingInfo.getValue();
            } else {
                infoRankingInfoValue = null;
            }
            // Without a standing, team id and season games stay 0, so subtitleText shows "0" and
            // the logo URL and abbreviation are null.
            int seasonGames = 0;
            if (infoRankingInfoValue != null) {
                infoRankingInfoValueTeamId = infoRankingInfoValue.getTeamId();
                infoRankingInfoValueTeamLogoUrl = infoRankingInfoValue.getTeamLogoUrl();
                infoRankingInfoValueTeamAbr = infoRankingInfoValue.getTeamAbr();
                seasonGames = infoRankingInfoValue.getSeasonGames();
            } else {
                infoRankingInfoValueTeamAbr = null;
            }
            infoRankingInfoValueSeasonGames = String.valueOf(seasonGames);
        } else {
            infoRankingInfoValueTeamAbr = null;
            infoRankingInfoValueSeasonGames = null;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The resolved colour int is converted to a ColorDrawable before it is set as the root
            // background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs on full rebind only. The listener reads the item at tap time, so later item
            // changes need no re-attachment.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView1.setVisibility(dashedDividerVisibility);
            this.mboundView2.setVisibility(solidDividerVisibility);
        }
        if (infoDirtyFlags != 0) {
            // The favourite adapter gets the fixed kind "team" and the team id, which is 0 when no
            // standing is loaded.
            FavoriteBindingAdapters.bindFavoriteVisibility(this.leftIcon, "team", infoRankingInfoValueTeamId);
            ImageBindingAdaptersKt.loadUrl(this.rightIcon, infoRankingInfoValueTeamLogoUrl);
            TextViewBindingAdapter.setText(this.titleText, infoRankingInfoValueTeamAbr);
            TextViewBindingAdapter.setText(this.subtitleText, infoRankingInfoValueSeasonGames);
        }
    }
    // bit 0x1: info.rankingInfo, 0x2: status, 0x4: loading, 0x8: info, 0x10: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
