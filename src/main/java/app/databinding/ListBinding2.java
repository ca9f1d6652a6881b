/*
 * Declares a binding for a layout holding one RecyclerView, with a bindable FavoriteVideoViewModel
 * variable. The setter is abstract and left to the concrete binding, while the getter returns the
 * stored field. The three-argument inflate passes the default component on to the four-argument
 * form, which inflates a fixed layout id through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pages.FavoriteVideoViewModel;

public abstract class ListBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected FavoriteVideoViewModel viewModel;

  protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListBinding2>inflateInternal(inflater, 2131558610, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable FavoriteVideoViewModel viewModel);

  @Nullable
  public FavoriteVideoViewModel getViewModel() {
    return viewModel;
  }
}
