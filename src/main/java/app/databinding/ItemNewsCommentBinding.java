package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

/**
 * Base of the news comment row (layout item_news_comment, bound by NewsItemBinding7) that
 * NewsDetailFragment inflates: the menu spinner, the "good" check with its count, the text shown for
 * a deleted comment, and the comment item. Written from NewsDetailFragment; the generated base was
 * not in the tree.
 */
public abstract class ItemNewsCommentBinding extends ViewDataBinding {
  @NonNull
  public final ListSpinner spinner;

  @NonNull
  public final BounceCheckbox goodCheck;

  @NonNull
  public final TextView goodNum;

  @NonNull
  public final TextView emptyComment;

  @Bindable
  protected NewsDetailItem.NewsDetailCommentItem mItem;

  protected ItemNewsCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListSpinner spinner, BounceCheckbox goodCheck, TextView goodNum, TextView emptyComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
    this.goodCheck = goodCheck;
    this.goodNum = goodNum;
    this.emptyComment = emptyComment;
  }

  public abstract void setItem(@Nullable NewsDetailItem.NewsDetailCommentItem item);

  @Nullable
  public NewsDetailItem.NewsDetailCommentItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewsCommentBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_news_comment, root, attachToRoot, component);
  }
}
