/*
 * Declares ten text views of a ranking detail row layout and three bindable inputs (a
 * RankingCellItem, a favorite flag and a divider style) whose setters a concrete subclass
 * implements to push them into those views. inflate fetches the default binding component and
 * passes through inflateWithComponent to the base class, which inflates the fixed layout and
 * returns the binding. Each getter only returns the field as stored, so it is null until the
 * matching setter has run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ranking.RankingCellItem;
import app.ranking.RankingListFragment2;

public abstract class DetailTextBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView descriptionText;

    @Bindable
    protected RankingCellItem itemDetail;
    /**
     * Boxed Boolean, so it has three states: null until set, then true or false.
     */
    @Bindable
    protected Boolean favorite;
    @Bindable
    protected RankingListFragment2.DividerStyle statusItem;

    protected DetailTextBinding2(Object bindingComponent, View root, int sourceId, TextView nameText, TextView labelText, TextView valueText, TextView subtitleText, TextView priceText, TextView dateText, TextView countText, TextView rankText, TextView scoreText, TextView descriptionText) {
        super(bindingComponent, root, sourceId);
        this.nameText = nameText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.countText = countText;
        this.rankText = rankText;
        this.scoreText = scoreText;
        this.descriptionText = descriptionText;
    }

    public abstract void setItemDetail(@Nullable RankingCellItem itemDetail);

  @Nullable
  public RankingCellItem getItemDetail() {
    return itemDetail;
  }

    public abstract void setFavorite(@Nullable Boolean favorite);

  @Nullable
  public Boolean getFavorite() {
    return favorite;
  }

    public abstract void setStatusItem(@Nullable RankingListFragment2.DividerStyle statusItem);

  @Nullable
  public RankingListFragment2.DividerStyle getStatusItem() {
    return statusItem;
  }

    @NonNull
    @Deprecated
    public static DetailTextBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout id is fixed for this class; attachToParent follows LayoutInflater rules, so
        // with false the parent only supplies layout params.
        return (DetailTextBinding2)ViewDataBinding.inflateInternal(inflater, 2131558732, parent, attachToParent, component);
    }

    @NonNull
    public static DetailTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same path as the deprecated overload, with the component taken from DataBindingUtil
        // instead of passed in.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, component);
    }
}
