/*
 * Lays out a form with two checkboxes and a submit button, and wires the button's click to a view
 * model. The only view work in binding is attaching one click listener when everything is
 * invalidated. setViewModel just stores the model and requests a rebind. On click, the listener
 * routes to _internalCallbackOnClick, which reads both checkbox states at that moment and passes
 * them to updateMagazineSettings on the current view model.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.MagazineSettingsViewModel;

public class CheckboxFormBinding extends SubmitFormBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131363172, 2);
    sViewsWithIds.put(2131362252, 3);
    sViewsWithIds.put(2131362253, 4);
    sViewsWithIds.put(2131362091, 5);
    sViewsWithIds.put(2131363063, 6);
    sViewsWithIds.put(2131362089, 7);
    sViewsWithIds.put(2131362090, 8);
  }
  /**
   * 0x1 records a view model change and 0x2 a full invalidation; only 0x2 leads to any view work.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout container;
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  public CheckboxFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the container at 0, the submit button at 1, and the seven views listed in
    // sViewsWithIds at 2 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private CheckboxFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (CheckBox) bindings[7]
        , (TextView) bindings[8]
        , (CheckBox) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (ScrollView) bindings[2]
        );
    this.submitButton.setTag(null);
    this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // executeBindings acts only on 0x2, so the listener is attached on the first pass and
        // after every invalidateAll.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 91 is the ID of viewModel; any other ID is rejected with false.
      if (91 == variableId) {
          setViewModel((MagazineSettingsViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MagazineSettingsViewModel ViewModel) {
    // The view model is read at click time, not bound into views, so replacing it affects the next
    // click without changing any view.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(91);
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // setViewModel alone sets only 0x1, so this test skips re-attaching the listener on ordinary
    // view model changes.
    if ((dirtyFlags & 0x2L) != 0) {
        this.submitButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    MagazineSettingsViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no view model set yet, a click does nothing.
    if (viewModelJavaLangObjectNull) {
        CompoundButton agreeCheckBox = this.agreeCheckBox;
        if (agreeCheckBox != null) {
            agreeCheckBox.isChecked();
            CompoundButton rememberCheckBox = this.rememberCheckBox;
            if (rememberCheckBox != null) {
                rememberCheckBox.isChecked();
                // Both states are read when the click happens. For example, agree checked and
                // remember unchecked calls updateMagazineSettings(true, false).
                viewModel.updateMagazineSettings(this.agreeCheckBox.isChecked(), this.rememberCheckBox.isChecked());
            }
        }
    }
  }
}
