/*
 * Binds a layout with a label, positive and negative buttons and a CheckBox to a Boolean checked
 * state and a ScoreOptInViewModel. The Boolean picks one of two string resources for the label.
 * The buttons get click listeners only on a full refresh. Each click calls saveOptIn on the model
 * with the button's answer and the CheckBox state at that moment. Dirty bit 0x1 follows the
 * Boolean, 0x2 the model and 0x4 a full refresh from invalidateAll.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.favoriteteam.ScoreOptInViewModel;

public class ToggleItemBinding extends CheckableDialogBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    private final View.OnClickListener uncheckListener;
    @Nullable
    private final View.OnClickListener checkListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView label;
    private long pendingFlags;

    static {
        includedLayouts = null;
        (sparseIntArray = new SparseIntArray()).put(2131363162, 4);
        // Together with the line above, maps two view ids to slots 4 and 5, which the constructor
        // reads as the LinearLayout and the CheckBox.
        ToggleItemBinding.sparseIntArray.put(2131362088, 5);
    }

    public ToggleItemBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, ToggleItemBinding.includedLayouts, ToggleItemBinding.sparseIntArray));
    }

    private ToggleItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (Button)array[2], (Button)array[3], (CheckBox)array[5], (LinearLayout)array[4]);
        this.pendingFlags = -1L;
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        (this.rootLayout = (ConstraintLayout)array[0]).setTag(null);
        (this.label = (TextView)array[1]).setTag(null);
        this.setRootTag(view);
        // Created before invalidateAll, so the first binding pass finds both listeners set when it
        // attaches them. The id passed to each one is what _internalCallbackOnClick switches on.
        this.uncheckListener = new OnClickListener(this, 2);
        this.checkListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    // sourceId 1 comes from the positive button, 2 from the negative button
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Ids other than 1 and 2 fall through both branches and do nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // The model and the CheckBox are both read at click time, so a model set after the
                // listeners were attached is still used. If either one is null, the click does
                // nothing.
                final ScoreOptInViewModel dialogData = this.dialogData;
                if (dialogData != null) {
                    final CompoundButton dontShowAgain = this.dontShowAgain;
                    if (dontShowAgain != null) {
                        dontShowAgain.isChecked();
                        // For example, the negative button with the box ticked calls
                        // saveOptIn(false, true).
                        dialogData.saveOptIn(false, this.dontShowAgain.isChecked());
                    }
                }
            }
        }
        else {
            final ScoreOptInViewModel dialogData2 = this.dialogData;
            if (dialogData2 != null) {
                final CompoundButton dontShowAgain2 = this.dontShowAgain;
                if (dontShowAgain2 != null) {
                    dontShowAgain2.isChecked();
                    dialogData2.saveOptIn(true, this.dontShowAgain.isChecked());
                }
            }
        }
    }

    @Override
    public void setCheckedState(@Nullable final Boolean checkedState) {
        this.checkedState = checkedState;
        synchronized (this) {
            this.pendingFlags |= 0x1L;
        }
        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final Boolean checkedState = this.checkedState;
        // 0x5 is the Boolean bit or a full refresh. The model bit 0x2 is in no mask, so
        // setDialogData alone changes no view.
        final long checkedStateDirty = pendingFlags & 0x5L;
        String labelText = null;
        if (checkedStateDirty != 0L) {
            // safeUnbox maps null to false, so an unset state shows the second string, the same as
            // false.
            final boolean safeUnbox = ViewDataBinding.safeUnbox(checkedState);
            if (checkedStateDirty != 0L) {
                if (safeUnbox) {
                    pendingFlags |= 0x10L;
                }
                else {
                    pendingFlags |= 0x8L;
                }
            }
            if (safeUnbox) {
                labelText = this.label.getResources().getString(2131952789);
            }
            else {
                labelText = this.label.getResources().getString(2131952788);
            }
        }
        // Only a full refresh (0x4) attaches the listeners, and later setter calls never re-run
        // this.
        if ((0x4L & pendingFlags) != 0x0L) {
            this.positiveButton.setOnClickListener(this.checkListener);
            this.negativeButton.setOnClickListener(this.uncheckListener);
        }
        if ((pendingFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
    }

    @Override
    public void setDialogData(@Nullable final ScoreOptInViewModel dialogData) {
        this.dialogData = dialogData;
        synchronized (this) {
            // Marks 0x2, which only keeps hasPendingBindings true until the next pass. The click
            // handler reads the field directly.
            this.pendingFlags |= 0x2L;
        }
        this.notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, which both masks in executeBindings contain, so the next
            // pass sets the label and the listeners.
            this.pendingFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The superclass was given zero observable fields, so there are no change callbacks to
        // handle.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (47 == variableId) {
            this.setCheckedState((Boolean)variable);
            return true;
        }
        if (91 == variableId) {
            this.setDialogData((ScoreOptInViewModel)variable);
            return true;
        }
        // Ids other than 47 and 91 are reported as not belonging to this layout.
        return false;
    }
}
