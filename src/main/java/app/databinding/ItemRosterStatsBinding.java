/*
 * Holds one player's stats row: the constructor takes the root and 18 text views from the mapped
 * bindings, setItem stores the stats and flags them, and executeBindings later writes all 18 texts
 * in one pass. Pending work is kept as bits in mDirtyFlags under the object's lock, with 0x1 for a
 * new item and 0x2 for a full rebind, so setItem and invalidateAll lead to the same write.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.FloatFormatKt;
import app.model.PlayerStats2;

/**
 * Binding of layout item_roster_stats, which the mapper names. Neither this class nor a base of it was in the
 * tree; written in the generated style so that the layout inflates through DataBindingUtil. RosterStatsAdapter
 * sets the player's stats as "item", shown in the 18 views in the order of the player page's latest games row
 * (TeamStatsBinding2).
 */
public class ItemRosterStatsBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Slot i holds bindings[i + 1], so this array lines up index for index with the texts array
   * built in executeBindings.
   */
  @NonNull
  private final TextView[] mboundViews = new TextView[18];
  @Nullable
  private PlayerStats2 mItem;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ItemRosterStatsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the root plus the 18 stat views, so mapBindings returns an array indexed by each
    // view's binding tag number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ItemRosterStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Each view's binding tag is cleared once the view has been taken, and the loop bound must
    // stay equal to the array length of 18.
    for (int i = 0; i < 18; i++) {
      this.mboundViews[i] = (TextView) bindings[i + 1];
      this.mboundViews[i].setTag(null);
    }
    setRootTag(root);
    // Setting the full-rebind bit here makes the first pass run; if no item has been set by then,
    // that pass writes nothing.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the item id is accepted, and any other id returns false so the caller knows the value
    // was not applied.
    if (BR.item == variableId) {
      setItem((PlayerStats2) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable PlayerStats2 item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is ever registered and no change can arrive
    // here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing the bits under the lock means a setItem arriving during this pass
      // sets a fresh bit and requests another pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PlayerStats2 item = mItem;
    // Either 0x1 or 0x2 triggers the write. A null item skips it, so the views keep whatever they
    // last showed.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      // Order matters: texts[0], the minutes, goes to bindings[1]. Counts go through
      // Integer.toString, so 12 points becomes "12" and a plus-minus of -5 becomes "-5". The three
      // percentages use toPercentString and ejections use toIntegerString.
      String[] texts = {
          Integer.toString(item.getMinutes()), Integer.toString(item.getPoints()),
          Integer.toString(item.getRebounds()), Integer.toString(item.getAssists()),
          Integer.toString(item.getSteals()), Integer.toString(item.getBlocks()),
          item.getFieldGoalSummary(), FloatFormatKt.toPercentString(item.getFieldGoalPct()),
          item.getThreePointSummary(), FloatFormatKt.toPercentString(item.getThreePointPct()),
          item.getFreeThrowSummary(), FloatFormatKt.toPercentString(item.getFreeThrowPct()),
          Integer.toString(item.getOffensiveRebounds()), Integer.toString(item.getDefensiveRebounds()),
          Integer.toString(item.getTurnovers()), Integer.toString(item.getPersonalFouls()),
          Integer.toString(item.getPlusMinus()), FloatFormatKt.toIntegerString(item.getEjections())
      };
      for (int i = 0; i < 18; i++) {
        TextViewBindingAdapter.setText(this.mboundViews[i], texts[i]);
      }
    }
  }
}
