package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.items.PlayerInfoViewModel;
import app.items.PlayerInfoViewModel2;

/**
 * Base of the player info hot zones section (layout layout_player_info_hot_zones), included by PlayerInfoBinding. No class in the tree reads a view of this layout, so the base holds none; it was
 * not in the tree and is written for the classes that include or inflate the layout.
 */
public abstract class HotZonesInfoBinding extends ViewDataBinding {
  protected HotZonesInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemModel(@Nullable PlayerInfoViewModel itemModel);

  public abstract void setHeaderModel(@Nullable PlayerInfoViewModel2 headerModel);

  @NonNull
  public static HotZonesInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotZonesInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotZonesInfoBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_player_info_hot_zones, root, attachToRoot, component);
  }
}
