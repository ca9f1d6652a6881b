package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import jp.co.valvilio.nba.R;

/**
 * Base of RankingRowContainerBinding2 (layout view_ranking_row_white), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class RowHeaderView extends ViewDataBinding {
  @NonNull
  public final IncludedLayoutBinding rankingRow;

  protected RowHeaderView(Object _bindingComponent, View _root, int _localFieldCount, IncludedLayoutBinding rankingRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingRow = rankingRow;
  }

  public abstract void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner);

  @NonNull
  public static RowHeaderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHeaderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowHeaderView>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_ranking_row_white, root, attachToRoot, component);
  }

  public static RowHeaderView bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowHeaderView bind(@NonNull View view, @Nullable Object component) {
    return (RowHeaderView) bind(component, view, jp.co.valvilio.nba.R.layout.view_ranking_row_white);
  }
}
