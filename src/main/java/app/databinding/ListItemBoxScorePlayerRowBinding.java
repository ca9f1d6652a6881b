package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.NonNull;
import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageBindingAdaptersKt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.favorite.ItemClickListener;
import app.model.PlayerStats;

/**
 * Binding of layout list_item_box_score_player_row over CheckableRowBinding: the root frame at index 0, then the views of CheckableRowBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings binds what the row shows: the
 * row's click, the player's picture and initial name (mboundView7, a view with no id, as generated code holds those).
 */
public class ListItemBoxScorePlayerRowBinding extends CheckableRowBinding {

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
  @NonNull
  private final TextView mboundView7;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ListItemBoxScorePlayerRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ListItemBoxScorePlayerRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (Space) bindings[3]
        , (View) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[6]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.topDivider.setTag(null);
    this.bottomDivider.setTag(null);
    this.spacer.setTag(null);
    this.separator.setTag(null);
    this.container.setTag(null);
    this.icon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
  public void setItem(@Nullable PlayerStats item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setDetail(@Nullable ItemClickListener detail) {
    this.mDetail = detail;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    this.mEnabled = enabled;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((PlayerStats) variable);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The row's click goes to the listener with the row's player (the box score opens the player page).
    final ItemClickListener detail = mDetail;
    final PlayerStats item = mItem;
    this.mboundView0.setOnClickListener(detail == null || item == null ? null
        : view -> detail.onItemClick(view, item.getPlayerId()));
    // The row shows the player's picture and initial name (the stats are in the row beside it).
    TextViewBindingAdapter.setText(this.mboundView7, item != null ? item.getLocalizedInitialName() : null);
    ImageBindingAdaptersKt.loadUrl(this.icon, item != null ? item.getHeadShotUrl() : null);
  }
}
