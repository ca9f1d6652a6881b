/*
 * Holds typed references to a row with a selection checkbox, a thumbnail, a name text and a nested
 * RecyclerView, plus a bindable TeamDetail item. A concrete subclass implements setItem to store
 * the item and apply it to these views; getItem returns the stored field, and the static inflate
 * methods build the binding from its fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TeamDetailResponse.TeamDetail;

public abstract class SelectableListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView listView;

  /**
   * Written by the subclass's setItem; null before any item is set.
   */
  @Bindable
  protected TeamDetail item;

  protected SelectableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectCheckBox, ImageView thumbImage, TextView nameText, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectCheckBox = selectCheckBox;
    this.thumbImage = thumbImage;
    this.nameText = nameText;
    this.listView = listView;
  }

  public abstract void setItem(@Nullable TeamDetail item);

  @Nullable
  public TeamDetail getItem() {
    return item;
  }

  @NonNull
  public static SelectableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<SelectableListBinding>inflateInternal(inflater, 2131558718, root, attachToRoot, component);
  }
}
