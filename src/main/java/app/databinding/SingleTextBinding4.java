/*
 * Shows one nullable string in a layout whose root is itself the text view. setVariable accepts a
 * single id and sends it to setText, which stores the value, sets bit 0x1, notifies listeners and
 * requests a rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under the lock, then writes the text when either bit was set.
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

public class SingleTextBinding4 extends TitleTextBinding5 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags;

  public SingleTextBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot only: the root view, which the private constructor casts to TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SingleTextBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    // Replaced by invalidateAll at the end of this constructor, so the starting state is the
    // full-rebind bit 0x2.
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
    // Any other id returns false, so the caller knows this binding does not own that variable.
    if (61 == variableId) {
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
    notifyPropertyChanged(61);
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
      // Zeroing inside the same lock keeps a setText that lands after the snapshot marked for the
      // following pass.
      this.dirtyFlags = 0L;
    }
    String text = this.text;
    // Example: setText alone leaves 0x1, and 0x1 & 0x3 is nonzero, so the stored text, null
    // included, goes to the view.
    if ((dirtyFlags & 0x3L) != 0L)
      TextViewBindingAdapter.setText(this.textView, text);
  }
}
