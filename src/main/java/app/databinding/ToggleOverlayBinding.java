/*
 * Holds typed references to a container with a content layout, expand and close icons and an
 * overlay frame, plus two bindable Boolean variables, visible and loading. A concrete subclass
 * implements both setters to store the values and apply them to these views; the getters return
 * the stored fields, and the static inflate methods build the binding from its fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleOverlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * A boxed Boolean, so until a value is set it holds null, which is distinct from false.
   */
  @Bindable
  protected Boolean visible;

  @Bindable
  protected Boolean loading;

  protected ToggleOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ConstraintLayout contentLayout, ImageView expandIcon,
      ImageView closeImage, FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.contentLayout = contentLayout;
    this.expandIcon = expandIcon;
    this.closeImage = closeImage;
    this.overlayFrame = overlayFrame;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  @NonNull
  public static ToggleOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ToggleOverlayBinding>inflateInternal(inflater, 2131558849, root, attachToRoot, component);
  }
}
