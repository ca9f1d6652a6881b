/*
 * Abstract binding holder for a list layout with a RecyclerViewScrollBar, a RecyclerView and a
 * TextView named emptyLabel. The constructor stores the three views that a subclass has located.
 * The inflate overloads create an instance from a LayoutInflater, either with the default
 * component or with a given one.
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

public abstract class ScrollableListBinding5 extends ViewDataBinding {
  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyLabel;

  /**
   * All three fields are final and non-null, so every view must already be resolved when a
   * subclass calls this.
   */
  protected ScrollableListBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewScrollBar scrollBar, RecyclerView recyclerView, TextView emptyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollBar = scrollBar;
    this.recyclerView = recyclerView;
    this.emptyLabel = emptyLabel;
  }

  @NonNull
  public static ScrollableListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollableListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id through inflateInternal. With attachToRoot false, root only
    // supplies the layout params.
    return ViewDataBinding.<ScrollableListBinding5>inflateInternal(inflater, 2131558898, root, attachToRoot, component);
  }
}
