/*
 * Exposes a dialog's button bar, two buttons and a don't-show-again checkbox, and carries two
 * bindable variables: a nullable Boolean check state and a ScoreOptInViewModel. The setters are
 * abstract, so any view refresh happens in the subclass; the getters only return the last stored
 * values.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.ScoreOptInViewModel;

public abstract class CheckableDialogBinding extends ViewDataBinding {

    /**
     * Boxed Boolean, so null is a third state besides true and false.
     */
    @Bindable
    protected Boolean checkedState;

    /**
     * Starts as null; only a subclass setter writes it.
     */
    @Bindable
    protected ScoreOptInViewModel dialogData;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final CheckBox dontShowAgain;

    @NonNull
    public final LinearLayout buttonBar;

    protected CheckableDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button positiveButton, Button negativeButton, CheckBox dontShowAgain, LinearLayout buttonBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.dontShowAgain = dontShowAgain;
        this.buttonBar = buttonBar;
    }

    public abstract void setCheckedState(@Nullable Boolean checkedState);

  @Nullable
  public Boolean getCheckedState() {
    return checkedState;
  }

    public abstract void setDialogData(@Nullable ScoreOptInViewModel dialogData);

  @Nullable
  public ScoreOptInViewModel getDialogData() {
    return dialogData;
  }

}
