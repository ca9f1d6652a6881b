/*
 * Abstract binding that pairs an included AppBarBinding5 header with a content FrameLayout; it
 * declares no variables and no inflate methods, so instances come only from a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding5 headerBinding;

  @NonNull
  public final FrameLayout contentFrame;

  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding5 headerBinding, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.contentFrame = contentFrame;
  }
}
