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

import app.model.VideoDetailResponse.VideoDetail;

/**
 * Base for a video card with four views and one bindable model. A subclass resolves the views and
 * implements setCardModel.
 */
public abstract class CardItemBinding3 extends ViewDataBinding {

    @Bindable
    protected VideoDetail cardModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView durationText;

    /**
     * Views are passed in the same order as they are declared; all four are final and set only
     * here.
     */
    protected CardItemBinding3(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleText, TextView subtitleText, ImageView thumbnail,
            TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
    }

    /**
     * Sets the cardModel variable.
     *
     * @param cardModel the card model
     */
    public abstract void setCardModel(@Nullable VideoDetail cardModel);

  @Nullable
  public VideoDetail getCardModel() {
    return cardModel;
  }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, and {@code
     * attachToParent} as parameters and returns a new CardItemBinding3 for the inflated View.
     *
     * @param inflater       The LayoutInflater instance that is used to inflate the View.
     * @param parent         The parent view to which the inflated View will be attached.
     * @param attachToParent A boolean value that indicates whether the
     *                       inflated View should be attached to the parent {@code ViewGroup}.
     * @return A new instance of CardItemBinding3 for the inflated View.
     */
    @NonNull
    public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, {@code attachToParent},
     * and {@code bindingComponent} as parameters and returns a new CardItemBinding3 for the
     * inflated View using the specified DataBindingComponent which can be null.
     *
     * @param inflater         The LayoutInflater instance that is used to inflate the View.
     * @param parent           The parent view to which the inflated View will be attached.
     * @param attachToParent   A boolean value that indicates whether the
     *                         inflated View should be attached to the parent {@code ViewGroup}.
     * @param bindingComponent The bindingComponent, which can be {@code null}, that
     *                         is used to construct the CardItemBinding3 instance.
     * @return A new instance of CardItemBinding3 for the inflated View
     * using the specified {@code bindingComponent}.
     */
    @Deprecated
    @NonNull
    public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object bindingComponent) {
        // The cast holds only if this layout inflates to a subclass of this type; a mismatch
        // throws ClassCastException.
        return (CardItemBinding3) inflateInternal(inflater, 2131558723
                , parent, attachToParent, bindingComponent);
    }
}
