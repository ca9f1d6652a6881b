/*
 * Holds the fourteen views of a schedule list row and two bindable inputs, a ScheduleGame and an
 * enabled flag, which a concrete subclass binds into those views. The getters return the protected
 * fields that the subclass's setters assign. inflate and bind resolve the item_game_list layout
 * through the data binding library, using the default binding component unless one is passed.
 */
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
  public final TextView vodLabel;

  @NonNull
  public final TextView gameStatusText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView awayTeamAbr;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView gameClock;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final ConstraintLayout liveScoreOutLayout;

  @NonNull
  public final ConstraintLayout constraintLayout0;

  @NonNull
  public final TextView homeTeamAbr;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTime2;

  /**
   * Null until the subclass's setter stores a game; getGameInfoModel returns exactly this field.
   */
  @Bindable
  protected ScheduleGame gameInfoModel;

  /**
   * A boxed Boolean, so it can be null as well as false, and readers must handle both.
   */
  @Bindable
  protected Boolean enabledFlag;

  /**
   * Parameter order must match the order in which the subclass passes views from its bindings
   * array, or views land in the wrong fields.
   */
  protected GameInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView vodLabel, TextView gameStatusText, TextView periodText, TextView awayTeamAbr, TextView awayScore, TextView gameClock, ImageView awayLogo, ImageView homeLogo, ConstraintLayout liveScoreOutLayout, ConstraintLayout constraintLayout0, TextView homeTeamAbr, TextView homeScore, TextView startTime, TextView startTime2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vodLabel = vodLabel;
    this.gameStatusText = gameStatusText;
    this.periodText = periodText;
    this.awayTeamAbr = awayTeamAbr;
    this.awayScore = awayScore;
    this.gameClock = gameClock;
    this.awayLogo = awayLogo;
    this.homeLogo = homeLogo;
    this.liveScoreOutLayout = liveScoreOutLayout;
    this.constraintLayout0 = constraintLayout0;
    this.homeTeamAbr = homeTeamAbr;
    this.homeScore = homeScore;
    this.startTime = startTime;
    this.startTime2 = startTime2;
  }

  /**
   * Implemented by the subclass, which decides how a new model marks views for rebinding.
   */
  public abstract void setGameInfoModel(@Nullable ScheduleGame GameInfoModel);

  @Nullable
  public ScheduleGame getGameInfoModel() {
    return gameInfoModel;
  }

  /**
   * Implemented by the subclass; getEnabledFlag reads back only what that implementation stores.
   */
  public abstract void setEnabledFlag(@Nullable Boolean EnabledFlag);

  @Nullable
  public Boolean getEnabledFlag() {
    return enabledFlag;
  }

  @NonNull
  public static GameInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_game_list and returns the binding the library builds for it,
    // cast to this type.
    return ViewDataBinding.<GameInfoBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_game_list, root, attachToRoot, component);
  }

  /**
   * Use this for a view already inflated from item_game_list; bind then finds or creates its
   * binding instead of inflating again.
   */
  public static GameInfoBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameInfoBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is item_game_list, because the layout id passed
    // here selects the binding class.
    return (GameInfoBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.item_game_list);
  }
}
