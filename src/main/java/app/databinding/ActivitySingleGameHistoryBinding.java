/*
 * Abstract binding for the single game history layout that exposes a content frame and the
 * included common app bar as public final fields, which a concrete subclass fills through the
 * protected constructor. The static inflate and bind helpers both use the default data-binding
 * component and cast the resulting ViewDataBinding to this type, so the mapper must produce this
 * class or a subclass for the layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import jp.co.valvilio.nba.R;

/**
 * Base of IncludeAppbarBinding (layout activity_single_game_history), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class ActivitySingleGameHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final AppBarBinding5 commonAppbar;

  /**
   * The views arrive already looked up by the subclass, and _localFieldCount is passed unchanged
   * to ViewDataBinding, which sizes its per-field observer slots by it.
   */
  protected ActivitySingleGameHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout1, AppBarBinding5 commonAppbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout1 = frameLayout1;
    this.commonAppbar = commonAppbar;
  }

  @NonNull
  public static ActivitySingleGameHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This convenience overload supplies the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleGameHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns whatever binding the data-binding mapper
    // creates for its layout id.
    return ViewDataBinding.<ActivitySingleGameHistoryBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.activity_single_game_history, root, attachToRoot, component);
  }

  public static ActivitySingleGameHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleGameHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view already inflated from the layout; the cast throws if that layout is mapped
    // to an unrelated binding class.
    return (ActivitySingleGameHistoryBinding) bind(component, view, jp.co.valvilio.nba.R.layout.activity_single_game_history);
  }
}
