/*
 * Holds a button and a bindable ActionViewModel for one inflated layout; callers create it through
 * inflate, which hands layout creation to the data binding library, and a concrete subclass
 * supplies setViewModel and decides how the model reaches the button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.ActionViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @Bindable
  protected ActionViewModel mViewModel;

  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  /**
   * ActionButtonBindingImpl stores the model in mViewModel, which getViewModel returns unchanged.
   */
  public abstract void setViewModel(@Nullable ActionViewModel viewModel);

  @Nullable
  public ActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActionButtonBinding>inflateInternal(inflater, 2131558602, root, attachToRoot, component);
  }
}
