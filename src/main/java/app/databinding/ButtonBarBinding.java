/*
 * Holds typed references to a title text, a message text, two buttons and the LinearLayout that
 * holds the buttons, so callers reach these views without looking them up by id. The static
 * inflate methods build the view tree from one fixed layout resource and return this binding. The
 * three-argument form only adds the default binding component and calls the four-argument form. No
 * bindable variables are declared, so callers set text and click handlers directly on the exposed
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * The two Buttons and the two TextViews share a type, so swapping their arguments would still
   * compile but would attach each field to the wrong view.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button leftButton, Button rightButton, TextView messageText,
      LinearLayout buttonBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.messageText = messageText;
    this.buttonBar = buttonBar;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding object tied to the new
    // views. That object is typed as ButtonBarBinding here.
    return ViewDataBinding.<ButtonBarBinding>inflateInternal(inflater, 2131558707, root, attachToRoot, component);
  }
}
