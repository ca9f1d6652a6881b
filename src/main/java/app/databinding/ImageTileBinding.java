/*
 * Exposes a tile layout's two images, its label and its root ConstraintLayout, plus two binding
 * variables whose setters a concrete subclass implements: an ItemViewModel and a nullable Boolean.
 * The getters return the stored fields, which are null until set. Static inflate methods create
 * the binding; the three-argument form passes the default binding component to the four-argument
 * one, which inflates the layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.item.ItemViewModel;

public abstract class ImageTileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected ItemViewModel item;

  /**
   * This is a boxed Boolean, so null is a third state apart from true and false, and getFlag may
   * return null.
   */
  @Bindable
  protected Boolean flag;

  protected ImageTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, ConstraintLayout rootLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }

  public abstract void setItem(@Nullable ItemViewModel item);

  @Nullable
  public ItemViewModel getItem() {
    return item;
  }

  public abstract void setFlag(@Nullable Boolean flag);

  @Nullable
  public Boolean getFlag() {
    return flag;
  }

  @NonNull
  public static ImageTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and, when attachToRoot is true and root is non-null,
    // adds it to root, as LayoutInflater does.
    return ViewDataBinding.<ImageTileBinding>inflateInternal(inflater, 2131558730, root, attachToRoot, component);
  }
}
