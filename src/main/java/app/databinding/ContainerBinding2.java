/*
 * Abstract holder for a layout's AppBarBinding5 and FrameLayout. The constructor stores both once
 * as final fields and passes the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {

  @NonNull
  public final AppBarBinding5 appBar;

  @NonNull
  public final FrameLayout container;

  protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding5 appBar, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
  }
}
