/*
 * Abstract binding base that holds a layout's three TextViews and five nested ContainedBinding
 * objects as final, non-null fields. A subclass passes in the views it has already located. The
 * protected constructor forwards the component, root and local field count to ViewDataBinding and
 * then stores each view; all binding logic lives in subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ContainedBinding firstButton;

  @NonNull
  public final ContainedBinding firstIcon;

  @NonNull
  public final ContainedBinding secondButton;

  @NonNull
  public final ContainedBinding secondIcon;

  @NonNull
  public final ContainedBinding thirdButton;

  @NonNull
  public final TextView thirdLabel;

  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLabel, TextView secondLabel, ContainedBinding firstButton,
      ContainedBinding firstIcon, ContainedBinding secondButton,
      ContainedBinding secondIcon, ContainedBinding thirdButton,
      TextView thirdLabel) {
    // The local field count tells ViewDataBinding how many observable slots a subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstButton = firstButton;
    this.firstIcon = firstIcon;
    this.secondButton = secondButton;
    this.secondIcon = secondIcon;
    this.thirdButton = thirdButton;
    this.thirdLabel = thirdLabel;
  }
}
