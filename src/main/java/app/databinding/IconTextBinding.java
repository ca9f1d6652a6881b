/*
 * Binding base for a layout with one ImageView and one TextView and no bindable variables, so
 * callers set the icon and label directly on the public fields after calling inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView label;

  protected IconTextBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView icon, TextView label) {
    // localFieldCount goes straight to ViewDataBinding, and both views are stored as passed.
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Short form that uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant and casts the binding to this type.
    return (IconTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558489, root, attachToRoot, bindingComponent);
  }
}
