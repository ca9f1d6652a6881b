package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favorite.FavoriteBindingAdapters;
import jp.co.valvilio.nba.R;

/**
 * Binds only the mSelectedColor variable, to the favorite indicator in imageA. The other views are
 * located and handed to the superclass without being bound.
 */
public class TeamRowBinding extends ColorPickerItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each layout id to its slot in the bindings array. Slots 0 and 1 are left for views
    // found by their binding tags.
    sViewsWithIds.put(R.id.team_logo, 2);
    sViewsWithIds.put(R.id.team_name, 3);
    sViewsWithIds.put(R.id.team_tripcode, 4);
    sViewsWithIds.put(R.id.team_location, 5);
    sViewsWithIds.put(R.id.team_win, 6);
    sViewsWithIds.put(R.id.team_lose, 7);
    sViewsWithIds.put(R.id.team_favorite, 8);
    sViewsWithIds.put(R.id.team_color, 9);
    sViewsWithIds.put(R.id.team_check, 10);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  /**
   * The count 11 passed to mapBindings must be the highest slot used (10) plus one.
   */
  public TeamRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private TeamRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[9],
        (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[5],
        (jp.co.valvilio.nba.screen.view.CircleView) bindings[4],
        (android.widget.ImageView) bindings[8],
        (android.widget.ImageView) bindings[10],
        (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[6], (android.widget.RelativeLayout) bindings[3]
    );
    this.imageA.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the all-invalid bit. executeBindings tests the mask 0x3, so a full invalidation
      // runs the same path as a mSelectedColor change (0x1).
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 80 is the variable id for mSelectedColor. Any other id is reported as not handled.
    if (80 == variableId) {
      setSelectedColor((Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectedColor(@Nullable Integer SelectedColor) {
    this.mSelectedColor = SelectedColor;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are read and cleared under the lock. A setter that runs during binding then sets fresh
    // bits for the next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer sel = mSelectedColor;
    int selectedColorValue = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null mSelectedColor unboxes to 0.
      selectedColorValue = safeUnbox(sel);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      FavoriteBindingAdapters.bindFavoriteVisibility(this.imageA, "team", selectedColorValue);
    }
  }
}
