/*
 * Binds one tagged video row. It looks up fifteen views by their binding tags, hands fourteen of
 * them to the parent binding and keeps the root frame itself. setDate and setViewModel store their
 * value, set a dirty bit and request a rebind. executeBindings then takes and clears the bits
 * under the lock and pushes the video's thumbnail, title, time since publication relative to the
 * date, duration and comment count into the views through the app's binding adapters. Only these
 * five views are written; the others keep what the layout gives them.
 */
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.model.VideoResponse2;
import java.util.Calendar;

/**
 * Binding of layout list_item_tagged_video over CalendarItemBinding2: the root frame at index 0, then the views of CalendarItemBinding2 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree: executeBindings binds the video (thumbnail, title, published time against the list's date, length, comment
 * count).
 */
public class CalendarCardBinding extends CalendarItemBinding2 {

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

  public CalendarCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has fifteen slots: index 0 is the root frame and indices 1 to 14 are the parent's
    // views. The count must grow whenever a tagged view is added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private CalendarCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (CardView) bindings[6]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (TextView) bindings[13]
        , (View) bindings[14]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing each binding_N tag after lookup frees the view tags once the array has served its
    // purpose. setRootTag then marks the root, so this binding can be found from that view.
    this.mboundView0.setTag(null);
    this.spacer.setTag(null);
    this.icon.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.thumbnail.setTag(null);
    this.card.setTag(null);
    this.root.setTag(null);
    this.label.setTag(null);
    this.value.setTag(null);
    this.arrow.setTag(null);
    this.badge.setTag(null);
    this.check.setTag(null);
    this.hint.setTag(null);
    this.separator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 stands for a full refresh and lies outside the two variable bits. This way
      // executeBindings still passes its 0x7 mask when neither variable has changed.
      mDirtyFlags = 0x4L;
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
  public void setDate(@Nullable Calendar date) {
    // Writes the parent's date field. The date is the reference point for the time-ago text, so
    // setting it alone also re-renders that text on the next pass.
    this.date = date;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.date);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable VideoResponse2.VideoData viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.date == variableId) {
      setDate((Calendar) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((VideoResponse2.VideoData) variable);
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
    VideoResponse2.VideoData video = this.viewModel;
    // Any of the three bits starts a pass; for example, after setDate alone dirtyFlags is 0x1, and
    // 0x1 & 0x7 is non-zero. With no video the pass stops, and the views keep the text and image
    // they last showed.
    if ((dirtyFlags & 0x7L) == 0 || video == null) {
      return;
    }
    app.binding.ImageBindingAdaptersKt.loadUrl(this.thumbnail, video.getThumbnail());
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, video.getTitle());
    // Passes this.date as it is, which is null if setDate was never called.
    app.binding.TextViewBindingKt.setTimeAgo(this.subtitle, video.getPublishAt(), this.date);
    app.binding.TextViewBindingKt.setDuration(this.label, video.getDuration());
    app.binding.TextViewBindingKt.setCount(this.value, video.getCommentNum());
  }
}
