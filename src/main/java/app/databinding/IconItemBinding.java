/*
 * Exposes three views of one list-item layout as final public fields and offers two inflate
 * methods, the shorter delegating to the longer with the default DataBindingComponent.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for R.layout.item_vod_source (its concrete binding, NewsHeaderBinding, is mapped from that layout). It holds a divider, a title and an icon, with no bindable
 * variables.
 */
public abstract class IconItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  protected IconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, TextView titleText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // dividerView is typed as plain View, so any view class in the layout fits this slot.
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @NonNull
  public static IconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This layout id is the only link between the class and its resource. Pointing it at another
    // layout returns a binding of another type, and the cast to IconItemBinding then fails.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_vod_source, root, attachToRoot, component);
  }
}
