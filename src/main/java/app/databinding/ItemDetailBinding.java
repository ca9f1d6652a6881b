package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.calendar.FavoriteItem.EventItem;

/**
 * Base for an event item row with seven views and one bindable item. A subclass resolves the views
 * and implements setItem.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ConstraintLayout itemRoot;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected EventItem item;

    /**
     * Parameter order differs from field order: subtitleText is third and leftIcon fourth.
     * Subclasses must pass views by parameter position. Several views share a type, so a swap
     * still compiles but wires the wrong view.
     */
    protected ItemDetailBinding(Object _bindingComponent, View _root,
                                int _localFieldCount, TextView badgeText, ConstraintLayout itemRoot,
                                TextView subtitleText, ImageView leftIcon, TextView priceText,
                                ImageView rightIcon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeText = badgeText;
        this.itemRoot = itemRoot;
        this.leftIcon = leftIcon;
        this.priceText = priceText;
        this.rightIcon = rightIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Sets the item variable.
     *
     * @param item the item
     */
    public abstract void setItem(@Nullable final EventItem item);

  @Nullable
  public EventItem getItem() {
    return item;
  }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, and {@code
     * attachToParent} as parameters and returns a new ItemDetailBinding for the inflated View.
     *
     * @param inflater       The LayoutInflater instance that is used to inflate the View.
     * @param parent         The parent view to which the inflated View will be attached.
     * @param attachToParent A boolean value that indicates whether the
     *                       inflated View should be attached to the parent {@code ViewGroup}.
     * @return A new instance of ItemDetailBinding for the inflated View.
     */
    @NonNull
    public static ItemDetailBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Routes through the four-argument overload, so both entry points inflate the same layout.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, {@code attachToParent},
     * and {@code bindingComponent} as parameters and returns a new ItemDetailBinding for the
     * inflated View using the specified DataBindingComponent which can be null.
     *
     * @param inflater         The LayoutInflater instance that is used to inflate the View.
     * @param parent           The parent view to which the inflated View will be attached.
     * @param attachToParent   A boolean value that indicates whether the
     *                         inflated View should be attached to the parent {@code ViewGroup}.
     * @param bindingComponent The bindingComponent, which can be {@code null}, that
     *                         is used to construct the ItemDetailBinding instance.
     * @return A new instance of ItemDetailBinding for the inflated View
     * using the specified {@code bindingComponent}.
     */
    @Deprecated
    @NonNull
    public static ItemDetailBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent,
                                            boolean attachToParent,
                                            @Nullable final Object bindingComponent) {
        // The cast holds only if this layout inflates to a subclass of this type; a mismatch
        // throws ClassCastException.
        return (ItemDetailBinding) inflateInternal(inflater, 2131558644,
                parent, attachToParent, bindingComponent);
    }
}
