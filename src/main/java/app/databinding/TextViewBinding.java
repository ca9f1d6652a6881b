/*
 * Shows one nullable string in a layout whose root is the text view itself. Only one variable id
 * is accepted, and it goes to setText. setText stores the string, sets bit 0x1, notifies listeners
 * and schedules a rebind. invalidateAll marks bit 0x2 for a full pass. No observables are
 * registered, so onFieldChange always returns false and changes arrive only through setText.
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

public class TextViewBinding extends MessageTextBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags;

  public TextViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns one slot: the root, which is the text view passed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    // This value is short-lived; invalidateAll below sets the flags to 0x2.
    this.dirtyFlags = -1L;
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // An unmatched id returns false and changes nothing.
    if (87 == variableId) {
      setText((String)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized(this) {
      this.dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int id, Object observable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and reset together so that no change is lost between reading and
      // clearing.
      this.dirtyFlags = 0L;
    }
    String text = this.text;
    // Either bit triggers the write. Example: flags 0x2 after invalidateAll give 0x2 & 0x3 = 0x2,
    // so the current text is applied.
    if ((dirtyFlags & 0x3L) != 0L)
      TextViewBindingAdapter.setText(this.textView, text);
  }
}
