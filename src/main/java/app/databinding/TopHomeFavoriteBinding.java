/*
 * Holds an icon and a label for one favorite entry, plus a single bindable item state whose setter
 * is left abstract for the concrete binding. Instances come from the static inflate methods, which
 * build them from a fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.TopHomeFavoriteView;

public abstract class TopHomeFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * getState returns this value as last stored, or null before setState is called.
   */
  @Bindable
  protected TopHomeFavoriteView.Item state;

  protected TopHomeFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setState(@Nullable TopHomeFavoriteView.Item state);

  @Nullable
  public TopHomeFavoriteView.Item getState() {
    return state;
  }

  @NonNull
  public static TopHomeFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default DataBindingComponent before delegating to the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopHomeFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TopHomeFavoriteBinding>inflateInternal(inflater, 2131558860, root, attachToRoot, component);
  }
}
