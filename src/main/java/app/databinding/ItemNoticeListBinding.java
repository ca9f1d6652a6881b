package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.item.ThumbnailState;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBindingKt;
import app.model.NoticeResponse;
import app.nba.model.UnreadItem;

/**
 * Binding of layout item_notice_list over ThumbnailBinding: the root frame at index 0, then the views of ThumbnailBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings shows what the notice list's
 * row holds: the notice's title and start date, and the badge while the notice is unread (its observable flag,
 * which NoticeViewModel.openNotice clears).
 */
public class ItemNoticeListBinding extends ThumbnailBinding {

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

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ItemNoticeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemNoticeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.thumbnail.setTag(null);
    this.durationText.setTag(null);
    this.badge.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public void setThumbnailState(@Nullable ThumbnailState thumbnailState) {
    this.thumbnailState = thumbnailState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) return false;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    UnreadItem item = thumbnailState != null ? thumbnailState.getUnreadItem() : null;
    ObservableField<Boolean> unread = item != null ? item.getUnread() : null;
    updateRegistration(0, unread);
    NoticeResponse.Notice notice = item != null ? item.getData().get() : null;
    TextViewBindingAdapter.setText(this.titleText, notice != null ? notice.getTitle() : null);
    TextViewBindingKt.setDateTime(this.durationText, notice != null ? notice.getStartDatetime() : null);
    this.badge.setVisibility(unread != null && Boolean.TRUE.equals(unread.get()) ? View.VISIBLE : View.GONE);
  }
}
