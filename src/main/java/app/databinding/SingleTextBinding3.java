/*
 * Binds a single title text view to one bindable summary item. inflate builds the view tree from a
 * fixed layout resource. setItem, implemented by a subclass, supplies the item that drives the
 * text, and getItem returns the stored item, or null if none was set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ranking.DetailItemData;

public abstract class SingleTextBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  protected DetailItemData.ItemSummary mItem;

  protected SingleTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * The field mItem is written only by the subclass's implementation. Until then, getItem returns
   * null.
   */
  public abstract void setItem(@Nullable DetailItemData.ItemSummary item);

  @Nullable
  public DetailItemData.ItemSummary getItem() {
    return mItem;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. attachToRoot matters only when root is
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleTextBinding3>inflateInternal(inflater, 2131558893, root, attachToRoot, component);
  }
}
