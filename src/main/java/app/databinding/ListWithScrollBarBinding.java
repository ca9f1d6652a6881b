/*
 * Holds the views of a list layout: a custom scroll bar, an included header binding, a
 * RecyclerView and an empty-state text. It declares no bindable variables, so callers inflate it
 * and work with these references directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public abstract class ListWithScrollBarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  @NonNull
  public final CardBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * header is a CardBinding object rather than a View, stored alongside the plain view references
   * in the order they are passed.
   */
  protected ListWithScrollBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewScrollBar scrollBar, CardBinding header, RecyclerView recyclerView,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollBar = scrollBar;
    this.header = header;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static ListWithScrollBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; the deprecated overload passes this layout's id
    // to inflateInternal and returns the typed binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListWithScrollBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListWithScrollBarBinding>inflateInternal(inflater, 2131558887, root, attachToRoot, component);
  }
}
