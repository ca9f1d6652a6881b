/*
 * Declares the view handles for one item layout, plus two bindable variables: a Calendar and a
 * video data item. The setters are left abstract for a concrete binding to implement. Callers
 * obtain an instance through the static inflate methods, which build it with
 * ViewDataBinding.inflateInternal from a fixed layout id. They then supply the date and the view
 * model through those abstract setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import app.model.VideoResponse2;

public abstract class CalendarItemBinding2 extends ViewDataBinding {
  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View separator;

  /**
   * Stored by the concrete setter; getDate returns it as last set, and it is null before any call.
   */
  @Bindable
  protected Calendar date;

  @Bindable
  protected VideoResponse2.VideoData viewModel;

  /**
   * Each view is stored in the field that matches its parameter position, so a subclass must pass
   * the views in exactly this order. The fields are final and fixed for the binding's life.
   */
  protected CalendarItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View spacer, ImageView icon, TextView title, TextView subtitle, ImageView thumbnail,
      CardView card, ConstraintLayout root, TextView label, TextView value, ImageView arrow,
      ImageView badge, ImageView check, TextView hint, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.card = card;
    this.root = root;
    this.label = label;
    this.value = value;
    this.arrow = arrow;
    this.badge = badge;
    this.check = check;
    this.hint = hint;
    this.separator = separator;
  }

  public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return date;
  }

  public abstract void setViewModel(@Nullable VideoResponse2.VideoData viewModel);

  @Nullable
  public VideoResponse2.VideoData getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CalendarItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default DataBindingComponent, so the two overloads differ only
    // in which component the inflated binding receives.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalendarItemBinding2>inflateInternal(inflater, 2131558729, root, attachToRoot, component);
  }
}
