/*
 * Base binding for a list layout with an icon, a title, and a RecyclerView inside a
 * SwipeRefreshLayout, plus one bindable VideoViewModel held in refreshState. The setter is
 * abstract and supplied by a concrete subclass, and the getter returns the stored field. inflate
 * creates the instance from the layout resource id, using the app-wide binding component by
 * default.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.favorites.VideoViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Null until a subclass setter assigns it.
   */
  @Bindable
  protected VideoViewModel refreshState;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, RecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setRefreshState(@Nullable VideoViewModel refreshState);

  @Nullable
  public VideoViewModel getRefreshState() {
    return refreshState;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as RefreshListBinding.
    return ViewDataBinding.<RefreshListBinding>inflateInternal(inflater, 2131558551, root, attachToRoot, component);
  }
}
