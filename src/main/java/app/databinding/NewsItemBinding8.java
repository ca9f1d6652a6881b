/*
 * Abstract binding for a news detail body item. It exposes forty views as final public fields,
 * among them images, texts, constraint layouts, a RoundFrameLayout and a FlowLayout, plus a
 * bindable NewsDetailBodyItem. A concrete subclass finds the views, passes them to the constructor
 * and implements setViewModel. Unlike several sibling bindings, this class has no static inflate
 * method, so it is obtained only through that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

public abstract class NewsItemBinding8 extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final View dividerView;

  /**
   * cardFrame is the only field of the custom RoundFrameLayout type, so the layout must use
   * exactly that class for this view or the subclass cast fails.
   */
  @NonNull
  public final RoundFrameLayout cardFrame;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ConstraintLayout mediaLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final ImageView fullscreenImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView noteText;

  /**
   * tagFlow is typed as com.nex3z.flowlayout.FlowLayout, separate from the plain LinearLayout in
   * tagContainer, so tag code must pick the intended one.
   */
  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final TextView tagCountText;

  @Bindable
  protected NewsDetailItem.NewsDetailBodyItem mViewModel;

  protected NewsItemBinding8(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailImage, TextView titleText, ImageView arrowImage,
      ConstraintLayout itemLayout, TextView dateText, TextView summaryText, View dividerView,
      RoundFrameLayout cardFrame, ImageView badgeImage, TextView countText, ImageView shareImage,
      ImageView likeImage, ImageView commentImage, ImageView moreImage,
      ConstraintLayout footerLayout, TextView authorText, ConstraintLayout mediaLayout,
      ConstraintLayout bodyLayout, ImageView playImage, ImageView pauseImage, ImageView muteImage,
      ImageView fullscreenImage, TextView durationText, ConstraintLayout overlayLayout,
      ConstraintLayout progressLayout, ConstraintLayout controlsLayout, TextView startText,
      TextView endText, TextView elapsedText, TextView remainingText, TextView liveText,
      TextView speedText, ConstraintLayout topLayout, TextView rightText,
      ConstraintLayout bottomLayout, ConstraintLayout centerLayout, LinearLayout tagContainer,
      TextView noteText, FlowLayout tagFlow, TextView tagCountText) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are assigned in declaration order. Many neighbours share a type: playImage,
    // pauseImage, muteImage and fullscreenImage are all ImageView, for example. A subclass that
    // swaps two of them still compiles but wires the wrong view.
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.itemLayout = itemLayout;
    this.dateText = dateText;
    this.summaryText = summaryText;
    this.dividerView = dividerView;
    this.cardFrame = cardFrame;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.shareImage = shareImage;
    this.likeImage = likeImage;
    this.commentImage = commentImage;
    this.moreImage = moreImage;
    this.footerLayout = footerLayout;
    this.authorText = authorText;
    this.mediaLayout = mediaLayout;
    this.bodyLayout = bodyLayout;
    this.playImage = playImage;
    this.pauseImage = pauseImage;
    this.muteImage = muteImage;
    this.fullscreenImage = fullscreenImage;
    this.durationText = durationText;
    this.overlayLayout = overlayLayout;
    this.progressLayout = progressLayout;
    this.controlsLayout = controlsLayout;
    this.startText = startText;
    this.endText = endText;
    this.elapsedText = elapsedText;
    this.remainingText = remainingText;
    this.liveText = liveText;
    this.speedText = speedText;
    this.topLayout = topLayout;
    this.rightText = rightText;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.tagContainer = tagContainer;
    this.noteText = noteText;
    this.tagFlow = tagFlow;
    this.tagCountText = tagCountText;
  }

  /**
   * Abstract, so the subclass decides how the item is stored and which views refresh; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable NewsDetailItem.NewsDetailBodyItem newsDetailBodyItem);

  @Nullable
  public NewsDetailItem.NewsDetailBodyItem getViewModel() {
    // Returns null until something assigns mViewModel.
    return mViewModel;
  }
}
