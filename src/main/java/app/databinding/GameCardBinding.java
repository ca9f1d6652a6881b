/*
 * Binds a game card from three inputs: a favorite flag, a view model whose LiveData supplies a
 * GameInfoModel, and a show LiveData from FavoriteToggleHolder. Together they decide team names,
 * logos, points, status labels and whether scores and results are visible. Setters and LiveData
 * callbacks set the low dirty bits (0x1 show, 0x2 game data, 0x4 favorite, 0x8 view model, 0x10
 * full invalidation) and request a rebind. executeBindings clears them and computes values under
 * masks such as 0x1a and 0x1b. It ORs branch bits above 0x10 into its local copy, so later steps
 * compute a value only when an earlier choice needs it.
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
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.LabelFormatter;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.FavoriteToggleHolder;
import app.favorites.FavoriteActionHandler;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import app.nba.model.BroadcastState;
import app.nba.model.GameInfoModel;
import app.nba.model.GameStatus;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;

public class GameCardBinding extends InfoDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public GameCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: slot 0 is the root ConstraintLayout, and the rest go to the base class
        // in the order its constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19,
                sIncludes, sViewsWithIds));
    }

    private GameCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the show LiveData (id 0) and the game
        // LiveData (id 1).
        super(bindingComponent, root, 2
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
                , (BounceCheckbox) bindings[18]
                , (FrameLayout) bindings[17]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.ratingText.setTag(null);
        this.genreText.setTag(null);
        this.yearText.setTag(null);
        this.castText.setTag(null);
        this.favoriteCheckbox.setTag(null);
        this.imageContainer.setTag(null);
        this.durationText.setTag(null);
        this.progressText.setTag(null);
        this.sizeText.setTag(null);
        this.dateText.setTag(null);
        this.rightsText.setTag(null);
        this.posterImage.setTag(null);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.rootLayout.setTag(null);
        this.authorText.setTag(null);
        this.publisherText.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // Source id 1 is the only click source here; _internalCallbackOnClick does not look at it.
        this.mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone satisfies every mask tested in executeBindings (0x1a, 0x1b, 0x1f and
            // 0x10), so a full invalidation rebinds every view and also attaches the click
            // handler.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 74 is the favorite flag and 91 the view model; any other id returns false.
        if (74 == variableId) {
            setFavorite((Boolean) variable);
        } else if (91 == variableId) {
            setViewModel((FavoriteActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFavorite(@Nullable Boolean Favorite) {
        this.favorite = Favorite;
        synchronized (this) {
            // Bit 0x4 appears only in mask 0x1f, so a favorite change updates point and
            // winning-text visibility without re-reading the game fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FavoriteActionHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is part of masks 0x1a and 0x1b, so a new view model re-reads its LiveData
            // and rebinds every game-dependent view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the show LiveData and 1 the game LiveData, matching the ids passed to
        // updateLiveDataRegistration; returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onBooleanLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onStateLiveDataChanged((MediatorLiveData<GameInfoModel>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onBooleanLiveDataChanged(MutableLiveData<Boolean> ModelLiveData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the held value, sets bit 0x1; other ids are reported as
            // no change.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onStateLiveDataChanged(MediatorLiveData<GameInfoModel> ModelLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 falls inside masks 0x1a and 0x1b, so a new GameInfoModel re-runs all
                    // game-derived bindings.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Branch bits ORed in below change only this local copy, never the stored flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean favorite = this.favorite;
        FavoriteActionHandler viewModel = this.viewModel;
        LiveData<GameInfoModel> gameLiveData;
        String awayTeamAbr;
        boolean normalGame;
        int statusLabelVisibility;
        boolean notAllPass;
        String statusLabel;
        BroadcastState liveStatus;
        boolean scoreHidden;
        boolean scoreShown;
        String homePointsText;
        int castVisibility;
        String awayPointsText;
        String awayLogoUrl;
        String homeTeamAbr;
        int gameId;
        String awayTeamWining;
        String homeTeamWining;
        String broadcastTime;
        String homeLogoUrl;
        int normalGameVisibility;
        String castDescription;
        int linkVisibility;
        boolean notFinished;
        GameInfoModel gameInfo;
        Boolean show;
        // Mask 0x1b covers show, game data, view model or full invalidation; a favorite-only
        // change skips these reads.
        if ((dirtyFlags & 0x1bL) != 0L) {
            LiveData<Boolean> showLiveData = FavoriteToggleHolder.getInstance().getShow();
            // Registering it as local field 0 makes each change of its value arrive through
            // onBooleanLiveDataChanged as bit 0x1.
            updateLiveDataRegistration(0, showLiveData);
            if (showLiveData != null) {
                show = showLiveData.getValue();
            } else {
                show = null;
            }
            if (viewModel != null) {
                gameLiveData = viewModel.getData();
            } else {
                gameLiveData = null;
            }
            // Registered as local field 1, so a change of the game value arrives as bit 0x2.
            updateLiveDataRegistration(1, gameLiveData);
            if (gameLiveData != null) {
                gameInfo = gameLiveData.getValue();
            } else {
                gameInfo = null;
            }
            // Mask 0x1a leaves out the show bit, so a change of show alone leaves team names,
            // points and labels as they are.
            if ((dirtyFlags & 0x1aL) != 0L) {
                int homeTeamPoints;
                boolean japaneseContent;
                int awayTeamPoints;
                PurchaseStatus accessLevel;
                GameStatus gameStatus;
                if (gameInfo != null) {
                    homeTeamPoints = gameInfo.getHomeTeamPoints();
                    japaneseContent = gameInfo.isJapaneseContent();
                    awayLogoUrl = gameInfo.getAwayTeamLogoUrl();
                    homeTeamAbr = gameInfo.getHomeTeamAbr();
                    gameId = gameInfo.getGameId();
                    awayTeamPoints = gameInfo.getAwayTeamPoints();
                    awayTeamWining = gameInfo.getAwayTeamWining();
                    homeTeamWining = gameInfo.getHomeTeamWining();
                    broadcastTime = gameInfo.getStartDatetime();
                    homeLogoUrl = gameInfo.getHomeTeamLogoUrl();
                    accessLevel = gameInfo.getAccessLevel();
                    gameStatus = gameInfo.getDeliveryStatus();
                    awayTeamAbr = gameInfo.getAwayTeamAbr();
                    castDescription = gameInfo.getCastDescription();
                } else {
                    // With no game, the points default to 0, so the point texts read "0", and a
                    // null status counts as special below.
                    gameStatus = null;
                    awayTeamAbr = null;
                    homeTeamPoints = 0;
                    japaneseContent = false;
                    awayLogoUrl = null;
                    homeTeamAbr = null;
                    gameId = 0;
                    awayTeamPoints = 0;
                    awayTeamWining = null;
                    homeTeamWining = null;
                    broadcastTime = null;
                    homeLogoUrl = null;
                    accessLevel = null;
                    castDescription = null;
                }
                dirtyFlags |= japaneseContent ? 0x100000L : 0x80000L;
                homePointsText = Integer.toString(homeTeamPoints);
                // INVISIBLE rather than GONE keeps the cast text's space in the layout when
                // isJapaneseContent is false.
                castVisibility = japaneseContent ? View.VISIBLE : View.INVISIBLE;
                awayPointsText = Integer.toString(awayTeamPoints);
                // A null gameStatus is not Normal, so it shows the status label and makes the
                // rootLayout group INVISIBLE.
                boolean specialGame = gameStatus != GameStatus.Normal;
                normalGame = gameStatus == GameStatus.Normal;
                dirtyFlags |= specialGame ? 0x4000L : 0x2000L;
                dirtyFlags |= normalGame ? 0x40400000L : 0x20200000L;
                // A null access level counts as not all-pass.
                boolean allPass = accessLevel != null ? accessLevel.isAllPass() : false;
                int labelId = gameStatus != null ? gameStatus.getMessageResId() : 0;
                statusLabelVisibility = specialGame ? View.VISIBLE : View.GONE;
                normalGameVisibility = normalGame ? View.VISIBLE : View.INVISIBLE;
                notAllPass = !allPass;
                statusLabel = LabelFormatter.format(labelId);
                // 0x100 records notAllPass, so the later block reads the playable role only when
                // it can matter.
                dirtyFlags |= notAllPass ? 0x100L : 0x80L;
            } else {
                statusLabel = null;
                awayTeamAbr = null;
                normalGame = false;
                statusLabelVisibility = 0;
                homePointsText = null;
                castVisibility = 0;
                awayPointsText = null;
                awayLogoUrl = null;
                homeTeamAbr = null;
                gameId = 0;
                notAllPass = false;
                awayTeamWining = null;
                homeTeamWining = null;
                broadcastTime = null;
                homeLogoUrl = null;
                normalGameVisibility = 0;
                castDescription = null;
            }
            if (gameInfo != null) {
                liveStatus = gameInfo.getLiveStatus();
            } else {
                liveStatus = null;
            }
            if ((dirtyFlags & 0x1bL) != 0L) {
                if (liveStatus != null) {
                    // Scores count as hidden only when the broadcast state reports isBefore; a
                    // missing state leaves them shown.
                    scoreHidden = liveStatus.isBefore();
                } else {
                    scoreHidden = false;
                }
                scoreShown = !scoreHidden;
                // 0x4000000 marks scoreShown so that the spoiler flag is taken again further down.
                dirtyFlags |= scoreShown ? 0x4010000L : 0x2008000L;
                linkVisibility = scoreShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                linkVisibility = 0;
                scoreHidden = false;
                scoreShown = false;
            }
            // A null live status counts as not VOD, so notFinished is then true.
            notFinished = !ViewDataBinding.safeUnbox(Boolean.valueOf(liveStatus != null ? liveStatus.isVod() : false));
        } else {
            gameLiveData = null;
            show = null;
            statusLabel = null;
            awayTeamAbr = null;
            normalGame = false;
            statusLabelVisibility = 0;
            gameInfo = null;
            notAllPass = false;
            liveStatus = null;
            scoreHidden = false;
            scoreShown = false;
            homePointsText = null;
            castVisibility = 0;
            awayPointsText = null;
            awayLogoUrl = null;
            homeTeamAbr = null;
            gameId = 0;
            awayTeamWining = null;
            homeTeamWining = null;
            broadcastTime = null;
            homeLogoUrl = null;
            normalGameVisibility = 0;
            castDescription = null;
            linkVisibility = 0;
            notFinished = false;
        }
        boolean notFavorite;
        if ((dirtyFlags & 0x1fL) != 0L) {
            notFavorite = !ViewDataBinding.safeUnbox(favorite);
            // 0x1040 records notFavorite for both the spoiler read (0x1000) and the scoreShown
            // re-check (0x40).
            dirtyFlags |= notFavorite ? 0x1040L : 0x820L;
        } else {
            notFavorite = false;
        }
        boolean spoiler;
        boolean notSpoiler;
        int timeVisibility;
        boolean free;
        // Values needed only by some dirty-flag combinations are read here
        if ((dirtyFlags & 0x401140L) != 0L) {
            // Mask 0x401140 joins the branch bits for a normal game (0x400000), not favorite
            // (0x1000, 0x40) and not all-pass (0x100). The LiveData is fetched again because in a
            // favorite-only pass (bit 0x4) the earlier read was skipped and gameLiveData is still
            // null.
            if (viewModel != null) {
                gameLiveData = viewModel.getData();
            }
            updateLiveDataRegistration(1, gameLiveData);
            if (gameLiveData != null) {
                gameInfo = gameLiveData.getValue();
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                PlayableRole playableRole;
                if (gameInfo != null) {
                    playableRole = gameInfo.getPlayableRole();
                } else {
                    playableRole = null;
                }
                if (playableRole != null) {
                    // free is read only when notAllPass was recorded; otherwise it stays false.
                    free = playableRole.isFree();
                } else {
                    free = false;
                }
            } else {
                free = false;
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (gameInfo != null) {
                    // With a game present, spoiler is the unboxed current value of the show
                    // LiveData, with null counting as false.
                    spoiler = ViewDataBinding.safeUnbox(FavoriteToggleHolder.getInstance().getShow().getValue());
                } else {
                    spoiler = false;
                }
                notSpoiler = !spoiler;
            } else {
                spoiler = false;
                notSpoiler = false;
            }
            if ((dirtyFlags & 0x400040L) != 0L) {
                BroadcastState state = gameInfo != null ? gameInfo.getLiveStatus() : liveStatus;
                if ((dirtyFlags & 0x40L) != 0L) {
                    // Re-derives scoreShown from the live status. In a favorite-only pass the
                    // earlier block set scoreShown to false, so this restores the real value
                    // before showPoints uses it.
                    scoreShown = !(state != null ? state.isBefore() : scoreHidden);
                    if ((dirtyFlags & 0x1aL) != 0L) {
                        dirtyFlags |= scoreShown ? 0x4010000L : 0x2008000L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0L) {
                    boolean before = state == BroadcastState.Before;
                    dirtyFlags |= before ? 0x1000000L : 0x800000L;
                    // VISIBLE only for state Before; further down it is forced to GONE for any
                    // game that is not Normal.
                    timeVisibility = before ? View.VISIBLE : View.GONE;
                } else {
                    timeVisibility = 0;
                }
            } else {
                timeVisibility = 0;
            }
        } else {
            free = false;
            timeVisibility = 0;
            spoiler = false;
            notSpoiler = false;
        }
        int winingVisibility;
        int pointsVisibility;
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Example: not favorite, state not Before and show false make showPoints and
            // showWining true, so the points and winning texts are VISIBLE. Marking the game as
            // favorite makes the points INVISIBLE and the winning texts GONE.
            boolean showPoints = notFavorite ? scoreShown : false;
            boolean showWining = notFavorite ? notSpoiler : false;
            dirtyFlags |= showPoints ? 0x100000000L : 0x80000000L;
            dirtyFlags |= showWining ? 0x400L : 0x200L;
            pointsVisibility = showPoints ? View.VISIBLE : View.INVISIBLE;
            winingVisibility = showWining ? View.VISIBLE : View.GONE;
        } else {
            winingVisibility = 0;
            pointsVisibility = 0;
        }
        int posterVisibility;
        if ((dirtyFlags & 0x1aL) != 0L) {
            // Example: an all-pass access level makes notAllPass false, which forces free to false
            // and the poster to INVISIBLE; the poster shows only for a free role without all-pass.
            if (!notAllPass) {
                free = false;
            }
            if (!normalGame) {
                timeVisibility = View.GONE;
            }
            dirtyFlags |= free ? 0x10000000L : 0x8000000L;
            posterVisibility = free ? View.VISIBLE : View.INVISIBLE;
        } else {
            // Outside mask 0x1a these values are not applied to any view.
            timeVisibility = 0;
            posterVisibility = 0;
        }
        if ((dirtyFlags & 0x4000000L) != 0L) {
            // For a shown score the spoiler flag is read again from the show value, so
            // resultVisibility follows show even for a favorite game, where notSpoiler was never
            // set above.
            notSpoiler = !(gameInfo != null ? ViewDataBinding.safeUnbox(FavoriteToggleHolder.getInstance().getShow().getValue()) : spoiler);
        }
        int resultVisibility;
        if ((dirtyFlags & 0x1bL) != 0L) {
            // Results are visible only when the score is shown and show is false; show true or a
            // Before state makes them GONE.
            if (!scoreShown) {
                notSpoiler = false;
            }
            dirtyFlags |= notSpoiler ? 0x40000L : 0x20000L;
            resultVisibility = notSpoiler ? View.VISIBLE : View.GONE;
        } else {
            resultVisibility = 0;
        }

        if ((dirtyFlags & 0x1aL) != 0L) {
            // setArena receives the whole GameInfoModel, or null when there is none.
            TextViewBindingKt.setArena(this.titleText, gameInfo);
            TextViewBindingAdapter.setText(this.subtitleText, awayTeamAbr);
            // The away team's abbreviation and logo go to subtitleText, its points to genreText
            // and its winning text to yearText; the home values go to progressText, dateText and
            // rightsText.
            TextViewBindingKt.setLoadUrlTop(this.subtitleText, awayLogoUrl, this.subtitleText.getResources().getDimension(2131165425), this.subtitleText.getResources().getDimension(2131165426), AppCompatResources.getDrawable(this.subtitleText.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.genreText, awayPointsText);
            TextViewBindingAdapter.setText(this.yearText, awayTeamWining);
            TextViewBindingAdapter.setText(this.castText, castDescription);
            this.castText.setVisibility(castVisibility);
            // The checked state comes from the "game" category and gameId, not from the favorite
            // variable.
            FavoriteBindingAdapters.bindFavoriteChecked(this.favoriteCheckbox, "game", gameId);
            TextViewBindingAdapter.setText(this.progressText, homeTeamAbr);
            TextViewBindingKt.setLoadUrlTop(this.progressText, homeLogoUrl, this.progressText.getResources().getDimension(2131165425), this.progressText.getResources().getDimension(2131165426), AppCompatResources.getDrawable(this.progressText.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.dateText, homePointsText);
            TextViewBindingAdapter.setText(this.rightsText, homeTeamWining);
            this.posterImage.setVisibility(posterVisibility);
            this.rootLayout.setVisibility(normalGameVisibility);
            TextViewBindingAdapter.setText(this.authorText, statusLabel);
            this.authorText.setVisibility(statusLabelVisibility);
            TextViewBindingKt.setTime(this.publisherText, broadcastTime);
            // The time is shown only for a normal game whose state is Before.
            this.publisherText.setVisibility(timeVisibility);
            this.linkText.setVisibility(linkVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0L) {
            this.genreText.setVisibility(pointsVisibility);
            this.yearText.setVisibility(winingVisibility);
            this.dateText.setVisibility(pointsVisibility);
            this.rightsText.setVisibility(winingVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // Only bit 0x10 attaches the click handler, so it is set at construction and on full
            // invalidations, not on each data change.
            ViewBindingsKt.bindSafeClick(this.imageContainer, this.mCallback6);
        }
        if ((dirtyFlags & 0x1bL) != 0L) {
            // The progress text gets the game, the raw show value and whether the broadcast is not
            // VOD.
            TextViewBindingKt.setGameProgress(this.durationText, gameInfo, show, notFinished);
            this.ratingText.setVisibility(resultVisibility);
            this.sizeText.setVisibility(resultVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // sourceId and view are ignored; the one click source simulates a click on the favorite
        // checkbox, so tapping the image container toggles it.
        BounceCheckbox checkbox = this.favoriteCheckbox;
        if (checkbox != null) {
            checkbox.performClick();
        }
    }
}
