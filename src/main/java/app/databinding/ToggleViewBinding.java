/*
 * Declares the binding type for a layout whose only exposed view is its root. It holds two
 * bindable values, PlayerStats view data and a Boolean flag. Subclasses implement both setters,
 * and the getters return the stored values.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.PlayerStats;

public abstract class ToggleViewBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @Bindable
  protected PlayerStats viewData;

  /**
   * A boxed Boolean, so besides true and false it can be null, which is also its value before
   * setFlag runs.
   */
  @Bindable
  protected Boolean flag;

  protected ToggleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  public abstract void setViewData(@Nullable PlayerStats viewData);

  @Nullable
  public PlayerStats getViewData() {
    return viewData;
  }

  public abstract void setFlag(@Nullable Boolean flag);

  @Nullable
  public Boolean getFlag() {
    return flag;
  }

  @NonNull
  public static ToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToggleViewBinding>inflateInternal(inflater, 2131558669, root, attachToRoot, component);
  }
}
