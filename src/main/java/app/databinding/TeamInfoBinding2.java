/*
 * Binds the near-schedule block: a title and three included schedule rows, each a BaseItemBinding
 * of item_team_info_schedule. setItems and setSelectedOption store their value and set a dirty
 * bit. executeBindings then hands the rows their games, visibility and listener, and runs each
 * row's own bindings so the whole block updates in one pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each reach down into all three rows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.model.LiveGameResponse;
import app.team.TeamInfoViewModel;
import java.util.List;

/**
 * Binding of layout layout_team_info_near_schedule over SelectorBinding: the root frame at index 0, then the views of SelectorBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either: executeBindings hands the three rows the items.
 */
public class TeamInfoBinding2 extends SelectorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five binding slots; the includes sit in the root at index 0 and fill slots 2, 3 and 4 with
    // the row bindings, which the constructor casts.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"item_team_info_schedule", "item_team_info_schedule", "item_team_info_schedule"},
        new int[] {2, 3, 4},
        new int[] {jp.co.valvilio.nba.R.layout.item_team_info_schedule, jp.co.valvilio.nba.R.layout.item_team_info_schedule, jp.co.valvilio.nba.R.layout.item_team_info_schedule});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public TeamInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TeamInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local field slots, which onFieldChange maps to bits 0x1, 0x2 and 0x4.
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (BaseItemBinding) bindings[2]
        , (BaseItemBinding) bindings[3]
        , (BaseItemBinding) bindings[4]
        );
    // Registers each row as a child of this binding, so a rebind requested by a row goes through
    // this binding's rebind.
    setContainedBinding(this.leftOption);
    setContainedBinding(this.centerOption);
    setContainedBinding(this.rightOption);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is the all-bit; 0x8 marks new items and 0x10 a new listener.
      mDirtyFlags = 0x20L;
    }
    leftOption.invalidateAll();
    centerOption.invalidateAll();
    rightOption.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A row can hold pending work of its own even when this binding has none.
    if (leftOption.hasPendingBindings()) {
      return true;
    }
    if (centerOption.hasPendingBindings()) {
      return true;
    }
    if (rightOption.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setItems(@Nullable List<LiveGameResponse.LiveGame> items) {
    this.items = items;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setSelectedOption(@Nullable TeamInfoViewModel.Listener selectedOption) {
    this.selectedOption = selectedOption;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The rows get the same owner, so anything they observe follows this block's lifecycle.
    leftOption.setLifecycleOwner(lifecycleOwner);
    centerOption.setLifecycleOwner(lifecycleOwner);
    rightOption.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a change of the whole object (BR._all) sets a bit; a change to a single property of
        // any of the three fields is ignored.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2:
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The three rows show the nearest games in the list's order (once the list came, a row with no game is not
    // shown), each with the listener that opens it.
    if ((dirtyFlags & 0x28L) != 0) {
      // Example: if items holds two games, left and center show them while right gets null from
      // getFromList and is hidden. While items is still null, every row stays visible with no
      // game, and an empty list hides all three.
      BaseItemBinding[] rows = {leftOption, centerOption, rightOption};
      for (int i = 0; i < rows.length; i++) {
        LiveGameResponse.LiveGame game = getFromList(items, i);
        rows[i].setStats(game);
        rows[i].getRoot().setVisibility(items != null && game == null ? View.GONE : View.VISIBLE);
      }
    }
    // 0x30 is the listener bit or the all-bit; every row gets the same listener.
    if ((dirtyFlags & 0x30L) != 0) {
      leftOption.setLabel(selectedOption);
      centerOption.setLabel(selectedOption);
      rightOption.setLabel(selectedOption);
    }
    // Runs on every pass, even with no bits set, so values just handed to the rows appear now
    // rather than on the rows' own later rebind.
    executeBindingsOn(leftOption);
    executeBindingsOn(centerOption);
    executeBindingsOn(rightOption);
  }
}
