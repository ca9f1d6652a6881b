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

/**
 * Base binding for a list with a custom scroll bar and a label TextView. It has no bound
 * variables, so callers set the views directly.
 */
public abstract class ScrollableListBinding6 extends ViewDataBinding {
  @NonNull
  public final RecyclerViewScrollBar scrollBar;
  @NonNull
  public final RecyclerView list;
  /**
   * The label above the list; the leader block writes the period its leaders cover here.
   */
  @NonNull
  public final TextView leaderType;

  protected ScrollableListBinding6(Object bindingComponent, View root, int localFieldCount,
      RecyclerViewScrollBar scrollBar, RecyclerView list, TextView leaderType) {
    super(bindingComponent, root, localFieldCount);
    this.scrollBar = scrollBar;
    this.list = list;
    this.leaderType = leaderType;
  }

  @NonNull
  public static ScrollableListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollableListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast fails if the layout under this resource ID produces another binding type.
    return (ScrollableListBinding6)ViewDataBinding.inflateInternal(inflater, 2131558871, root, attachToRoot, bindingComponent);
  }
}
