/*
 * Declares typed fields for the seven views of the list_item_video_mini layout and two bindable
 * inputs: a Calendar date and a VideoResponse2.VideoData item. inflate hands the layout to the
 * data binding runtime, which builds the concrete subclass that implements setDate and
 * setCardInfo. The getters only return what those setters stored, and both return null until a
 * value is set.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.VideoResponse2;

import java.util.Calendar;

/**
 * Exposes the list_item_video_mini layout views (the mapper binds it to CalendarCardBinding2); the card takes a date and a video item through the abstract
 * setters.
 */
public abstract class DateCardBinding3 extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    /**
     * The CardView container of the item is this field.
     */
    @NonNull
    public final CardView contentLayout;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView separator;

    @NonNull
    public final TextView firstText;

    /**
     * Typed as a TextView, so text set through it goes to a label and not to the CardView in
     * contentLayout.
     */
    @NonNull
    public final TextView card;

    @NonNull
    public final TextView rightIcon;

    /**
     * Protected so a subclass's setDate can store it; getDate reads it back, null until set.
     */
    @Bindable
    protected Calendar date;

    @Bindable
    protected VideoResponse2.VideoData cardInfo;

    protected DateCardBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, CardView contentLayout, ImageView leftIcon, ImageView separator, TextView firstText, TextView card, TextView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.separator = separator;
        this.firstText = firstText;
        this.card = card;
        this.rightIcon = rightIcon;
    }

    public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return date;
  }

    public abstract void setCardInfo(@Nullable VideoResponse2.VideoData cardInfo);

  @Nullable
  public VideoResponse2.VideoData getCardInfo() {
    return cardInfo;
  }

    @NonNull
    public static DateCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DateCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.list_item_video_mini into root and returns the binding the runtime
        // creates for that layout, cast to this type.
        return ViewDataBinding.<DateCardBinding3>inflateInternal(inflater, R.layout.list_item_video_mini, root, attachToRoot, component);
    }
}
