/*
 * Wraps a layout made of an included app bar, held as its own nested binding, a frame and a
 * constraint root. There is no inflate helper, so instances come only from a subclass passing the
 * already-resolved views to this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding5 header;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout root;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding5 header, FrameLayout frame, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.frame = frame;
    this.root = root;
  }
}
