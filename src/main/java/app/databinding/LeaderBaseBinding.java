package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import jp.co.valvilio.nba.R;

/**
 * Base of LeaderIncludeBinding (layout view_leader_item), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class LeaderBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootFrame;

  @NonNull
  public final ActionBarBinding leaderBinding;

  protected LeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rootFrame, ActionBarBinding leaderBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.leaderBinding = leaderBinding;
  }

  @NonNull
  public static LeaderBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaderBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LeaderBaseBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_leader_item, root, attachToRoot, component);
  }

  public static LeaderBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaderBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (LeaderBaseBinding) bind(component, view, jp.co.valvilio.nba.R.layout.view_leader_item);
  }
}
