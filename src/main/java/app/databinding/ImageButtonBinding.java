/*
 * Declares the binding type for a layout holding an image view and an image button, exposing both
 * views as final fields. Instances are created through static inflate methods that delegate to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton imageButton;

  protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageButton imageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageButton = imageButton;
  }

  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the fixed layout id and the caller's component straight to inflateInternal and
    // returns the result typed as this class.
    return ViewDataBinding.<ImageButtonBinding>inflateInternal(inflater, 2131558880, root, attachToRoot, component);
  }
}
