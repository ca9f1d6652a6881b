/*
 * Holds a layout's FrameLayout and the binding of a stats table layout included in it, and creates
 * the binding by inflating that layout. The three-argument inflate passes the default binding
 * component to the four-argument one, which inflates the layout resource and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final StatsTableBinding content;

  /**
   * Both views arrive already resolved from the inflated layout. _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected FrameContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, StatsTableBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameContentBinding>inflateInternal(inflater, 2131558888, root, attachToRoot, component);
  }
}
