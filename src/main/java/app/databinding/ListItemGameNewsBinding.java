/*
 * Fills a game-news card from the article held in a GameNewsItem's LiveData. Each executeBindings
 * pass reads dateSelection's newsData, registers it as observed slot 0, and writes the views from
 * its current value. When that LiveData changes, onFieldChange sets 0x8 and the library schedules
 * another pass, so the card follows the article as it arrives. setSelectedDate and
 * setDateSelection flag 0x1 and 0x2, and invalidateAll sets 0x4. LiveData is observed only once a
 * lifecycle owner has been set on the binding.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.model.NewsDetailResponse;
import gamedetail.GameNewsItem;
import java.util.Calendar;

/**
 * Binding of layout list_item_game_news over DateCardBinding: the root frame at index 0, then the views of DateCardBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings shows the game news card's
 * article (dateSelection's newsData, observed): its picture, title, date and copyright.
 */
public class ListItemGameNewsBinding extends DateCardBinding {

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

  public ListItemGameNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the root frame plus the eight views passed to DateCardBinding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ListItemGameNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0, which executeBindings fills with the newsData
    // LiveData.
    super(bindingComponent, root, 1
        , (CardView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The base's fields are assigned by the super call, so their tags are cleared afterwards.
    this.card.setTag(null);
    this.icon.setTag(null);
    this.dayText.setTag(null);
    this.statusIcon.setTag(null);
    this.container.setTag(null);
    this.arrow.setTag(null);
    this.startText.setTag(null);
    this.endText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit, above the two variable bits 0x1 and 0x2. The LiveData change
      // bit is 0x8.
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
  public void setSelectedDate(@Nullable Calendar selectedDate) {
    this.selectedDate = selectedDate;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // selectedDate is stored and flagged, but executeBindings never reads it, so setting it only
    // causes a pass that rewrites the same content.
    super.requestRebind();
  }

  @Override
  public void setDateSelection(@Nullable GameNewsItem dateSelection) {
    this.dateSelection = dateSelection;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // No id is accepted, so both variables must be set through their setters.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists. Any other slot returns false, which leaves the bits untouched and
    // schedules nothing.
    if (localFieldId != 0) return false;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // All bits are cleared without being checked, and every view is written on every pass,
      // whichever change caused it.
      mDirtyFlags = 0;
    }
    MutableLiveData<NewsDetailResponse.NewsDetail> data = dateSelection != null ? dateSelection.getNewsData() : null;
    // Re-registering on each pass moves the observation to the LiveData of the current
    // dateSelection. A null value drops the observation of the previous one.
    updateLiveDataRegistration(0, data);
    // The value can be null until the article is loaded. In that case each view gets null, for
    // example a null URL for the image.
    NewsDetailResponse.NewsDetail news = data != null ? data.getValue() : null;
    ImageBindingAdaptersKt.loadUrl(this.icon, news != null ? news.getThumbnail() : null);
    TextViewBindingAdapter.setText(this.dayText, news != null ? news.getTitle() : null);
    // The article's start datetime is formatted by setDateTime into startText.
    TextViewBindingKt.setDateTime(this.startText, news != null ? news.getStartDatetime() : null);
    TextViewBindingAdapter.setText(this.endText, news != null ? news.getCopyright() : null);
  }
}
