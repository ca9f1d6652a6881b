/*
 * Keeps one nullable string and shows it in the title text view, writing it only when the binding
 * framework runs executeBindings. setVariable routes a single variable id to setText, which stores
 * the value, marks it dirty, notifies property listeners and asks for a rebind. The flags are read
 * and cleared in one synchronized step, so a change that arrives after that snapshot stays marked
 * for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds one string to titleView. Bit 0x1 marks a new mText and bit 0x2 a full rebind.
 * executeBindings applies the mText when either bit is set.
 */
public class ConstraintTextBinding extends TextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView titleView;

  private long dirtyFlags;

  public ConstraintTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills two slots from the root: index 0 is the ConstraintLayout and index 1 the
    // text view. No ids are mapped because sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ConstraintTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // This value does not last; invalidateAll at the end of the constructor replaces it with the
    // full-rebind bit.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    // Each mapped view has its tag cleared once it has been taken from the array.
    this.rootLayout.setTag(null);
    this.titleView = (TextView)bindings[1];
    this.titleView.setTag(null);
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
    // Any other id returns false, which tells the caller this binding does not hold that variable.
    if (87 == variableId) {
      setText((String)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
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
      // Copying and zeroing under the lock means a setText running concurrently sets its bit on
      // the fresh zero rather than being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String mText = this.mText;
    // Example: after invalidateAll alone the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
    // current mText is written even when it is null.
    if ((dirtyFlags & 0x3L) != 0L)
      TextViewBindingAdapter.setText(this.titleView, mText);
  }
}
