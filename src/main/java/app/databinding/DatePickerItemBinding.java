/*
 * Holds the views of a list item layout, including a BounceCheckbox and a FlowLayout for tags,
 * together with two bindable inputs: a VideoResponse2.VideoData item and a Calendar date. Both
 * setters are abstract, so a subclass turns these values into view state. The static inflate
 * methods create the binding from one fixed layout resource, and the three-argument form uses the
 * default binding component.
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

import com.nex3z.flowlayout.FlowLayout;

import java.util.Calendar;

import app.model.VideoResponse2;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class DatePickerItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView summary;

  /**
   * The getters return these fields unchanged, so both are null until a subclass setter stores a
   * value.
   */
  @Bindable
  protected VideoResponse2.VideoData mItem;

  /**
   * The Calendar is kept by reference, so changing it after setDate also changes what getDate
   * returns.
   */
  @Bindable
  protected Calendar mDate;

  protected DatePickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, TextView title, BounceCheckbox checkbox, ImageView arrow,
      TextView label, ImageView badge, TextView subtitle, ImageView thumbnail, TextView caption,
      FlowLayout tagLayout, ImageView clearIcon, TextView summary) {
    // The thirteen views arrive already resolved from the layout, and each is stored once in its
    // final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.checkbox = checkbox;
    this.arrow = arrow;
    this.label = label;
    this.badge = badge;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.caption = caption;
    this.tagLayout = tagLayout;
    this.clearIcon = clearIcon;
    this.summary = summary;
  }

  public abstract void setItem(@Nullable VideoResponse2.VideoData item);

  @Nullable
  public VideoResponse2.VideoData getItem() {
    return mItem;
  }

  public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return mDate;
  }

  @NonNull
  public static DatePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so that callers without a custom component can
    // inflate the item.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DatePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns the binding built for it. With attachToRoot
    // false the caller must add the root view to a parent itself.
    return ViewDataBinding.<DatePickerItemBinding>inflateInternal(inflater, 2131558684, root, attachToRoot, component);
  }
}
