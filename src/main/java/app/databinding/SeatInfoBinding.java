/*
 * Takes one card item through setCardItem or setVariable, follows it to its
 * VideoDetailResponse.VideoDetail and that detail's title, and writes the chosen text into
 * detailText, the only view this class updates. setCardItem marks flag 0x1 and invalidateAll marks
 * 0x2. executeBindings snapshots and clears the flags under the lock, then recomputes whenever
 * either bit is set. The other views are only mapped and handed to CardItemBinding6.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.home.ScheduleItem;
import app.model.VideoDetailResponse;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

/**
 * Shows the card item's title in detailText, or a fixed string when the title is null or empty.
 */
public class SeatInfoBinding extends CardItemBinding6 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363448, 2);
    sViewsWithIds.put(2131362765, 3);
    sViewsWithIds.put(2131362782, 4);
  }

  @NonNull
  private final RoundFrameLayout mboundView0;

  /**
   * All bits are set at first, so a pending rebind is reported before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public SeatInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are five slots: 0 is the root, 1 is the tagged detailText, and 2 to 4 are found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SeatInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots reach the super constructor in the order 3, 4, 2, 1, matching its parameter types
    // TextView, ImageView, FrameLayout, TextView.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[1]
        );

    this.mboundView0 = (RoundFrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the root and detailText carry binding tags, so only these two are cleared; the others
    // are found by id.
    this.detailText.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 91 leaves the item untouched and returns false, and a value of another
    // type under 91 throws ClassCastException at the cast.
    if (91 == variableId) {
      setCardItem((ScheduleItem.NbaTvItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCardItem(@Nullable ScheduleItem.NbaTvItem CardItem) {
    this.mCardItem = CardItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(91);
    // requestRebind schedules executeBindings for later rather than running it now, so several
    // setter calls collapse into one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String detailLiveDataNbaTVDataTitle = null;
    String detailLiveDataSelectSchedule = null;
    boolean androidTextTextUtilsIsEmptyDetailLiveDataNbaTVDataTitle = false;
    VideoDetailResponse.VideoDetail detailLiveDataNbaTVData = null;
    ScheduleItem.NbaTvItem cardItem = mCardItem;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null card item or a null detail leaves the title null, and TextUtils.isEmpty counts
        // null as empty; for example, setCardItem(null) shows the resource string.
        if (cardItem != null) {
          // read cardItem.nbaTvData
          detailLiveDataNbaTVData = cardItem.getNbaTvData();
        }

        if (detailLiveDataNbaTVData != null) {
          // read cardItem.nbaTvData.title
          detailLiveDataNbaTVDataTitle = detailLiveDataNbaTVData.getTitle();
        }

        // read TextUtils.isEmpty(cardItem.nbaTvData.title)
        androidTextTextUtilsIsEmptyDetailLiveDataNbaTVDataTitle = TextUtils.isEmpty(detailLiveDataNbaTVDataTitle);
      if((dirtyFlags & 0x3L) != 0) {
        if(androidTextTextUtilsIsEmptyDetailLiveDataNbaTVDataTitle) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // an empty title falls back to a fixed resource string
        detailLiveDataSelectSchedule = ((androidTextTextUtilsIsEmptyDetailLiveDataNbaTVDataTitle) ? (detailText.getResources().getString(2131953058)) : (detailLiveDataNbaTVDataTitle));
    }
    // Recomputed on every rebind, so a title that later becomes empty switches back to the
    // resource string.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.detailText, detailLiveDataSelectSchedule);
    }
  }
  /* flag mapping
      flag 0 (0x1L): cardItem
      flag 1 (0x2L): null
    flag mapping end*/
}
