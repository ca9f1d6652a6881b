/*
 * Gives access to the team list's RecyclerView and the TeamViewModel bound to it. The inflate
 * overloads build a binding from the layout, and getTeam returns whatever value the subclass
 * stored.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.menu.team.TeamViewModel;

/**
 * Base binding for fragment_team. A subclass implements setTeam, and the team is kept in mTeam.
 */
public abstract class TeamListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView teamRecycler;

  /**
   * Bindable so changes can be announced by property id. It stays null until a model is stored.
   */
  @Bindable
  protected TeamViewModel mTeam;

  /**
   * Receives the RecyclerView already located in the layout. The first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected TeamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView teamRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamRecycler = teamRecycler;
  }

  public abstract void setTeam(@Nullable TeamViewModel team);

  @Nullable
  public TeamViewModel getTeam() {
    return mTeam;
  }

  /**
   * Delegates with DataBindingUtil's default component, so this is the form to use when no custom
   * component is needed, since the four-argument overload is deprecated.
   */
  @NonNull
  public static TeamListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_team with the given component. The concrete subclass returned depends on that
    // layout.
    return ViewDataBinding.<TeamListBinding>inflateInternal(inflater, R.layout.fragment_team, root, attachToRoot, component);
  }
}
