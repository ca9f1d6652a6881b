/*
 * Renders one play-by-play row. Five setters store showIcon, item, showBadge, showSubtitle and
 * state; each ORs its own bit (0x1 to 0x10) into mDirtyFlags and requests a rebind, and
 * invalidateAll sets 0x20. executeBindings reads the item's GameEvent and writes the two team
 * scores with highlight colours, the description, the game clock, panel visibilities and a player
 * or team image. Each output is recomputed only when the bit of one of its inputs, or 0x20, is
 * set.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.nba.model.TeamSide;
import app.nba.model.GameInfoModel;
import gamedetail.PlayByPlayViewModel;
import app.model.GameEvent;
import app.view.TeamColorTriangleBindings;

public class TeamGameBinding extends AutofitLabelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 12 and 13 come from ids; slots 0 to 11 are tagged views in the layout. Slots
        // 0, 4, 6 and 7 stay private here and all the others go to AutofitLabelBinding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.rightPanel, 12);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.pointsContainer, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final jp.co.valvilio.nba.screen.view.TeamColorTriangleView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;

    public TeamGameBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TeamGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Twelve views are untagged here, matching the tagged slots 0 to 11; slots 12 and 13,
        // found by id, are left alone.
        this.countText.setTag(null);
        this.divider.setTag(null);
        this.label.setTag(null);
        this.leftPanel.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (jp.co.valvilio.nba.screen.view.TeamColorTriangleView) bindings[4];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[6];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[7];
        this.mboundView11.setTag(null);
        this.footText.setTag(null);
        this.footDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidate bit; every top-level mask in executeBindings (0x22,
                // 0x23, 0x24, 0x28, 0x32, 0x33) includes it, so setting it alone recomputes every
                // view.
                mDirtyFlags = 0x20L;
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
            // Each id maps to one setter; a non-null value of the wrong type throws
            // ClassCastException, and an unknown id returns false without storing anything.
            if (28 == variableId) {
                setShowIcon((java.lang.Boolean) variable);
            }
            else if (13 == variableId) {
                setItem((PlayByPlayViewModel.EventItem) variable);
            }
            else if (41 == variableId) {
                setShowBadge((java.lang.Boolean) variable);
            }
            else if (37 == variableId) {
                setShowSubtitle((java.lang.Boolean) variable);
            }
            else if (19 == variableId) {
                setState((GameInfoModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShowIcon(@Nullable java.lang.Boolean ShowIcon) {
        this.showIcon = ShowIcon;
        synchronized(this) {
            // Each setter ORs rather than assigns, so bits that other setters left for the same
            // rebind are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable PlayByPlayViewModel.EventItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setShowBadge(@Nullable java.lang.Boolean ShowBadge) {
        this.showBadge = ShowBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setShowSubtitle(@Nullable java.lang.Boolean ShowSubtitle) {
        this.showSubtitle = ShowSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable GameInfoModel State) {
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setter called during binding sets new bits and
            // requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showIcon = this.showIcon;
        PlayByPlayViewModel.EventItem item = this.item;
        java.lang.Boolean showBadge = this.showBadge;
        java.lang.Boolean showSubtitle = this.showSubtitle;
        GameInfoModel state = this.state;
        // safeUnbox turns a null showIcon into false; the value feeds formatGameClock, which runs
        // when showIcon (0x1) or item (0x2) changed.
        boolean showIconValue = (dirtyFlags & 0x23L) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(showIcon) : false;
        GameEvent playByPlay = null;
        int homeCountColor = 0;
        int awayCountColor = 0;
        int eventTeamVisibility = 0;
        boolean hasEventPlayer = false;
        java.lang.String gameClock = null;
        int scorePanelVisibility = 0;
        java.lang.String awayTeamPtsText = null;
        java.lang.String description = null;
        java.lang.String homeTeamPtsText = null;
        int teamLogoVisibility = 0;
        boolean eventTeamIsHome = false;

        // 0x33 covers item, showIcon and state, the inputs of the score, clock and image blocks
        // below; playByPlay stays null when item is null.
        if ((dirtyFlags & 0x33L) != 0) {
            if (item != null) {
                // read item.getPlayByPlay()
                playByPlay = item.getPlayByPlay();
            }
            // With no play-by-play both scores read 0, so both texts become "0", and eventTeam
            // stays null, so all three team flags are false.
            if ((dirtyFlags & 0x22L) != 0) {
                int awayTeamPts = 0;
                int homeTeamPts = 0;
                TeamSide eventTeam = null;
                boolean eventTeamIsAway = false;
                boolean eventTeamIsOfficial = false;
                if (playByPlay != null) {
                    awayTeamPts = playByPlay.getAwayTeamPts();
                    description = playByPlay.getDescription();
                    homeTeamPts = playByPlay.getHomeTeamPts();
                    eventTeam = playByPlay.getEventTeam();
                }
                awayTeamPtsText = java.lang.Integer.toString(awayTeamPts);
                homeTeamPtsText = java.lang.Integer.toString(homeTeamPts);
                if (eventTeam != null) {
                    eventTeamIsHome = eventTeam.isHome();
                    eventTeamIsAway = eventTeam.isAway();
                    eventTeamIsOfficial = eventTeam.isOfficial();
                }
                // These bits record the branch taken: 0x2000 or 0x1000 decides below whether the
                // home or the away team id is read.
                if ((dirtyFlags & 0x22L) != 0) {
                    dirtyFlags |= eventTeamIsHome ? 0x2200L : 0x1100L;
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    dirtyFlags |= eventTeamIsAway ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    dirtyFlags |= eventTeamIsOfficial ? 0x8000L : 0x4000L;
                }
                // highlight the score of the team that made the event
                homeCountColor = eventTeamIsHome ? androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, 2131099891)
                        : androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, 2131100656);
                awayCountColor = eventTeamIsAway ? androidx.databinding.ViewDataBinding.getColorFromResource(this.countText, 2131099891)
                        : androidx.databinding.ViewDataBinding.getColorFromResource(this.countText, 2131100656);
                // An official's event hides the team panel and triangle with INVISIBLE, which
                // keeps their space in the layout.
                eventTeamVisibility = eventTeamIsOfficial ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                int eventPlayerId = 0;
                if (playByPlay != null) {
                    eventPlayerId = playByPlay.getEventPlayerId();
                }
                // Only a positive player id counts as a player; an id of 0 or -1, for example,
                // selects the team logo instead of the head shot.
                hasEventPlayer = eventPlayerId > 0;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (hasEventPlayer) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    // The logo view is removed (GONE) only for an id of exactly 0, so a negative
                    // id leaves it visible while the team-logo image is also chosen above.
                    boolean noEventPlayer = eventPlayerId == 0;
                    if ((dirtyFlags & 0x22L) != 0) {
                        dirtyFlags |= noEventPlayer ? 0x800L : 0x400L;
                    }
                    teamLogoVisibility = noEventPlayer ? View.GONE : View.VISIBLE;
                }
            }
            // gameClock stays null, which clears footText, when there is no play-by-play.
            if ((dirtyFlags & 0x23L) != 0 && playByPlay != null) {
                gameClock = playByPlay.formatGameClock(showIconValue);
            }
            if ((dirtyFlags & 0x22L) != 0) {
                boolean isPointEvent = false;
                if (item != null) {
                    isPointEvent = item.isPointEvent();
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    dirtyFlags |= isPointEvent ? 0x800000L : 0x400000L;
                }
                // Scores show only for point events; otherwise the container turns INVISIBLE but
                // keeps its space.
                scorePanelVisibility = isPointEvent ? View.VISIBLE : View.INVISIBLE;
            }
        }
        int badgeVisibility = 0;
        if ((dirtyFlags & 0x24L) != 0) {
            // A null showBadge unboxes to false, which leaves the divider VISIBLE.
            boolean showBadgeValue = androidx.databinding.ViewDataBinding.safeUnbox(showBadge);
            if ((dirtyFlags & 0x24L) != 0) {
                dirtyFlags |= showBadgeValue ? 0x20000L : 0x10000L;
            }
            badgeVisibility = showBadgeValue ? View.INVISIBLE : View.VISIBLE;
        }
        int subtitleVisibility = 0;
        if ((dirtyFlags & 0x28L) != 0) {
            // A null showSubtitle unboxes to false, which leaves footDivider VISIBLE; true makes
            // it INVISIBLE.
            boolean showSubtitleValue = androidx.databinding.ViewDataBinding.safeUnbox(showSubtitle);
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= showSubtitleValue ? 0x200000L : 0x100000L;
            }
            subtitleVisibility = showSubtitleValue ? View.INVISIBLE : View.VISIBLE;
        }
        java.lang.String teamLogoUrl = null;
        // getTeamName receives state, so a new GameInfoModel (0x10) reloads the logo URL just as a
        // new item does.
        if ((dirtyFlags & 0x32L) != 0 && playByPlay != null) {
            teamLogoUrl = playByPlay.getTeamName(state);
        }
        // These reads depend on branch bits set only in this pass, so a team id or head shot URL
        // is fetched only for the side or case that uses it.
        int homeTeamId = (dirtyFlags & 0x2000L) != 0 && playByPlay != null ? playByPlay.getHomeTeamId() : 0;
        java.lang.String headShotUrl = (dirtyFlags & 0x80L) != 0 && playByPlay != null ? playByPlay.getEventPlayerHeadShotUrl() : null;
        int awayTeamId = (dirtyFlags & 0x1000L) != 0 && playByPlay != null ? playByPlay.getAwayTeamId() : 0;
        // the player's head shot when the event has a player, else the team logo
        java.lang.String eventImageUrl = (dirtyFlags & 0x32L) != 0 ? (hasEventPlayer ? headShotUrl : teamLogoUrl) : null;
        // Example: a home-team event sets 0x2000, reads the home team id and passes it with true
        // to setTeamColor.
        int eventTeamId = (dirtyFlags & 0x22L) != 0 ? (eventTeamIsHome ? homeTeamId : awayTeamId) : 0;
        // Writes are grouped by input mask, and each group touches only views whose values were
        // recomputed above.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.countText, awayTeamPtsText);
            this.countText.setTextColor(awayCountColor);
            TextViewBindingAdapter.setText(this.label, description);
            this.leftPanel.setVisibility(eventTeamVisibility);
            TextViewBindingAdapter.setText(this.titleText, homeTeamPtsText);
            this.titleText.setTextColor(homeCountColor);
            this.container.setVisibility(scorePanelVisibility);
            this.mboundView1.setVisibility(eventTeamVisibility);
            TeamColorTriangleBindings.setTeamColor(this.mboundView1, eventTeamId, eventTeamIsHome);
            this.mboundView11.setVisibility(teamLogoVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.divider.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // mboundView10 gets the chosen head shot or logo URL as a circle image, with the same
            // drawable resource for both drawable arguments; mboundView11 gets the logo URL.
            ImageBindingAdaptersKt.setCircleImageUrl(this.mboundView10, eventImageUrl, AppCompatResources.getDrawable(this.mboundView10.getContext(), 2131231632), AppCompatResources.getDrawable(this.mboundView10.getContext(), 2131231632), java.lang.Boolean.TRUE);
            ImageBindingAdaptersKt.setImageUrl(this.mboundView11, teamLogoUrl);
        }
        // footText follows showIcon and item because formatGameClock depends on both.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.footText, gameClock);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.footDivider.setVisibility(subtitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
