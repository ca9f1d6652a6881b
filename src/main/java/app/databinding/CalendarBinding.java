/*
 * Binding base for a screen layout with an app bar, toolbar, title and date texts, an icon, a
 * media route button and a list, each exposed as a final view field, plus a CalendarViewModel held
 * as a bindable variable. Instances come from inflate, which passes the layout resource to
 * ViewDataBinding.inflateInternal. Subclasses implement setCalendar, and getCalendar only reads
 * back the stored field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.valvilio.nba.screen.calendar.CalendarViewModel;

public abstract class CalendarBinding extends ViewDataBinding {

    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies the default binding component from DataBindingUtil, so adapters registered
        // there apply; the four-argument overload does the inflation.
        return CalendarBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The numeric argument is the layout resource; the view is attached to parent only when
        // attachToParent is true.
        return ViewDataBinding.<CalendarBinding>inflateInternal(inflater, 2131558529, parent, attachToParent, component);
    }

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MediaRouteButton mediaRouteButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected CalendarViewModel calendar;

    /**
     * localFieldCount tells the base class how many observable slots the subclass tracks; the
     * views arrive already located, so this constructor only stores them.
     */
    protected CalendarBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, TextView title, ImageView icon, MediaRouteButton mediaRouteButton, RecyclerView recyclerView, TextView dateText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.title = title;
        this.icon = icon;
        this.mediaRouteButton = mediaRouteButton;
        this.recyclerView = recyclerView;
        this.dateText = dateText;
        this.toolbar = toolbar;
    }

    public abstract void setCalendar(@Nullable CalendarViewModel calendar);

  @Nullable
  public CalendarViewModel getCalendar() {
    // Returns whatever setCalendar last stored, or null before any call.
    return calendar;
  }

}
