/*
 * Binds a single TextView to a nullable Integer count, formatting the count into the text through
 * a string resource. setCount stores the value, marks bit 0x1 and requests a rebind.
 * executeBindings then formats and sets the text whenever bit 0x1 or the full-rebind bit 0x2 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CounterTextBinding extends IntegerValueBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags = -1;

  static {
    includedLayouts = null;
    // With no ids mapped, the only slot is the tagged root TextView at index 0.
    viewIdMap = null ;
  }

  public CounterTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }

  private CounterTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields because nothing observable is registered, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.countText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 85 is the id read for the count; any other id returns false and leaves the state unchanged.
    if (85 == variableId) {
      setCount((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCount(@Nullable Integer Count) {
    this.count = Count;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(85);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Integer count = this.count;
    String countTextValue = null;

    if ((dirtyFlags & 0x3L) != 0) {
          // The count is passed as the format argument even when it is null; the format string
          // decides how it is shown.
          countTextValue = countText.getResources().getString(2131951721, count);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.countText, countTextValue);
    }
  }
}
