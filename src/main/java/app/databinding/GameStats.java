package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of TextOnlyBinding3 (layout common_input_tag_small), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class GameStats extends ViewDataBinding {
  @NonNull
  public final TextView rootText;

  protected GameStats(Object _bindingComponent, View _root, int _localFieldCount, TextView rootText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootText = rootText;
  }

  @NonNull
  public static GameStats inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameStats inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameStats>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.common_input_tag_small, root, attachToRoot, component);
  }

  public static GameStats bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameStats bind(@NonNull View view, @Nullable Object component) {
    return (GameStats) bind(component, view, jp.co.valvilio.nba.R.layout.common_input_tag_small);
  }
}
