/*
 * Binds a ScheduleGame and an enabled flag onto a game card: team abbreviations, scores, logos,
 * clock, start time, broadcast-state labels and a status message. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock, works out texts and visibilities from the two values, and writes only to
 * the view groups whose inputs changed. The delivery status chooses between the status layout and
 * the period message. The live status, together with the flag, decides which of the clock, the
 * scores and the state labels show.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.binding.ResourceUtilsKt;
import app.binding.TextViewBindingKt;
import app.nba.model.BroadcastState;
import app.nba.model.GameStatus;
import app.schedule.ScheduleGame;

public class GameInfoBinding extends GameInfoBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131362575, 14);
  }

  // views
  @NonNull
  private final ConstraintLayout statusLayout;

  /**
   * mapBindings walks the root and collects 15 views into an array indexed 0 to 14, which the
   * private constructor then unpacks.
   */
  public GameInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  // request a rebind, triggers executeBindings
  @Override
  protected void executeBindings() {
    // The bits are copied and zeroed inside one lock, so a setter that runs during this pass sets
    // fresh bits for the next pass instead of having them wiped afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both inputs are read once into locals, so the whole pass works from one snapshot even if a
    // setter replaces a field meanwhile.
    ScheduleGame gameInfoModel1 = gameInfoModel;
    Boolean enabledFlag1 = enabledFlag;
    // Bit 0x1 means the model changed, 0x2 the flag changed and 0x4 a full invalidate. So 0x7 is
    // any input and 0x5 is the model or a full invalidate.
    long dirtyModelOrFlag = dirtyFlags & 0x7L;
    // Stays VISIBLE unless the score rule further down switches it to INVISIBLE.
    int scoreVisibility = View.VISIBLE;
    boolean notEnabled;
    boolean gameStatusNormal;
    String periodStatusText;
    String gameInfoModelHomeTeamAbr;
    int gameInfoModelLiveStatus;
    String gameInfoModelHomeTeamLogoUrl;
    String gameInfoModelPeriodStatus;
    String gameInfoModelStartDatetime;
    String gameInfoModelHomeTeamPts;
    String gameInfoModelAwayTeamLogoUrl;
    String gameInfoModelAwayTeamAbr;
    String gameInfoModelGameClock;
    String gameInfoModelAwayTeamPts;
    int periodTextVisibility;
    int statusLayoutVisibility;

    if (dirtyModelOrFlag != 0) {
        // Model getters run only when the model changed or everything was invalidated. On a
        // flag-only change these stay null, but the 0x5 guard on the view writes keeps them from
        // reaching the views.
        if ((dirtyFlags & 0x5L) != 0) {
            int homeTeamPts;
            int awayTeamPts;
            if (gameInfoModel1 != null) {
                gameInfoModelHomeTeamAbr = gameInfoModel1.getHomeTeamAbr();
                gameInfoModelLiveStatus = gameInfoModel1.getLiveStatus();
                gameInfoModelHomeTeamLogoUrl = gameInfoModel1.getHomeTeamLogoUrl();
                gameInfoModelPeriodStatus = gameInfoModel1.getPeriodStatus();
                gameInfoModelStartDatetime = gameInfoModel1.getStartDatetime();
                homeTeamPts = gameInfoModel1.getHomeTeamPts();
                gameInfoModelAwayTeamLogoUrl = gameInfoModel1.getAwayTeamLogoUrl();
                gameInfoModelAwayTeamAbr = gameInfoModel1.getAwayTeamAbr();
                gameInfoModelGameClock = gameInfoModel1.getGameClock();
                awayTeamPts = gameInfoModel1.getAwayTeamPts();
            }
            else {
                gameInfoModelLiveStatus = 0;
                homeTeamPts = 0;
                awayTeamPts = 0;
                gameInfoModelHomeTeamAbr = null;
                gameInfoModelHomeTeamLogoUrl = null;
                gameInfoModelPeriodStatus = null;
                gameInfoModelStartDatetime = null;
                gameInfoModelAwayTeamLogoUrl = null;
                gameInfoModelAwayTeamAbr = null;
                gameInfoModelGameClock = null;
            }
            gameInfoModelHomeTeamPts = Integer.toString(homeTeamPts);
            gameInfoModelAwayTeamPts = Integer.toString(awayTeamPts);
        }
        else {
            gameInfoModelLiveStatus = 0;
            gameInfoModelHomeTeamAbr = null;
            gameInfoModelHomeTeamLogoUrl = null;
            gameInfoModelPeriodStatus = null;
            gameInfoModelStartDatetime = null;
            gameInfoModelHomeTeamPts = null;
            gameInfoModelAwayTeamLogoUrl = null;
            gameInfoModelAwayTeamAbr = null;
            gameInfoModelGameClock = null;
            gameInfoModelAwayTeamPts = null;
        }
        // The delivery status is read even on a flag-only change because the score rule needs
        // gameStatusNormal. A null model passes key 0 to fromApiKey.
        int gameInfoModelDeliveryStatus = gameInfoModel1 != null ? gameInfoModel1.getDeliveryStatus() : 0;
        // A null flag unboxes to false, so it counts as disabled.
        boolean enabled = ViewDataBinding.safeUnbox(enabledFlag1);
        GameStatus deliveryStatus = GameStatus.fromApiKey(gameInfoModelDeliveryStatus);
        notEnabled = !enabled;
        if (dirtyModelOrFlag != 0) {
            if (notEnabled) {
                    // Bits 0x8 and above record which branch each condition took. Of them, only
                    // 0x40 (flag off) and 0x400 (normal status with flag off) are read back later
                    // in this pass.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        gameStatusNormal = deliveryStatus == GameStatus.Normal;
        if ((dirtyFlags & 0x7L) != 0) {
            dirtyFlags |= gameStatusNormal ? 0x1000L : 0x800L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= gameStatusNormal ? 0x10000L : 0x8000L;
        }
        long dirtyModel = dirtyFlags & 0x5L;
        // Example: model dirty and status not Normal gives statusLayout GONE and periodText
        // VISIBLE with the status message. A Normal status gives the reverse: the layout VISIBLE
        // and periodText GONE.
        if (dirtyModel != 0 && !gameStatusNormal) {
            statusLayoutVisibility = View.GONE;
        }
        else {
            statusLayoutVisibility = View.VISIBLE;
        }
        if (dirtyModel != 0) {
            boolean gameStatusNotNormal = deliveryStatus != GameStatus.Normal;
            if (dirtyModel != 0) {
                dirtyFlags |= gameStatusNotNormal ? 0x10L : 0x8L;
            }
            // A null status passes resource id 0, which reads as the empty string.
            int deliveryStatusMessageResId = deliveryStatus != null ? deliveryStatus.getMessageResId() : 0;
            periodTextVisibility = gameStatusNotNormal ? View.VISIBLE : View.GONE;
            periodStatusText = ResourceUtilsKt.getStringFromResourceId(deliveryStatusMessageResId);
        }
        else {
            // These zero placeholders never reach the views, since the writes that use them are
            // guarded by 0x5.
            periodTextVisibility = 0;
            periodStatusText = null;
        }
    }
    else {
        notEnabled = false;
        gameInfoModelLiveStatus = 0;
        periodTextVisibility = 0;
        gameStatusNormal = false;
        statusLayoutVisibility = 0;
        gameInfoModelHomeTeamAbr = null;
        gameInfoModelHomeTeamLogoUrl = null;
        gameInfoModelHomeTeamPts = null;
        gameInfoModelPeriodStatus = null;
        gameInfoModelAwayTeamPts = null;
        gameInfoModelStartDatetime = null;
        periodStatusText = null;
        gameInfoModelAwayTeamLogoUrl = null;
        gameInfoModelAwayTeamAbr = null;
        gameInfoModelGameClock = null;
    }

    long dirtyModelOnly = dirtyFlags & 0x5L;
    boolean liveStatusLive;
    int beforeVisibility;
    int liveVisibility;
    int vodVisibility;
    if (dirtyModelOnly != 0) {
        // Each broadcast state shows one label: Before shows startTime2, Live shows gameStatusText
        // and VOD shows vodLabel. The other two become INVISIBLE and keep their space. A status
        // matching none of the keys leaves all three INVISIBLE.
        int beforeKey = BroadcastState.Before.getApiKey();
        int liveKey = BroadcastState.Live.getApiKey();
        int vodKey = BroadcastState.VOD.getApiKey();
        boolean liveStatusBefore = gameInfoModelLiveStatus == beforeKey;
        liveStatusLive = gameInfoModelLiveStatus == liveKey;
        boolean liveStatusVod = gameInfoModelLiveStatus == vodKey;
        if (dirtyModelOnly != 0) {
            dirtyFlags |= liveStatusBefore ? 0x400000L : 0x200000L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (liveStatusLive) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= liveStatusVod ? 0x100000L : 0x80000L;
        }
        beforeVisibility = liveStatusBefore ? View.VISIBLE : View.INVISIBLE;
        liveVisibility = liveStatusLive ? View.VISIBLE : View.INVISIBLE;
        vodVisibility = liveStatusVod ? View.VISIBLE : View.INVISIBLE;
    }
    else {
        vodVisibility = 0;
        beforeVisibility = 0;
        liveStatusLive = false;
        liveVisibility = 0;
    }
    // the live state is needed again when the flag is off
    if ((dirtyFlags & 0x40L) != 0) {
        // On a flag-only rebind the block above was skipped, leaving liveStatusLive false and the
        // status 0. The status is therefore re-read from the model here. With a null model, the
        // value left by the earlier branches is compared instead.
        if (gameInfoModel1 != null) {
            gameInfoModelLiveStatus = gameInfoModel1.getLiveStatus();
        }
        liveStatusLive = gameInfoModelLiveStatus == BroadcastState.Live.getApiKey();
        if ((dirtyFlags & 0x5L) != 0) {
            if (liveStatusLive) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
    }

    long dirtyNormalNotEnabled = dirtyFlags & 0x7L;
    boolean normalAndNotEnabled;
    if (dirtyNormalNotEnabled != 0) {
        // True only when the delivery status is Normal and the flag is false or null.
        normalAndNotEnabled = gameStatusNormal ? notEnabled : false;
        if (dirtyNormalNotEnabled != 0) {
            if (normalAndNotEnabled) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
    }
    else {
        normalAndNotEnabled = false;
    }

    long dirtyClock = dirtyFlags & 0x7L;
    int clockVisibility;
    if (dirtyClock != 0) {
        // The clock keeps the live result only while the flag is off. Example: a Live game with
        // the flag true gives gameClock and startTime INVISIBLE; the same game with the flag false
        // gives VISIBLE.
        if (!notEnabled) {
            liveStatusLive = false;
        }
        if (dirtyClock != 0) {
            dirtyFlags |= liveStatusLive ? 0x40000L : 0x20000L;
        }
        clockVisibility = liveStatusLive ? View.VISIBLE : View.INVISIBLE;
    }
    else {
        clockVisibility = 0;
    }

    boolean notBefore;
    // Only computed when bit 0x400 was set, meaning a Normal status with the flag off. Otherwise
    // notBefore stays false.
    if ((dirtyFlags & 0x400L) != 0) {
        int beforeKey = BroadcastState.Before.getApiKey();
        notBefore = (gameInfoModel1 != null ? gameInfoModel1.getLiveStatus() : gameInfoModelLiveStatus) != beforeKey;
    }
    else {
        notBefore = false;
    }

    long dirtyScore = dirtyFlags & 0x7L;
    if (dirtyScore != 0) {
        // Scores show only when the status is Normal, the flag is off and the game is not Before.
        // Example: Normal, flag false, Live gives VISIBLE. Switching to Before, or setting the
        // flag true, gives INVISIBLE.
        if (!normalAndNotEnabled) {
            notBefore = false;
        }
        if (dirtyScore != 0) {
            dirtyFlags |= notBefore ? 0x100L : 0x80L;
        }
        if (!notBefore) {
            scoreVisibility = View.INVISIBLE;
        }
    }

    // Model-driven texts, logos and labels are rewritten only when the model changed or everything
    // was invalidated, so toggling the flag alone does not reload the logos.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.awayTeamAbr, gameInfoModelAwayTeamAbr);
        TextViewBindingAdapter.setText(this.awayScore, gameInfoModelAwayTeamPts);
        TextViewBindingAdapter.setText(this.gameClock, gameInfoModelGameClock);
        this.vodLabel.setVisibility(vodVisibility);
        TextViewBindingAdapter.setText(this.homeTeamAbr, gameInfoModelHomeTeamAbr);
        TextViewBindingAdapter.setText(this.homeScore, gameInfoModelHomeTeamPts);
        // The same drawable resource is passed for both placeholder arguments, resolved from each
        // image view's own context.
        ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.awayLogo, gameInfoModelAwayTeamLogoUrl, AppCompatResources.getDrawable(this.awayLogo.getContext(), 2131231632), AppCompatResources.getDrawable(this.awayLogo.getContext(), 2131231632));
        ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.homeLogo, gameInfoModelHomeTeamLogoUrl, AppCompatResources.getDrawable(this.homeLogo.getContext(), 2131231632), AppCompatResources.getDrawable(this.homeLogo.getContext(), 2131231632));
        this.gameStatusText.setVisibility(liveVisibility);
        this.statusLayout.setVisibility(statusLayoutVisibility);
        TextViewBindingAdapter.setText(this.periodText, periodStatusText);
        this.periodText.setVisibility(periodTextVisibility);
        TextViewBindingAdapter.setText(this.startTime, gameInfoModelPeriodStatus);
        // startTime shows the period status string, while startTime2 receives the start datetime
        // through setTime.
        TextViewBindingKt.setTime(this.startTime2, gameInfoModelStartDatetime);
        this.startTime2.setVisibility(beforeVisibility);
    }
    // These visibilities depend on the flag too, so they are written on any change, including a
    // flag-only one.
    if ((dirtyFlags & 0x7L) != 0) {
        this.awayScore.setVisibility(scoreVisibility);
        this.gameClock.setVisibility(clockVisibility);
        this.homeScore.setVisibility(scoreVisibility);
        this.startTime.setVisibility(clockVisibility);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): gameInfoModel
    flag 1 (0x2L): enabledFlag
    flag 2 (0x4L): null
  flag mapping end*/
    @Override
    public  void setGameInfoModel(@Nullable ScheduleGame GameInfoModel) {
        // The value is stored before the bit is set, so the pass that requestRebind schedules
        // reads the new model. Id 60 is the same id that setVariable dispatches on.
        this.gameInfoModel = GameInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public  void setEnabledFlag(@Nullable Boolean EnabledFlag) {
        // Same sequence for the flag, with bit 0x2 and id 74.
        this.enabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public  boolean hasPendingBindings() {
        // Reports pending work while any bit is set. The field starts as all ones, so this is true
        // before the first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public  void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 lies inside both the 0x5 and 0x7 masks, so
                // every view group is rewritten and any earlier bits are not needed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if a wrong type arrives under a known id. An unknown
        // id returns false.
        if (60 == variableId) {
            setGameInfoModel((ScheduleGame) variable);
        }
        else if (74 == variableId) {
            setEnabledFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable sources are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }

            private GameInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Passes the mapped views to the base class by index, with the indexes following the
            // array that mapBindings filled. The 0 means no observed fields.
            super(bindingComponent, root, 0
                    , (TextView) bindings[2]
                    , (TextView) bindings[3]
                    , (TextView) bindings[8]
                    , (TextView) bindings[9]
                    , (TextView) bindings[12]
                    , (TextView) bindings[11]
                    , (ImageView) bindings[1]
                    , (ImageView) bindings[13]
                    , (ConstraintLayout) bindings[14]
                    , (ConstraintLayout) bindings[0]
                    , (TextView) bindings[6]
                    , (TextView) bindings[10]
                    , (TextView) bindings[7]
                    , (TextView) bindings[5]
            );
            // Clears the layout tags once the views are mapped. statusLayout, at index 4, is the
            // one view kept in this class rather than in the base.
            this.awayTeamAbr.setTag(null);
            this.awayScore.setTag(null);
            this.gameClock.setTag(null);
            this.vodLabel.setTag(null);
            this.homeTeamAbr.setTag(null);
            this.homeScore.setTag(null);
            this.awayLogo.setTag(null);
            this.homeLogo.setTag(null);
            this.liveScoreOutLayout.setTag(null);
            this.gameStatusText.setTag(null);
            this.statusLayout = (ConstraintLayout) bindings[4];
            this.statusLayout.setTag(null);
            this.periodText.setTag(null);
            this.startTime.setTag(null);
            this.startTime2.setTag(null);
            // setRootTag ties this binding to the root view, and invalidateAll queues the first
            // full pass.
            setRootTag(root);
            invalidateAll();
        }
}
