package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model.PlayerLeadersResponse;

/**
 * Base of the player info ranking section (layout layout_player_info_ranking), included by PlayerInfoBinding. No class in the tree reads a view of this layout, so the base holds none; it was
 * not in the tree and is written for the classes that include or inflate the layout.
 */
public abstract class RankingInfoBinding extends ViewDataBinding {
  protected RankingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRanking(@Nullable PlayerLeadersResponse.PlayerLeaders ranking);

  @NonNull
  public static RankingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RankingInfoBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_player_info_ranking, root, attachToRoot, component);
  }
}
