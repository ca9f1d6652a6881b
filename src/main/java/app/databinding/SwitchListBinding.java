/*
 * Holds the views of a layout with a SwitchCompat, a RecyclerView and two text views, plus one
 * bindable Boolean. The abstract setExpanded is left to a subclass that applies it to the views.
 * The static inflate methods create the binding from a fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwitchListBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView footer;

  /**
   * A boxed Boolean, so null is possible and getExpanded returns null before any value is set.
   */
  @Bindable
  protected Boolean mExpanded;

  protected SwitchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat toggle, RecyclerView list, TextView title, ConstraintLayout container,
      TextView footer) {
    // Records the root and slot count in the base class, then keeps each resolved view.
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.list = list;
    this.title = title;
    this.container = container;
    this.footer = footer;
  }

  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns the binding typed as this class.
    return ViewDataBinding.<SwitchListBinding>inflateInternal(inflater, 2131558868, root, attachToRoot, component);
  }
}
