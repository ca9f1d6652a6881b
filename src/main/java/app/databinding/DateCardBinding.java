/*
 * Base binding for a date card layout: an outer card and inner container, an icon, a status icon,
 * an arrow, and day, start and end texts. It carries two bindable inputs, a Calendar for the
 * selected date and a GameNewsItem for the date selection. Their setters are abstract and supplied
 * by a concrete subclass, while the getters return the stored fields. inflate builds the instance
 * from the layout resource id through the data binding library.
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

import gamedetail.GameNewsItem;

public abstract class DateCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  /**
   * Both bindable fields stay null until a subclass setter assigns them.
   */
  @Bindable
  protected Calendar selectedDate;

  @Bindable
  protected GameNewsItem dateSelection;

  /**
   * The views arrive already located and are kept as final fields. _localFieldCount tells the base
   * class how many observed fields the subclass uses.
   */
  protected DateCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView icon, TextView dayText, ImageView statusIcon,
      ConstraintLayout container, ImageView arrow, TextView startText, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.icon = icon;
    this.dayText = dayText;
    this.statusIcon = statusIcon;
    this.container = container;
    this.arrow = arrow;
    this.startText = startText;
    this.endText = endText;
  }

  public abstract void setSelectedDate(@Nullable Calendar selectedDate);

  @Nullable
  public Calendar getSelectedDate() {
    return selectedDate;
  }

  public abstract void setDateSelection(@Nullable GameNewsItem dateSelection);

  @Nullable
  public GameNewsItem getDateSelection() {
    return dateSelection;
  }

  @NonNull
  public static DateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is passed unchanged to inflateInternal together with the layout
    // resource id.
    return ViewDataBinding.<DateCardBinding>inflateInternal(inflater, 2131558720, root, attachToRoot, component);
  }
}
