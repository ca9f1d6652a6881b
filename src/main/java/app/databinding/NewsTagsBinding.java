/*
 * Abstract binding that exposes a FlowLayout, a LinearLayout and a tag TextView together with a
 * bindable NewsDetailTagItem; the subclass implements setTagsModel, and this class declares no
 * inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;

public abstract class NewsTagsBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tag;

  @Bindable
  protected NewsDetailItem.NewsDetailTagItem mTagsModel;

  protected NewsTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowLayout, LinearLayout linearLayout, TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.linearLayout = linearLayout;
    this.tag = tag;
  }

  /**
   * getTagsModel returns mTagsModel directly, so it only reflects values the implementation stores
   * in that field.
   */
  public abstract void setTagsModel(@Nullable NewsDetailItem.NewsDetailTagItem tagsModel);

  @Nullable
  public NewsDetailItem.NewsDetailTagItem getTagsModel() {
    return mTagsModel;
  }
}
