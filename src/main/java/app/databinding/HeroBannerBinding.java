/*
 * Wraps a layout that holds a looping pager and its dots indicator, and binds no variables.
 * mapBindings fills three slots: the root layout at index 0, then, through the id map, the pager
 * at 1 and the indicator at 2, both handed to the superclass. Nothing is observed, so
 * onFieldChange always returns false. A binding pass only clears the dirty flag and never writes
 * to a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import jp.co.valvilio.nba.screen.view.HeroBlockLoopingViewPager;

public class HeroBannerBinding extends HeroBlockBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    // These two ids put the pager at index 1 and the indicator at index 2.
    sViewsWithIds.put(2131362574, 1);
    sViewsWithIds.put(2131362573, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  public HeroBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HeroBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, since this binding registers no observables.
    super(bindingComponent, root, 0, (DotsIndicator)bindings[2], (HeroBlockLoopingViewPager)bindings[1]);
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag. executeBindings clears it, so hasPendingBindings returns false
      // after the first pass.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int id, Object observable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }
}
