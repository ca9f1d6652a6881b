package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the team select list (layout fragment_team_select, bound by ButtonListBinding3): the team list and the button
 * that applies the choice, named as PlayerTeamFilterFragment reads them (its twin, the position select, is
 * ButtonListBinding). It was not in the tree.
 */
public abstract class BaseButtonListBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  protected BaseButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BaseButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseButtonListBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_team_select, root, attachToRoot, component);
  }
}
