/*
 * Abstract binding with no variables that exposes an included app-bar binding and the FrameLayout
 * below it, both passed in by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding5 headerView;

  @NonNull
  public final FrameLayout contentFrame;

  protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding5 headerView, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.contentFrame = contentFrame;
  }
}
