/*
 * Stores the ten views of the common_ranking_row layout and one Integer variable, with static
 * factories that inflate that layout or bind a view of it. The subclass locates the views and
 * passes them in the constructor's fixed order, implements setTeam, and may assign mTeam, which
 * getTeam reads back unchanged. The two-argument and three-argument factories use the default data
 * binding component.
 */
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
 * the ids it maps or the fields it reads; the views it does not read are named as the home ranking view reads them), and the
 * variables it overrides. The generated base was not in the tree.
 */
public abstract class RankingRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView losses;

  @NonNull
  public final android.widget.TextView winPct;

  @NonNull
  public final android.widget.TextView gb;

  @NonNull
  public final android.widget.TextView nextGameDate;

  @NonNull
  public final android.widget.ImageView favoriteIcon;

  @NonNull
  public final android.widget.ImageView rowFIcon;

  @NonNull
  public final android.widget.TextView teamAbbr;

  @NonNull
  public final android.widget.TextView rank;

  @NonNull
  public final android.widget.TextView wins;

  @NonNull
  public final android.widget.LinearLayout rowLayout;

  /**
   * Boxed, so it reads null until a value is stored, and getTeam can return that null.
   */
  @Bindable
  protected Integer mTeam;

  /**
   * Eight TextViews and two ImageViews come in one positional list, so a subclass that swaps two
   * of the same type, for example wins and losses, compiles yet fills the wrong fields.
   */
  protected RankingRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView losses, android.widget.TextView winPct, android.widget.TextView gb, android.widget.TextView nextGameDate, android.widget.ImageView favoriteIcon, android.widget.ImageView rowFIcon, android.widget.TextView teamAbbr, android.widget.TextView rank, android.widget.TextView wins, android.widget.LinearLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.losses = losses;
    this.winPct = winPct;
    this.gb = gb;
    this.nextGameDate = nextGameDate;
    this.favoriteIcon = favoriteIcon;
    this.rowFIcon = rowFIcon;
    this.teamAbbr = teamAbbr;
    this.rank = rank;
    this.wins = wins;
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
    // A component that is neither null nor a DataBindingComponent is rejected before the layout is
    // inflated.
    return ViewDataBinding.<RankingRowBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.common_ranking_row, root, attachToRoot, component);
  }

  public static RankingRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RankingRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of common_ranking_row; the binding found for that layout id is
    // cast to this type.
    return (RankingRowBinding) bind(component, view, jp.co.valvilio.nba.R.layout.common_ranking_row);
  }
}
