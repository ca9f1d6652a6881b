package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of ScreenHomeBinding (layout activity_menu_about_nba), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class IncludedScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding5 includedAppBar0;

  @NonNull
  public final FrameLayout frameLayout2;

  protected IncludedScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding5 includedAppBar0, FrameLayout frameLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedAppBar0 = includedAppBar0;
    this.frameLayout2 = frameLayout2;
  }

  @NonNull
  public static IncludedScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludedScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludedScreenBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.activity_menu_about_nba, root, attachToRoot, component);
  }

  public static IncludedScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludedScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludedScreenBinding) bind(component, view, jp.co.valvilio.nba.R.layout.activity_menu_about_nba);
  }
}
