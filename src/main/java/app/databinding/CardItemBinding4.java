/*
 * Declares the binding type for a card item layout. It exposes twelve views as final fields and
 * one bindable CardViewModel variable. The constructor only stores the views it is handed. The
 * concrete subclass supplies setViewModel, and the static inflate methods build an instance from a
 * fixed layout resource.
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

import app.card.CardViewModel;

public abstract class CardItemBinding4 extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ConstraintLayout cardContainer;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final CardView cardView;
    /**
     * Receives the views already located by the concrete subclass and keeps them for direct
     * access. _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
     */
    protected CardItemBinding4(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageView thumbnail, TextView titleText, TextView subtitleText, ImageView avatarImage, ConstraintLayout cardContainer, TextView dateText, TextView countText, ImageView shareIcon, ImageView favoriteIcon, ImageView moreIcon, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.cardContainer = cardContainer;
        this.dateText = dateText;
        this.countText = countText;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.moreIcon = moreIcon;
        this.cardView = cardView;
    }
    @Nullable
    public CardViewModel getViewModel() {
        // Returns whatever was last stored in viewModel. It is null until a subclass setter stores
        // a value.
        return viewModel;
    }
    /**
     * Implemented by the concrete binding class for this layout, which decides how the new value
     * reaches the views.
     */
    public abstract void setViewModel(@Nullable CardViewModel viewModel);
    @Bindable
    protected CardViewModel viewModel;

  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component. When attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource id and returns its binding cast to this
    // type. The component is passed through as the binding component.
    return ViewDataBinding.<CardItemBinding4>inflateInternal(inflater, 2131558674, root, attachToRoot, component);
  }

}
