/*
 * Binds a search bar layout with no variables. The constructor finds the search box EditText and
 * the clear button ImageButton, passes them to the superclass, keeps the root LinearLayout
 * privately and triggers one rebind. invalidateAll sets the only dirty bit and executeBindings
 * clears it, updating no view.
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

public class SearchBarBinding2 extends SearchBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 and 2 of the three-slot bindings array get these views; the constructor casts slot 0
    // to LinearLayout.
    sViewsWithIds.put(R.id.search_box, 1);
    sViewsWithIds.put(R.id.clear_search, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public SearchBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SearchBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[1],
        (android.widget.ImageButton) bindings[2]
    );
    // Clearing this tag comes before setRootTag, which stores this binding as the root's tag; when
    // root and rootLayout are the same view, the reverse order would erase it.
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
   * Any id is reported as handled; no value is kept.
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
