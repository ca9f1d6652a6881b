package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageBindingAdaptersKt;
import app.binding.ResourceUtilsKt;
import app.binding.TextViewBindingKt;
import app.nba.model.BroadcastState;
import app.nba.model.GameStatus;
import app.schedule.ScheduleGame;

/**
 * Base of GameInfoBinding (layout item_game_list), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class GameInfoBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView awayTeamAbr;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView gameClock;

  @NonNull
  public final TextView homeTeamAbr;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ImageView vodLabel;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ConstraintLayout homeLogo;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView gameStatusText;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView liveScoreOutLayout;

  @Bindable
  protected ScheduleGame gameInfoModel;

  @Bindable
  protected Boolean enabledFlag;

  protected GameInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView awayTeamAbr, TextView awayScore, TextView gameClock, TextView homeTeamAbr, TextView homeScore, TextView periodText, ImageView vodLabel, ImageView awayLogo, ConstraintLayout constraintLayout9, ConstraintLayout homeLogo, TextView startTime, TextView gameStatusText, TextView startTime2, TextView liveScoreOutLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayTeamAbr = awayTeamAbr;
    this.awayScore = awayScore;
    this.gameClock = gameClock;
    this.homeTeamAbr = homeTeamAbr;
    this.homeScore = homeScore;
    this.periodText = periodText;
    this.vodLabel = vodLabel;
    this.awayLogo = awayLogo;
    this.constraintLayout9 = constraintLayout9;
    this.homeLogo = homeLogo;
    this.startTime = startTime;
    this.gameStatusText = gameStatusText;
    this.startTime2 = startTime2;
    this.liveScoreOutLayout = liveScoreOutLayout;
  }

  public abstract void setGameInfoModel(@Nullable ScheduleGame GameInfoModel);

  public abstract void setEnabledFlag(@Nullable Boolean EnabledFlag);

  @NonNull
  public static GameInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameInfoBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_game_list, root, attachToRoot, component);
  }

  public static GameInfoBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameInfoBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (GameInfoBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.item_game_list);
  }
}
