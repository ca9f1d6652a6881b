/*
 * Declares the eighteen views of a home schedule game row and one bindable input, a
 * ScheduleItem.GameItem, which a concrete subclass binds into them. setViewModel and setGameItem
 * feed the same abstract setter, so both reach the same field and rebind path. inflate and bind
 * resolve the item_home_game layout through the data binding library, with the default binding
 * component unless one is passed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.binding.ResourceUtilsKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.FavoriteToggleHolder;
import app.favorite.PlayableRolesMerger;
import app.home.ScheduleItem;
import app.nba.model.BroadcastState;
import app.nba.model.GameInfoModel;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;
import app.nba.model.GameStatus;
import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

/**
 * Base of GameInfoBinding2 (layout item_home_game), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class GameInfoBindingBase2 extends ViewDataBinding {
  @NonNull
  public final TextView gameLabel;

  @NonNull
  public final TextView awayWiningLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView homeWiningLabel;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final TextView awayScoreSpacer;

  @NonNull
  public final BounceCheckbox favoriteCheckbox;

  @NonNull
  public final FrameLayout favoriteContainer;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView castDescriptionNote;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView homeScoreSpacer;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final ImageView playableIcon;

  @NonNull
  public final ConstraintLayout constraintLayout19;

  @NonNull
  public final TextView deliveryMessage;

  @NonNull
  public final TextView scoreDivider;

  @NonNull
  public final TextView startTime;

  /**
   * Views arrive in the order the subclass reads them from its bindings array. Each is stored once
   * in a final field, so it cannot be swapped later.
   */
  protected GameInfoBindingBase2(Object _bindingComponent, View _root, int _localFieldCount, TextView gameLabel, TextView awayWiningLabel, TextView statusLabel, TextView homeWiningLabel, TextView awayTeamName, TextView awayScoreSpacer, BounceCheckbox favoriteCheckbox, FrameLayout favoriteContainer, TextView awayScore, TextView castDescriptionNote, TextView homeTeamName, TextView homeScoreSpacer, TextView homeScore, ImageView playableIcon, ConstraintLayout constraintLayout19, TextView deliveryMessage, TextView scoreDivider, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameLabel = gameLabel;
    this.awayWiningLabel = awayWiningLabel;
    this.statusLabel = statusLabel;
    this.homeWiningLabel = homeWiningLabel;
    this.awayTeamName = awayTeamName;
    this.awayScoreSpacer = awayScoreSpacer;
    this.favoriteCheckbox = favoriteCheckbox;
    this.favoriteContainer = favoriteContainer;
    this.awayScore = awayScore;
    this.castDescriptionNote = castDescriptionNote;
    this.homeTeamName = homeTeamName;
    this.homeScoreSpacer = homeScoreSpacer;
    this.homeScore = homeScore;
    this.playableIcon = playableIcon;
    this.constraintLayout19 = constraintLayout19;
    this.deliveryMessage = deliveryMessage;
    this.scoreDivider = scoreDivider;
    this.startTime = startTime;
  }

  /**
   * Null until the subclass's setter stores an item; getGameItem returns exactly this field.
   */
  @Bindable
  protected ScheduleItem.GameItem gameItem;

  /**
   * Implemented by the subclass, which stores the item and decides which views it marks for
   * rebinding.
   */
  public abstract void setGameItem(@Nullable ScheduleItem.GameItem gameItem);

  @Nullable
  public ScheduleItem.GameItem getGameItem() {
    return gameItem;
  }

  /**
   * The layout variable is viewModel (setGameItem notifies BR.viewModel); the screens set it under that name.
   */
  public void setViewModel(@Nullable ScheduleItem.GameItem viewModel) {
    // Adds no logic of its own, so changing what setGameItem does also changes this entry point.
    setGameItem(viewModel);
  }

  @NonNull
  public static GameInfoBindingBase2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, as the four-argument overload otherwise
    // requires.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoBindingBase2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_home_game and returns the library's binding for it, cast to
    // this type.
    return ViewDataBinding.<GameInfoBindingBase2>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_home_game, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from item_home_game; no new views are created.
   */
  public static GameInfoBindingBase2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameInfoBindingBase2 bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is item_home_game, because the layout id passed
    // here selects the binding class.
    return (GameInfoBindingBase2) bind(component, view, jp.co.valvilio.nba.R.layout.item_home_game);
  }
}
