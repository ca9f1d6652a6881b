/*
 * Binds a list layout with no variables. The constructor locates a separator text view, a
 * RecyclerViewScrollBar and a RecyclerView, passes them to the superclass, keeps the root
 * LinearLayout itself and schedules one rebind. executeBindings only clears the single dirty bit
 * set by invalidateAll and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.R;

public class RecyclerScrollBinding extends ScrollableListBinding5 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids map to slots 1 to 3 of the four-slot bindings array. The superclass receives them
    // in the order scroll bar (2), RecyclerView (3), separator (1), not in slot order.
    sViewsWithIds.put(R.id.separator, 1);
    sViewsWithIds.put(R.id.scroll_bar, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public RecyclerScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RecyclerScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar) bindings[2],
        (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[1]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Every variable id is reported as handled even though nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
