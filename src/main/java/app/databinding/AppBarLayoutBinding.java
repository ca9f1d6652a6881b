/*
 * Abstract binding for the web view layout that exposes the included app bar, a root frame and a
 * constraint layout as public final fields, filled once by the subclass constructor. Inflating
 * always uses activity_web_view and, unless one is given, the default component; bind wraps an
 * existing tree and casts the mapper's result to this type.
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

/**
 * Base of AppBarBinding3 (layout activity_web_view), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class AppBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding5 appBar;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The subclass must pass the app bar, the root frame and the constraint layout in exactly this
   * order, because the fields are assigned positionally.
   */
  protected AppBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding5 appBar, FrameLayout rootLayout, ConstraintLayout constraintLayout3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.constraintLayout3 = constraintLayout3;
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies DataBindingUtil's default component for the four-argument version.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The mapper picks the concrete class from the layout id; the cast to this base succeeds only
    // for a subclass.
    return ViewDataBinding.<AppBarLayoutBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.activity_web_view, root, attachToRoot, component);
  }

  public static AppBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails at runtime if the view was inflated from a layout mapped to another binding
    // class.
    return (AppBarLayoutBinding) bind(component, view, jp.co.valvilio.nba.R.layout.activity_web_view);
  }
}
