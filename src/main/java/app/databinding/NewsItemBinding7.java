/*
 * Fills one comment row of a news detail list from a NewsDetailCommentItem, choosing among three
 * looks: the normal comment, a notice for a deleted comment, or a separate row for a blocked
 * author. setItem stores the item and marks bit 0x1, and invalidateAll marks 0x2. executeBindings
 * later reads and clears those bits under the lock and, if an item is present, writes every view
 * in one pass. Nothing is observed, so only these two calls trigger a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import jp.co.valvilio.nba.screen.news.NewsDetailItem;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

/**
 * Binding of layout item_news_comment over ItemNewsCommentBinding: the root frame at index 0, then the views of ItemNewsCommentBinding in constructor
 * order, each found by its binding_N tag, then the row's own views (binding_5 to binding_10). Written in the generated
 * style because the generated class was not in the tree: executeBindings binds the comment (author, time, text, like
 * state and count), a deleted comment's notice in place of its text and menu, and a blocked author's row in place of the
 * comment (the item's blockList).
 */
public class NewsItemBinding7 extends ItemNewsCommentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  /**
   * Shown for a normal or deleted comment, hidden for a blocked author's comment.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  /**
   * Receives the author's icon through setUserIcon.
   */
  @NonNull
  private final android.widget.ImageView mboundView6;
  /**
   * Author name; mboundView8 below gets the relative time and mboundView9 the body.
   */
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final TextView mboundView8;
  @NonNull
  private final TextView mboundView9;
  /**
   * Blocked-author row and the inverse of mboundView5: after each bind, exactly one of the two is
   * visible.
   */
  @NonNull
  private final TextView mboundView10;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public NewsItemBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root, the four base-class views at 1 to 4, and this row's six views at 5
    // to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private NewsItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing in the item is observed, so a change inside an item that is
    // already set shows only after setItem or invalidateAll.
    super(bindingComponent, root, 0
        , (ListSpinner) bindings[1]
        , (BounceCheckbox) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.spinner.setTag(null);
    this.goodCheck.setTag(null);
    this.goodNum.setTag(null);
    this.emptyComment.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView10.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 alone forces a full pass, because executeBindings tests the mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setItem(@Nullable NewsDetailItem.NewsDetailCommentItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((NewsDetailItem.NewsDetailCommentItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NewsDetailItem.NewsDetailCommentItem item = mItem;
    // With no item the method returns once the bits are cleared, and every view keeps whatever the
    // last bound item put there.
    if ((dirtyFlags & 0x3L) == 0 || item == null) {
      return;
    }
    app.model.CommentResponse.Comment comment = item.getComment();
    boolean deleted = app.nba.model.ItemStatus.Companion.fromApiKey(comment.getDispStatus()).isDeleted();
    // A deleted comment keeps its row (the notice); a blocked author's comment shows only the blocked row.
    boolean blocked = !deleted && comment.isCreatedUserIn(item.getBlockList());
    // Example: a deleted comment gives GONE here, so the body, like check, like count and spinner
    // disappear and emptyComment appears, while blocked stays false and mboundView5 stays visible.
    int commentVisibility = deleted ? View.GONE : View.VISIBLE;
    // A null server time is passed on to setTimeAgo as null.
    java.util.Calendar serverTime = item.getServerTime() != null ? item.getServerTime().toCalendar() : null;
    // Example: an undeleted comment whose author is in the block list hides mboundView5 and shows
    // mboundView10; commentVisibility stays VISIBLE, so the comment's views are still filled in.
    this.mboundView5.setVisibility(blocked ? View.GONE : View.VISIBLE);
    this.mboundView10.setVisibility(blocked ? View.VISIBLE : View.GONE);
    app.binding.ImageBindingAdaptersKt.setUserIcon(this.mboundView6, comment);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, comment.getCreatedUserName());
    app.binding.TextViewBindingKt.setTimeAgo(this.mboundView8, comment.getCreatedDatetime(), serverTime);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, comment.getBody());
    this.mboundView9.setVisibility(commentVisibility);
    this.emptyComment.setVisibility(deleted ? View.VISIBLE : View.GONE);
    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.goodCheck, comment.isNiceFlagged());
    this.goodCheck.setVisibility(commentVisibility);
    // setCount receives the raw like number, and that adapter does any formatting.
    app.binding.TextViewBindingKt.setCount(this.goodNum, comment.getNiceNum());
    this.goodNum.setVisibility(commentVisibility);
    this.spinner.setVisibility(commentVisibility);
  }
}
