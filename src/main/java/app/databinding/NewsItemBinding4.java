/*
 * Holds typed references to seven views of one layout: a thumbnail and an icon image, four text
 * views and a ConstraintLayout. It also holds one bindable NewsDetailCaptionItem for a concrete
 * subclass to apply through setNewsItem. getNewsItem returns the stored field unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;

public abstract class NewsItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView summaryText;
    /**
     * May be null; getNewsItem returns it as is.
     */
    @Bindable
    protected NewsDetailItem.NewsDetailCaptionItem mNewsItem;

    /**
     * The base class receives the root and the count of observed fields first; then each view
     * argument goes unchanged into the field of the same name.
     */
    protected NewsItemBinding4(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, TextView titleText, ImageView icon, TextView dateText, TextView sourceText, ConstraintLayout contentLayout, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.icon = icon;
        this.dateText = dateText;
        this.sourceText = sourceText;
        this.contentLayout = contentLayout;
        this.summaryText = summaryText;
    }

    /**
     * Abstract: the concrete subclass decides how the item reaches the views; null is accepted.
     */
    public abstract void setNewsItem(@Nullable NewsDetailItem.NewsDetailCaptionItem NewsItem);

  @Nullable
  public NewsDetailItem.NewsDetailCaptionItem getNewsItem() {
    return mNewsItem;
  }
}
