/*
 * Abstract binding for a layout with a toolbar, a media route button, two text views, an image and
 * a refreshable RecyclerView, plus a bindable NoticeViewModel. NoticeBindingImpl in this package
 * extends it, filling the views from mapped slots and turning the model's state LiveData into
 * visibility changes. inflate defers creation to the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.notice.NoticeViewModel;

public abstract class NoticeBinding3 extends ViewDataBinding {
  @Bindable
  protected NoticeViewModel mViewModel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar topAppBar;

  /**
   * Views are assigned by position; NoticeBindingImpl passes slots 5, 7, 2, 9, 8, 6 and 4 in that
   * order, so reordering these parameters needs the same change there.
   */
  protected NoticeBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, MediaRouteButton mediaRouteButton, TextView noticeTitle,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView title,
      Toolbar topAppBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mediaRouteButton = mediaRouteButton;
    this.noticeTitle = noticeTitle;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.topAppBar = topAppBar;
  }

  /**
   * NoticeBindingImpl stores the model, sets dirty bit 0x2, notifies id 91 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable NoticeViewModel viewModel);

  @Nullable
  public NoticeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NoticeBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoticeBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<NoticeBinding3>inflateInternal(inflater, 2131558575, root, attachToRoot, component);
  }
}
