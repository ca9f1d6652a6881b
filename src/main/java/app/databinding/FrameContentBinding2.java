/*
 * Exposes a layout made of an included app bar binding and a FrameLayout. A subclass locates both
 * and passes them to the constructor, and no bound variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContentBinding2 extends ViewDataBinding {
  protected FrameContentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding5 header, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.frame = frame;
  }

  @NonNull
  public final AppBarBinding5 header;

  @NonNull
  public final FrameLayout frame;
}
