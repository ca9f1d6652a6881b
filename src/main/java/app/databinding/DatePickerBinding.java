/*
 * Holds two date text views and a divider, and carries a start Calendar, an end Calendar and a
 * nullable enabled flag for a subclass to bind. The setters are abstract and the getters return
 * the last stored values; inflate creates the views and the binding in one step.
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

import java.util.Calendar;

public abstract class DatePickerBinding extends ViewDataBinding {

    @NonNull
    public final TextView startDateText;

    @NonNull
    public final TextView endDateText;

    @NonNull
    public final View divider;

    @Bindable
    protected Calendar startDate;

    @Bindable
    protected Calendar endDate;

    /**
     * Boxed Boolean, so it may be null as well as true or false; how a null shows in the views is
     * decided by the subclass.
     */
    @Bindable
    protected Boolean enabledFlag;

    protected DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView startDateText,
            TextView endDateText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.divider = divider;
    }

    public abstract void setStartDate(@Nullable Calendar startDate);

  @Nullable
  public Calendar getStartDate() {
    return startDate;
  }

    public abstract void setEndDate(@Nullable Calendar endDate);

  @Nullable
  public Calendar getEndDate() {
    return endDate;
  }

    public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);

  @Nullable
  public Boolean getEnabledFlag() {
    return enabledFlag;
  }

    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout resource id and returns its binding; attachToRoot decides whether
        // the inflated view is added to root.
        return ViewDataBinding.<DatePickerBinding>inflateInternal(inflater, 2131558649, root, attachToRoot, component);
    }
}
