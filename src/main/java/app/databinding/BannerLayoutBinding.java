/*
 * Abstract data-binding holder for a layout with a root view and a ConstraintLayout header. A
 * concrete subclass passes both views through the constructor, and the static inflate methods
 * build an instance from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout header;

  protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, ConstraintLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both view fields are final and non-null, so a subclass must have located the views before it
    // calls this constructor.
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id through inflateInternal. When attachToRoot is false, root still
    // supplies the layout params.
    return ViewDataBinding.<BannerLayoutBinding>inflateInternal(inflater, 2131558712, root, attachToRoot, component);
  }
}
