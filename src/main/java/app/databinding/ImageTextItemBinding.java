/*
 * Exposes six views of an item layout, four text views and two images, plus a bindable
 * ScheduleItem.EventItem, and creates instances by inflating a fixed layout through the data
 * binding library. Callers inflate, then pass an event item to setViewModel, which the subclass
 * implements; getViewModel returns the stored mViewModel field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.home.ScheduleItem;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView footerText;

  /**
   * Null until assigned; getViewModel returns it without checks, so callers must handle null.
   */
  @Bindable
  protected ScheduleItem.EventItem mViewModel;

  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconImage, TextView valueText,
      ImageView arrowImage, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.arrowImage = arrowImage;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable ScheduleItem.EventItem viewModel);

  @Nullable
  public ScheduleItem.EventItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one to the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed integer selects the layout to inflate; with attachToRoot false, root only supplies
    // layout parameters and the new view is not added to it.
    return ViewDataBinding.<ImageTextItemBinding>inflateInternal(inflater, 2131558652, root, attachToRoot, component);
  }
}
