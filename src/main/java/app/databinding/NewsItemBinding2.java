/*
 * Base binding for a news detail header, holding an image view, its constraint-layout container
 * and one bindable header item. Subclasses implement setNewsItem, and getNewsItem returns the
 * stored mNewsItem, which is null until a value is assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class NewsItemBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    // variables
    @Bindable
    protected jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailHeaderItem mNewsItem;

    /**
     * The subclass passes the mapped image and container views; the local field count sizes the
     * base class's slots for observed fields.
     */
    protected NewsItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView, androidx.constraintlayout.widget.ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
    }

    public abstract void setNewsItem(@Nullable jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailHeaderItem NewsItem);

  @Nullable
  public jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailHeaderItem getNewsItem() {
    return mNewsItem;
  }

}
