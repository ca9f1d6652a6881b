package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.R;

/**
 * Base of TeamInfoBinding (layout common_ranking_row), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class RankingRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView icon;

  @NonNull
  public final android.widget.TextView averageSeat;

  @NonNull
  public final android.widget.TextView nextGame;

  @NonNull
  public final android.widget.TextView nextGameDate;

  @NonNull
  public final android.widget.ImageView favoriteIcon;

  @NonNull
  public final android.widget.ImageView teamName;

  @NonNull
  public final android.widget.TextView topText;

  @NonNull
  public final android.widget.TextView size;

  @NonNull
  public final android.widget.TextView bottomText;

  @NonNull
  public final android.widget.LinearLayout rowLayout;

  @Bindable
  protected Integer mTeam;

  protected RankingRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView icon, android.widget.TextView averageSeat, android.widget.TextView nextGame, android.widget.TextView nextGameDate, android.widget.ImageView favoriteIcon, android.widget.ImageView teamName, android.widget.TextView topText, android.widget.TextView size, android.widget.TextView bottomText, android.widget.LinearLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.averageSeat = averageSeat;
    this.nextGame = nextGame;
    this.nextGameDate = nextGameDate;
    this.favoriteIcon = favoriteIcon;
    this.teamName = teamName;
    this.topText = topText;
    this.size = size;
    this.bottomText = bottomText;
    this.rowLayout = rowLayout;
  }

  public abstract void setTeam(@Nullable Integer Team);

  @Nullable
  public Integer getTeam() {
    return mTeam;
  }

  @NonNull
  public static RankingRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankingRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RankingRowBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.common_ranking_row, root, attachToRoot, component);
  }

  public static RankingRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RankingRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (RankingRowBinding) bind(component, view, jp.co.valvilio.nba.R.layout.common_ranking_row);
  }
}
