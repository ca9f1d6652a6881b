/*
 * Declares the binding type for a list paired with a custom scroll bar. It exposes the
 * RecyclerView and the RecyclerViewScrollBar as final fields and inflates through the shared
 * ViewDataBinding path.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public abstract class ScrollBarListBinding2 extends ViewDataBinding {
  /**
   * The scroll bar is held separately from the list, and nothing in this class links the two.
   */
  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected ScrollBarListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewScrollBar scrollBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollBar = scrollBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ScrollBarListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollBarListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated four-argument overload forwards the component unchanged to inflateInternal
    // together with this layout's fixed id.
    return ViewDataBinding.<ScrollBarListBinding2>inflateInternal(inflater, 2131558853, root, attachToRoot, component);
  }
}
