package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.DateTextKt;
import jp.co.valvilio.nba.R;

public class NewsItemBinding5 extends NewsItemBinding4 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The ids comment_icon and news_caption_summary take slots 5 and 6 of the seven-slot bindings
    // array. mapBindings fills the other slots from the layout.
    sViewsWithIds.put(R.id.comment_icon, 5);
    sViewsWithIds.put(R.id.news_caption_summary, 6);
  }

  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public NewsItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private NewsItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6],
        (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5],
        (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.TextView) bindings[1]

    );
    this.titleText.setTag(null);
    this.dateText.setTag(null);
    this.sourceText.setTag(null);
    this.contentLayout.setTag(null);
    this.summaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 91 is the id of the newsItem variable; any other id returns false and leaves state
    // untouched.
    if (91 == variableId) {
      setNewsItem((jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailCaptionItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNewsItem(
      @Nullable jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailCaptionItem NewsItem) {
    this.mNewsItem = NewsItem;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailCaptionItem newsItem = this.mNewsItem;
    java.lang.String newsItemCommentNum = null;
    int newsItemCommentNum1 = 0;
    java.lang.String newsItemCopyright = null;
    java.lang.String newsItemPostDate = null;
    java.lang.String newsItemTitle1 = null;
    java.lang.String newsItemCopyrightNewsItemPostDateFormatTimeOfDayNewsItem = null;

    // Mask 0x3 covers both a new item (0x1) and a full invalidation (0x2). With a null item the
    // count stays 0 and the three strings stay null.
    if ((dirtyFlags & 0x3L) != 0) {

      if (newsItem != null) {
        // read newsItem.commentNum
        newsItemCommentNum1 = newsItem.getCommentNum();
        // read newsItem.copyright
        newsItemCopyright = newsItem.getCopyright();
        // read newsItem.title
        newsItemTitle1 = newsItem.getTitle();
        // read newsItem.postDate
        newsItemPostDate = newsItem.getPostDate();
      }


      // Runs even with no item: a count of 12 becomes "12", and a missing item gives "0".
      newsItemCommentNum = java.lang.Integer.toString(newsItemCommentNum1);
      // read DateTextKt.formatTimeOfDay(newsItem.postDate)
      newsItemCopyrightNewsItemPostDateFormatTimeOfDayNewsItem = DateTextKt.formatTimeOfDay(newsItemPostDate);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, newsItemCommentNum);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, newsItemCopyright);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, newsItemCopyrightNewsItemPostDateFormatTimeOfDayNewsItem);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, newsItemTitle1);
    }
  }
}
