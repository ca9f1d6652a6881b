/*
 * Binds one schedule game row. It reads a GameInfoModel from the bound GameItem and a shared show
 * flag from the FavoriteToggleHolder singleton. From these it fills the row's views: team names
 * and logos, scores, win labels, status, start time, delivery message and favorite state. Setters
 * and the LiveData callback only set bits in dirtyFlags under the object lock and request a
 * rebind. executeBindings later snapshots and clears those bits, derives each text and visibility,
 * and writes only the view groups whose bits were set. Clicks on the favorite container are passed
 * on to the favorite checkbox.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ResourceUtilsKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.FavoriteToggleHolder;
import app.favorite.PlayableRolesMerger;
import app.nba.model.PurchaseStatus;
import app.nba.model.BroadcastState;
import app.nba.model.GameStatus;
import app.nba.model.GameInfoModel;
import app.nba.model.PlayableRole;
import app.home.ScheduleItem;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

/**
 * Implements the click callback so that the one OnClickListener built in the constructor, with
 * source id 1, reports back to _internalCallbackOnClick.
 */
public class GameInfoBinding2 extends GameInfoBindingBase2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps one view id that has no binding expression to slot 19 of the bindings array, which the
     * constructor passes to the base class as a ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    // dirty bits: 0x1 favorite toggle, 0x2 game item, 0x4 full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout container;
    /**
     * Header row taken from slot 9; executeBindings shows it only when the delivery status reports
     * normal and makes it GONE otherwise.
     */
    @NonNull
    private final ConstraintLayout header;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        // Slot 19 lies past the bound views in slots 0 to 18, so the array size given to
        // mapBindings has to stay at 20.
        viewIds.put(2131363018, 19);
    }

    public GameInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 20-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, viewIds));
    }

    private GameInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts has to match the base constructor's parameter list; the 1
        // declares one observed field slot, which the show LiveData takes as field 0.
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[10],
                (TextView) bindings[5], (TextView) bindings[16], (BounceCheckbox) bindings[18], (FrameLayout) bindings[17], (TextView) bindings[2],
                (TextView) bindings[6], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[7], (ImageView) bindings[1],
                (ConstraintLayout) bindings[19], (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[14]);
        // Views are found through their tags while mapping, so each bound view's tag is reset to
        // null once mapping is done.
        this.gameLabel.setTag(null);
        this.awayTeamName.setTag(null);
        this.awayScoreSpacer.setTag(null);
        this.awayScore.setTag(null);
        this.awayWiningLabel.setTag(null);
        this.castDescriptionNote.setTag(null);
        this.favoriteCheckbox.setTag(null);
        this.favoriteContainer.setTag(null);
        this.statusLabel.setTag(null);
        this.homeTeamName.setTag(null);
        this.homeScoreSpacer.setTag(null);
        this.homeScore.setTag(null);
        this.homeWiningLabel.setTag(null);
        this.playableIcon.setTag(null);
        // The root container and the header are held by this class rather than the base class,
        // taken from slots 0 and 9.
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.header = (ConstraintLayout) bindings[9];
        this.header.setTag(null);
        this.deliveryMessage.setTag(null);
        this.startTime.setTag(null);
        this.scoreDivider.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Built before invalidateAll so that the full rebind that follows (bit 0x4) can attach it
        // to favoriteContainer.
        clickListener = new OnClickListener(this, 1);
        // Replaces the starting value of -1 with 0x4, so the first executeBindings refreshes every
        // view group.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for the show LiveData in slot 0. Only fieldId 0, the value
     * itself, marks bit 0x1, and returning true asks the base class to rebind; other field ids are
     * ignored.
     */
    private boolean onChangeModelGetShow(MutableLiveData<Boolean> show, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        BounceCheckbox favoriteCheckbox = this.favoriteCheckbox;
        if (favoriteCheckbox != null) {
            favoriteCheckbox.performClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ScheduleItem.GameItem gameItem = this.gameItem;
        // Mask 7 covers all three bits, so any change re-reads the show flag and the model.
        long showOrItemDirty = dirtyFlags & 7L;
        BroadcastState broadcastState = null;
        boolean notShown;
        String homeScoreText;
        boolean isBefore;
        boolean isNormal;
        boolean notBefore;
        int headerVisibility;
        int playableIconVisibility;
        String deliveryMessageText;
        Boolean show;
        String awayTeamLogoUrl;
        String startTimeText;
        String castDescription;
        String homeTeamWining;
        String homeTeamAbr;
        String homeTeamLogoUrl;
        int gameId;
        String awayScoreText;
        int castDescriptionVisibility;
        String awayTeamAbr;
        String awayTeamWining;
        int deliveryMessageVisibility;
        int scoreDividerVisibility;
        GameInfoModel gameInfo;
        int scoreSpacerVisibility;
        readGame: {
            if (showOrItemDirty != 0L) {
                // The show flag comes from a process-wide holder, not from the bound item.
                // Registering it in slot 0 makes its value changes reach onFieldChange and set bit
                // 0x1.
                LiveData showData = FavoriteToggleHolder.getInstance().getShow();
                updateLiveDataRegistration(0, showData);
                if (showData != null) {
                    show = (Boolean) showData.getValue();
                } else {
                    show = null;
                }
                if (gameItem != null) {
                    gameInfo = gameItem.getGameModel();
                } else {
                    gameInfo = null;
                }
                // safeUnbox turns a null show into false, so a missing flag counts as not shown,
                // which lets scores and win labels appear.
                notShown = !ViewDataBinding.safeUnbox(show);
                if (showOrItemDirty != 0L) {
                    // When notShown is true the bits added here include 0x10 and 0x10000, and when
                    // it is false they include neither. Those two bits gate the win-label read and
                    // the live-status recheck further down.
                    dirtyFlags |= notShown ? 65552L : 32776L;
                }
                // Item-derived values are read only when the item changed or a full rebind is
                // pending; a change to the favorite toggle alone skips this block.
                long itemDirty = dirtyFlags & 6L;
                if (itemDirty != 0L) {
                    PurchaseStatus accessLevel;
                    GameStatus deliveryStatus;
                    boolean japaneseContent;
                    PlayableRole playableRole;
                    int awayTeamPoints;
                    int homeTeamPoints;
                    if (gameInfo != null) {
                        awayTeamLogoUrl = gameInfo.getAwayTeamLogoUrl();
                        gameId = gameInfo.getGameId();
                        startTimeText = gameInfo.getStartDatetime();
                        castDescription = gameInfo.getCastDescription();
                        homeTeamWining = gameInfo.getHomeTeamWining();
                        homeTeamAbr = gameInfo.getHomeTeamAbr();
                        broadcastState = gameInfo.getLiveStatus();
                        homeTeamLogoUrl = gameInfo.getHomeTeamLogoUrl();
                        homeTeamPoints = gameInfo.getHomeTeamPoints();
                        awayTeamPoints = gameInfo.getAwayTeamPoints();
                        playableRole = gameInfo.getPlayableRole();
                        accessLevel = gameInfo.getAccessLevel();
                        deliveryStatus = gameInfo.getDeliveryStatus();
                        japaneseContent = gameInfo.isJapaneseContent();
                        awayTeamAbr = gameInfo.getAwayTeamAbr();
                        awayTeamWining = gameInfo.getAwayTeamWining();
                    } else {
                        // With no model, numbers fall back to 0 and texts to null, so both scores
                        // show as 0 and the favorite binding gets game id 0.
                        gameId = 0;
                        homeTeamPoints = 0;
                        awayTeamPoints = 0;
                        japaneseContent = false;
                        playableRole = null;
                        awayTeamLogoUrl = null;
                        startTimeText = null;
                        castDescription = null;
                        homeTeamWining = null;
                        homeTeamAbr = null;
                        homeTeamLogoUrl = null;
                        accessLevel = null;
                        deliveryStatus = null;
                        awayTeamAbr = null;
                        awayTeamWining = null;
                    }
                    if (itemDirty != 0L) {
                        dirtyFlags |= japaneseContent ? 64L : 32L;
                    }
                    // Points become plain decimal strings, for example 102 becomes the text 102.
                    homeScoreText = Integer.toString(homeTeamPoints);
                    awayScoreText = Integer.toString(awayTeamPoints);
                    // The cast description is VISIBLE (0) only for Japanese content and INVISIBLE
                    // (4) otherwise, so it keeps its space in the layout.
                    castDescriptionVisibility = japaneseContent ? 0 : 4;
                    if (broadcastState != null) {
                        isBefore = broadcastState.isBefore();
                    } else {
                        isBefore = false;
                    }
                    // A missing access level counts as not all-pass, and that value goes into the
                    // role merge below.
                    boolean allPass = accessLevel != null ? accessLevel.isAllPass() : false;
                    int messageResId;
                    // Without a delivery status the message id is 0 and the state counts as not
                    // normal, so the header is hidden and the message view is shown.
                    if (deliveryStatus != null) {
                        messageResId = deliveryStatus.getMessageResId();
                        isNormal = deliveryStatus.isNormal();
                    } else {
                        messageResId = 0;
                        isNormal = false;
                    }
                    if ((dirtyFlags & 6L) != 0L) {
                        dirtyFlags |= isNormal ? 20480L : 10240L;
                    }
                    notBefore = !isBefore;
                    PlayableRolesMerger.MergedPlayableRole mergedRole = PlayableRolesMerger.mergePlayableRoles(playableRole, allPass);
                    deliveryMessageText = ResourceUtilsKt.getStringFromResource(messageResId);
                    // Header and delivery message exclude each other: a normal status shows the
                    // header (0) and makes the message GONE (8); a status that is not normal does
                    // the reverse.
                    headerVisibility = isNormal ? 0 : 8;
                    boolean notNormal = !isNormal;
                    if ((dirtyFlags & 6L) != 0L) {
                        if (notBefore) {
                            dirtyFlags |= 0x140000L;
                        } else {
                            dirtyFlags |= 0xa0000L;
                        }
                    }
                    if ((dirtyFlags & 6L) != 0L) {
                        dirtyFlags |= notNormal ? 256L : 128L;
                    }
                    // Before the game starts the divider becomes INVISIBLE (4) while both spacers
                    // become GONE (8), so the spacers collapse but the divider keeps its space.
                    scoreDividerVisibility = notBefore ? 0 : 4;
                    scoreSpacerVisibility = notBefore ? 0 : 8;
                    deliveryMessageVisibility = notNormal ? 0 : 8;
                    boolean playable;
                    // The merged role decides the playable icon; a null merge result counts as not
                    // playable, which makes the icon INVISIBLE.
                    if (mergedRole != null) {
                        playable = mergedRole.isPlayable();
                    } else {
                        playable = false;
                    }
                    if ((dirtyFlags & 6L) != 0L) {
                        dirtyFlags |= playable ? 1024L : 512L;
                    }
                    playableIconVisibility = playable ? 0 : 4;
                    // Leaving the labelled block here skips the resets below, so every value just
                    // computed is kept.
                    break readGame;
                }
                // Reached when only the show flag changed. Item texts are nulled here, but
                // gameInfo and show keep what was read above, and the item views are not rewritten
                // because mask 0x6 is clear.
                awayTeamLogoUrl = null;
                homeScoreText = null;
                startTimeText = null;
                castDescription = null;
                deliveryMessageText = null;
                homeTeamWining = null;
                homeTeamAbr = null;
                homeTeamLogoUrl = null;
                awayScoreText = null;
                awayTeamAbr = null;
                awayTeamWining = null;
                playableIconVisibility = 0;
                headerVisibility = 0;
            } else {
                // Nothing is dirty, so every value is a placeholder. None of the write blocks
                // below run, since each tests bits within mask 7.
                gameInfo = null;
                awayTeamLogoUrl = null;
                homeScoreText = null;
                startTimeText = null;
                castDescription = null;
                deliveryMessageText = null;
                homeTeamWining = null;
                homeTeamAbr = null;
                show = null;
                homeTeamLogoUrl = null;
                awayScoreText = null;
                awayTeamAbr = null;
                awayTeamWining = null;
                playableIconVisibility = 0;
                headerVisibility = 0;
                notShown = false;
            }
            // These resets run on both paths that fall through: nothing dirty, or only the show
            // flag dirty. In the show-only case, the live-status recheck below restores isBefore
            // and notBefore.
            isNormal = false;
            notBefore = false;
            isBefore = false;
            gameId = 0;
            castDescriptionVisibility = 0;
            deliveryMessageVisibility = 0;
            scoreDividerVisibility = 0;
            scoreSpacerVisibility = 0;
        }
        boolean showWining;
        // Bit 0x10 is set only when notShown, so the win labels consult isRecordHidden only while
        // the flag is off; a hidden record makes showWining false.
        if ((dirtyFlags & 0x10L) != 0L) {
            showWining = !(gameInfo != null ? gameInfo.isRecordHidden() : false);
        } else {
            showWining = false;
        }
        // 0x10000 comes with notShown and 0x4000 with a normal delivery status. Re-reading the
        // live status here recovers isBefore after the show-only path zeroed it, and the score
        // visibility below depends on it.
        if ((dirtyFlags & 0x14000L) != 0L) {
            if (gameInfo != null) {
                broadcastState = gameInfo.getLiveStatus();
            }
            if (broadcastState != null) {
                isBefore = broadcastState.isBefore();
            }
            // notBefore is derived again only under 0x10000, that is when notShown; otherwise it
            // keeps its earlier value, which the show gate below replaces with false anyway.
            if ((dirtyFlags & 0x10000L) != 0L) {
                notBefore = !isBefore;
                if ((dirtyFlags & 6L) != 0L) {
                    if (notBefore) {
                        dirtyFlags |= 0x140000L;
                    } else {
                        dirtyFlags |= 0xa0000L;
                    }
                }
            }
        }
        long bindDirty = dirtyFlags & 7L;
        int winingVisibility;
        int scoreVisibility;
        // Worked case: with show true, notShown is false, so showWining and notBefore are forced
        // to false; the win labels become GONE (8) and both scores INVISIBLE (4). With show false
        // or null, a game that has started and whose record is not hidden gets 0 for both.
        if (bindDirty != 0L) {
            if (!notShown) {
                showWining = false;
            }
            if (!notShown) {
                notBefore = false;
            }
            if (bindDirty != 0L) {
                dirtyFlags |= showWining ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= notBefore ? 4194304L : 2097152L;
            }
            if (showWining) {
                winingVisibility = 0;
            } else {
                winingVisibility = 8;
            }
            scoreVisibility = notBefore ? 0 : 4;
        } else {
            winingVisibility = 0;
            scoreVisibility = 0;
        }
        long itemBindDirty = dirtyFlags & 6L;
        int startTimeVisibility;
        // The start time shows only when the delivery status is normal and the game has not begun.
        // isNormal true with isBefore true gives 0; isNormal false forces isBefore to false and
        // gives 8 (GONE).
        if (itemBindDirty != 0L) {
            if (!isNormal) {
                isBefore = false;
            }
            if (itemBindDirty != 0L) {
                dirtyFlags |= isBefore ? 16777216L : 8388608L;
            }
            startTimeVisibility = isBefore ? 0 : 8;
        } else {
            startTimeVisibility = 0;
        }
        // Item-only views are rewritten on bit 0x2 or 0x4. A show-only change leaves them alone,
        // which matters because their values were nulled on that path.
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingKt.setGameLabel(this.gameLabel, gameInfo);
            TextViewBindingAdapter.setText(awayTeamName, awayTeamAbr);
            TextView awayTeamNameView = awayTeamName;
            // Both logo calls use the same two dimensions and placeholder drawable, each read from
            // its own name view's resources and context.
            TextViewBindingKt.setTeamLogo(awayTeamNameView, awayTeamLogoUrl, awayTeamNameView.getResources().getDimension(2131165425), awayTeamName.getResources().getDimension(2131165426),
                    AppCompatResources.getDrawable(awayTeamName.getContext(), 2131231632));
            awayScoreSpacer.setVisibility(scoreSpacerVisibility);
            TextViewBindingAdapter.setText(this.awayScore, awayScoreText);
            TextViewBindingAdapter.setText(awayWiningLabel, awayTeamWining);
            TextViewBindingAdapter.setText(this.castDescriptionNote, castDescription);
            this.castDescriptionNote.setVisibility(castDescriptionVisibility);
            // Favorite state is keyed by the type string game and the model's game id.
            FavoriteBindingAdapters.bindFavoriteChecked(this.favoriteCheckbox, "game", gameId);
            TextViewBindingAdapter.setText(this.homeTeamName, homeTeamAbr);
            TextView homeTeamNameView = this.homeTeamName;
            TextViewBindingKt.setTeamLogo(homeTeamNameView, homeTeamLogoUrl, homeTeamNameView.getResources().getDimension(2131165425), this.homeTeamName.getResources().getDimension(2131165426),
                    AppCompatResources.getDrawable(this.homeTeamName.getContext(), 2131231632));
            this.homeScoreSpacer.setVisibility(scoreSpacerVisibility);
            TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
            TextViewBindingAdapter.setText(homeWiningLabel, homeTeamWining);
            playableIcon.setVisibility(playableIconVisibility);
            header.setVisibility(headerVisibility);
            TextViewBindingAdapter.setText(deliveryMessage, deliveryMessageText);
            deliveryMessage.setVisibility(deliveryMessageVisibility);
            TextViewBindingKt.setStartTime(startTime, startTimeText);
            startTime.setVisibility(startTimeVisibility);
            scoreDivider.setVisibility(scoreDividerVisibility);
        }
        // Score and win-label visibility and the status label depend on the show flag, so they
        // refresh on any dirty bit. setStatusLabel receives both the model and the raw show value,
        // and either may be null.
        if ((7L & dirtyFlags) != 0L) {
            this.awayScore.setVisibility(scoreVisibility);
            awayWiningLabel.setVisibility(winingVisibility);
            TextViewBindingKt.setStatusLabel(this.statusLabel, gameInfo, show);
            this.homeScore.setVisibility(scoreVisibility);
            homeWiningLabel.setVisibility(winingVisibility);
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            ViewBindingsKt.setClickListener(favoriteContainer, clickListener);
        }
    }

    @Override
    public void setGameItem(@Nullable ScheduleItem.GameItem gameItem) {
        this.gameItem = gameItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelGetShow((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setGameItem((ScheduleItem.GameItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
