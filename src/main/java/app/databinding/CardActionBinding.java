/*
 * Holds typed references to an icon, a button and a caption view from one inflated layout, so
 * callers reach them without lookups. The three-argument inflate fills in the library's default
 * binding component and delegates to the four-argument form, which has
 * ViewDataBinding.inflateInternal inflate the fixed layout and build the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView caption;

  /**
   * Receives views already resolved by the concrete subclass and only stores them in final fields.
   */
  protected CardActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Button button, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.button = button;
    this.caption = caption;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardActionBinding>inflateInternal(inflater, 2131558884, root, attachToRoot, component);
  }
}
