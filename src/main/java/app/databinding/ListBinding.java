/*
 * Abstract binding that exposes four views (an ImageView, a TextView, a RecyclerView and a
 * SwipeRefreshLayout) and holds a bindable GameListViewModel. How that model affects the views is
 * left to the subclass's setListModel. Instances come from inflate, which defers creation to the
 * data binding library.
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

import app.favorites.GameListViewModel;

public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView noGameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutView;

  @Bindable
  protected GameListViewModel mListModel;

  /**
   * The four views are assigned positionally, so a subclass must pass them in the declared order:
   * image view, text, recycler view, then swipe layout.
   */
  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView noGameText, RecyclerView recyclerView,
      SwipeRefreshLayout swipeLayoutView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.noGameText = noGameText;
    this.recyclerView = recyclerView;
    this.swipeLayoutView = swipeLayoutView;
  }

  public abstract void setListModel(@Nullable GameListViewModel listModel);

  @Nullable
  public GameListViewModel getListModel() {
    return mListModel;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListBinding>inflateInternal(inflater, 2131558548, root, attachToRoot, component);
  }
}
