/*
 * Binds one row of a team standings table. A RankingCellItem supplies LiveData holding a
 * TeamStanding whose record figures fill ten text views, a Boolean favorite picks the row
 * background, and a DividerStyle shows or hides two divider icons. Every setter and every LiveData
 * change sets a bit in dirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose inputs changed, and row taps reach
 * _internalCallbackOnClick, which reports the current team id.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.ImageView;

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

import app.binding.TextViewBindingKt;
import app.model.TeamStandingsResponse;
import app.ranking.RankingCellItem;
import app.ranking.RankingListFragment2;

public class LineStyleBinding extends DetailTextBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView solidIcon;
    @NonNull
    private final ImageView dashedIcon;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Pending-change bits are 1 for a LiveData change, 2 for favorite, 4 for statusItem, 8 for
     * itemDetail and 16 for a full refresh from invalidateAll. The field starts at -1 (all bits
     * set), but the constructor's invalidateAll overwrites it with 16. It is always touched under
     * this object's lock.
     */
    private long dirtyFlags = -1L;

    public LineStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the 13 views of the layout by tag and places them in an array. No included layouts
        // or id-only views exist, so both lookup tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewIds));
    }

    /**
     * Handles local field 0, the ranking LiveData. Returning true lets the base class schedule a
     * rebind, while any fieldId other than 0 returns false and marks nothing.
     */
    private boolean onLiveDataChanged(MutableLiveData<TeamStandingsResponse.TeamStanding> observed, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * sourceId is not checked because only one listener, with id 1, is created. The tap is dropped
     * silently if the item, its LiveData or the current standing is null, and otherwise the item
     * gets the view and the team id.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        RankingCellItem item = this.itemDetail;
        if (item != null) {
            LiveData tmp = item.getRankingInfo();
            if (tmp != null) {
                TeamStandingsResponse.TeamStanding team = (TeamStandingsResponse.TeamStanding) tmp.getValue();
                if (team != null) {
                    item.onItemClick(view, team.getTeamId());
                }
            }
        }
    }

    static {
        sIncludes = null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean favorite;
        RankingListFragment2.DividerStyle statusItem;
        RankingCellItem itemDetail;
        TeamStandingsResponse.TeamStanding data;
        String gb;
        String streak;
        String last10;
        String winsText;
        String lossesText;
        String winpText;
        int homeWins;
        int homeLosses;
        int awayWins;
        int awayLosses;
        int conferenceWins;
        int conferenceLosses;
        int divisionWins;
        int divisionLosses;
        int wins;
        int losses;
        float winp;
        int color;
        boolean isFavorite;
        boolean solidVisible;
        boolean dashedVisible;
        int solidVisibility;
        int dashedVisibility;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        favorite = this.favorite;
        statusItem = this.statusItem;
        itemDetail = this.itemDetail;
        // These defaults apply when no standing is available. The counts render as "0", the win
        // percentage as "0.0", and gb, streak and last10 as null text.
        data = null;
        gb = null;
        streak = null;
        last10 = null;
        winsText = null;
        lossesText = null;
        winpText = null;
        homeWins = 0;
        homeLosses = 0;
        awayWins = 0;
        awayLosses = 0;
        conferenceWins = 0;
        conferenceLosses = 0;
        divisionWins = 0;
        divisionLosses = 0;
        wins = 0;
        losses = 0;
        winp = 0.0F;
        // Mask 18 is favorite (2) or full refresh (16). A null favorite unboxes to false and gives
        // the grey background, while true gives white.
        if ((dirtyFlags & 18L) != 0L) {
            isFavorite = ViewDataBinding.safeUnbox(favorite);
            if ((dirtyFlags & 18L) != 0L) {

                if (isFavorite) {
                    // Bits 32 and 64, and 128 through 1024 below, record which branch was taken,
                    // and no later step reads them.
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if (isFavorite) {
                color = ViewDataBinding.getColorFromResource(this.rootLayout, android.R.color.white);
            } else {
                color = ViewDataBinding.getColorFromResource(this.rootLayout, R.color.color_grey_2c363e);
            }
        } else {
            color = 0;
        }

        // Mask 20 is statusItem (4) or full refresh (16). Each visibility is VISIBLE only for its
        // own style and GONE otherwise, so a null style hides both icons and SOLID yields
        // solidVisibility VISIBLE and dashedVisibility GONE.
        if ((dirtyFlags & 20L) != 0L) {
            solidVisible = (statusItem == RankingListFragment2.DividerStyle.SOLID);
            dashedVisible = (statusItem == RankingListFragment2.DividerStyle.DASHED);
            if ((dirtyFlags & 20L) != 0L) {

                if (solidVisible) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            if ((dirtyFlags & 20L) != 0L) {

                if (dashedVisible) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if (solidVisible) {
                solidVisibility = ImageView.VISIBLE;
            } else {
                solidVisibility = ImageView.GONE;
            }

            if (dashedVisible) {
                dashedVisibility = ImageView.VISIBLE;
            } else {
                dashedVisibility = ImageView.GONE;
            }
        } else {
            solidVisibility = 0;
            dashedVisibility = 0;
        }

        // Mask 25 is a LiveData change (1), itemDetail (8) or a full refresh (16).
        if ((dirtyFlags & 25L) != 0L) {
            LiveData rankingInfo;
            if (itemDetail != null) {
                rankingInfo = itemDetail.getRankingInfo();
            } else {
                rankingInfo = null;
            }

            // Re-points local field 0 at the current item's LiveData, so its later changes reach
            // onLiveDataChanged. With a null item, nothing is observed.
            this.updateLiveDataRegistration(0, rankingInfo);
            if (rankingInfo != null) {
                data = (TeamStandingsResponse.TeamStanding) rankingInfo.getValue();
            }

            if (data != null) {
                homeWins = data.getHomeWins();
                gb = data.getGb();
                awayLosses = data.getAwayLosses();
                winp = data.getWinp();
                streak = data.getStreak();
                awayWins = data.getAwayWins();
                homeLosses = data.getHomeLosses();
                wins = data.getWins();
                losses = data.getLosses();
                conferenceWins = data.getConferenceWins();
                last10 = data.getLast10();
                conferenceLosses = data.getConferenceLosses();
                divisionWins = data.getDivisionWins();
                divisionLosses = data.getDivisionLosses();
            }

            // String.valueOf prints the float as Java renders it, so a winp of 0.5 shows as "0.5".
            winpText = String.valueOf(winp);
            winsText = String.valueOf(wins);
            lossesText = String.valueOf(losses);
        }

        if ((dirtyFlags & 18L) != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(color));
        }

        // The listener object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 16L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 20L) != 0L) {
            // solidIcon takes the visibility computed for DASHED, and dashedIcon takes the one
            // computed for SOLID.
            this.solidIcon.setVisibility(dashedVisibility);
            this.dashedIcon.setVisibility(solidVisibility);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // setHyphenText receives each wins/losses pair as two ints. The wins, losses and
            // percentage columns use the strings built above.
            TextViewBindingKt.setHyphenText(nameText, awayWins, awayLosses);
            TextViewBindingKt.setHyphenText(labelText, conferenceWins, conferenceLosses);
            TextViewBindingAdapter.setText(valueText, gb);
            TextViewBindingKt.setHyphenText(subtitleText, divisionWins, divisionLosses);
            TextViewBindingKt.setHyphenText(priceText, homeWins, homeLosses);
            TextViewBindingAdapter.setText(dateText, last10);
            TextViewBindingAdapter.setText(countText, lossesText);
            TextViewBindingAdapter.setText(rankText, streak);
            TextViewBindingAdapter.setText(scoreText, winsText);
            TextViewBindingAdapter.setText(descriptionText, winpText);
        }


    }

    /**
     * Each setter stores its value, marks its own bit under the lock, notifies by property id and
     * schedules a rebind. The views change only in the next executeBindings.
     */
    @Override
    public void setStatusItem(@Nullable RankingListFragment2.DividerStyle statusItem) {
        this.statusItem = statusItem;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setFavorite(@Nullable Boolean favorite) {
        this.favorite = favorite;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemDetail(@Nullable RankingCellItem itemDetail) {
        this.itemDetail = itemDetail;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * Assigning 16 instead of OR-ing drops the single-variable bits. This loses nothing, because
     * bit 16 is in every mask executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((MutableLiveData<TeamStandingsResponse.TeamStanding>) object, fieldId);
        }
        return false;
    }

    /**
     * Dispatches by property id: 34 is favorite, 15 is statusItem and 91 is itemDetail. Any other
     * id returns false, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setFavorite((Boolean) variable);
        }
        else if (15 == variableId) {
            setStatusItem((RankingListFragment2.DividerStyle) variable);
        }
        else if (91 == variableId) {
            setItemDetail((RankingCellItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * In the bindings array, index 0 is the root, 1 to 10 are the text views handed to the base
     * class, and 11 and 12 are the two icons. The base is told of one observable local field, the
     * LiveData, and each view's tag is cleared once the view is held.
     */
    private LineStyleBinding(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView)bindings[1]
                , (android.widget.TextView) bindings[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.solidIcon = (android.widget.ImageView) bindings[11];
        this.solidIcon.setTag(null);
        this.dashedIcon = (android.widget.ImageView) bindings[12];
        this.dashedIcon.setTag(null);
        this.nameText.setTag(null);
        labelText.setTag(null);
        valueText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.dateText.setTag(null);
        countText.setTag(null);
        rankText.setTag(null);
        this.scoreText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);

        // Source id 1 is the value that _internalCallbackOnClick receives. The listener is
        // attached on the first pass after invalidateAll.
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
}
