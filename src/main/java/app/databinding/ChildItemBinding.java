package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.nba.model.PlayerRankingData;
import jp.co.valvilio.nba.screen.view.CircleView;

/**
 * Base of the leader row (layout common_leader_row), included by the gray and white leader rows: the player's rank, icon
 * with its accent circle, name, stat value and favourite badge, and the player as variable item, named as the home
 * screen's league leader list (TopHomeLeagueLeaderView) reads them. It was not in the tree.
 */
public abstract class ChildItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleView accent;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView leaderIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView statValue;

  @Bindable
  protected PlayerRankingData mItem;

  protected ChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleView accent, ImageView badge,
      ImageView leaderIcon, TextView name, TextView rank, TextView statValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accent = accent;
    this.badge = badge;
    this.leaderIcon = leaderIcon;
    this.name = name;
    this.rank = rank;
    this.statValue = statValue;
  }

  public abstract void setItem(@Nullable PlayerRankingData item);

  @Nullable
  public PlayerRankingData getItem() {
    return mItem;
  }

  @NonNull
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChildItemBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.common_leader_row, root, attachToRoot, component);
  }
}
