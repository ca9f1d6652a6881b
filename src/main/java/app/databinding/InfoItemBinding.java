/*
 * Holds the views of a list row with a title, two icons and four text fields, and carries four
 * bindable variables: a PlayerRankingData item, a DetailItemData item and two nullable Boolean
 * flags. Setters are abstract, so the subclass decides which data object and flags drive each
 * view. Getters return the last stored values.
 */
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

import app.nba.model.PlayerRankingData;
import app.ranking.DetailItemData;

public abstract class InfoItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView footerText;

    /**
     * Two separate data objects, each nullable on its own.
     */
    @Bindable
    protected PlayerRankingData item;

    @Bindable
    protected DetailItemData detailItem;

    /**
     * Boxed Booleans, so null is possible as well as true and false.
     */
    @Bindable
    protected Boolean showIcon;

    @Bindable
    protected Boolean showBadge;

    protected InfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
            ImageView iconLeft, ImageView iconRight,
            TextView valueText, TextView subtitleText, TextView priceText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerText = footerText;
    }

    public abstract void setShowIcon(@Nullable Boolean showIcon);

  @Nullable
  public Boolean getShowIcon() {
    return showIcon;
  }

    public abstract void setShowBadge(@Nullable Boolean showBadge);

  @Nullable
  public Boolean getShowBadge() {
    return showBadge;
  }

    public abstract void setItem(@Nullable PlayerRankingData item);

  @Nullable
  public PlayerRankingData getItem() {
    return item;
  }

    public abstract void setDetailItem(@Nullable DetailItemData detailItem);

  @Nullable
  public DetailItemData getDetailItem() {
    return detailItem;
  }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the row layout by resource id and returns its binding. With attachToRoot false
        // the view comes back unattached and root only supplies layout parameters.
        return ViewDataBinding.<InfoItemBinding>inflateInternal(inflater, 2131558675, root, attachToRoot, component);
    }
}
