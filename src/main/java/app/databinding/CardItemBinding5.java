/*
 * Holds the views of a card layout and two data-binding variables, a news detail item and a
 * Calendar, that a concrete subclass binds into them. A caller gets an instance from inflate,
 * which builds the view tree and the binding together, then passes data through setCardItem and
 * setDate. Those setters are abstract, so the view refresh they trigger lives in the subclass,
 * while the getters here only return whatever was last stored.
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

import app.model.NewsDetailResponse;

public abstract class CardItemBinding5 extends ViewDataBinding {

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * Nullable variable; the subclass's setter stores it and decides which of the card's views to
     * refresh.
     */
    @Bindable
    protected NewsDetailResponse.NewsDetail cardItem;

    /**
     * Starts as null; only a subclass setter writes it.
     */
    @Bindable
    protected Calendar date;

    protected CardItemBinding5(Object _bindingComponent, View _root, int _localFieldCount, ImageView logo,
            TextView titleText, TextView dateText,
            ImageView thumbnail, CardView cardView, ConstraintLayout contentLayout, TextView countText,
            ImageView arrowIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.titleText = titleText;
        this.dateText = dateText;
        this.thumbnail = thumbnail;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.arrowIcon = arrowIcon;
    }

    public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return date;
  }

    public abstract void setCardItem(@Nullable NewsDetailResponse.NewsDetail cardItem);

  @Nullable
  public NewsDetailResponse.NewsDetail getCardItem() {
    return cardItem;
  }

    @NonNull
    public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default binding component. With attachToRoot true the inflated view is
        // added to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the card's layout resource id and returns the matching binding, so the id must
        // stay in step with a layout holding these eight views.
        return ViewDataBinding.<CardItemBinding5>inflateInternal(inflater, 2131558728, root, attachToRoot, component);
    }
}
