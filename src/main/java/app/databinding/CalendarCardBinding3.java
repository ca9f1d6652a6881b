/*
 * Abstract data-binding base for a card that holds the views of its inflated layout, including a
 * nested ProfileCheckBinding header, and two bindable variables: a Calendar and a
 * ThreadResponse.Thread. Callers get an instance from inflate, then pass data through setDate and
 * setItem, whose bodies a concrete subclass supplies. The getters read back whatever those setters
 * last stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import app.model.ThreadResponse;

public abstract class CalendarCardBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView title;
  @NonNull
  public final ProfileCheckBinding header;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final CardView card;
  /**
   * Stays null until setDate runs, so getDate may return null.
   */
  @Bindable
  protected Calendar mDate;
  @Bindable
  protected ThreadResponse.Thread mItem;

  protected CalendarCardBinding3(Object bindingComponent, View root, int localFieldCount,
      TextView title, ProfileCheckBinding header, LinearLayout container, TextView subtitle,
      CardView card) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
    this.header = header;
    this.container = container;
    this.subtitle = subtitle;
    this.card = card;
  }

  /**
   * Abstract, so the concrete binding decides how the date reaches the views and whether it
   * triggers a rebind.
   */
  public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return mDate;
  }

  public abstract void setItem(@Nullable ThreadResponse.Thread item);

  @Nullable
  public ThreadResponse.Thread getItem() {
    return mItem;
  }

  @NonNull
  public static CalendarCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Hands a fixed layout constant to inflateInternal and casts the result, which throws
    // ClassCastException if that layout yields another binding type.
    return (CalendarCardBinding3)ViewDataBinding.inflateInternal(inflater, 2131558634, root, attachToRoot, bindingComponent);
  }
}
