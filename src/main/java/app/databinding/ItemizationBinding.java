/*
 * Binds a card layout that holds nine ItemizationView rows, giving each row a body string and a
 * paragraph string from resources. The constructor maps thirteen slots: the root FrameLayout at 0,
 * the nine rows at 1 to 9, and two CardViews and a Button, found by id, at 10 to 12. The last
 * three go to the base class. There are no variables or observed fields, so invalidateAll is the
 * only trigger: its flag makes executeBindings run the text setup through ItemizationBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.binding.ItemizationBindings;
import jp.co.valvilio.nba.screen.view.ItemizationView;

public class ItemizationBinding extends CardActionBinding2 {
  /**
   * No layouts are included, so mapBindings has no include slots to fill.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a view id to its slot. Slots 10 to 12 follow the nine untagged rows, so the
    // count of 13 in mapBindings covers indexes 0 to 12.
    sViewsWithIds.put(2131362024, 10);
    sViewsWithIds.put(2131362027, 11);
    sViewsWithIds.put(2131362578, 12);
  }

  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  private final ItemizationView itemView1;

  @NonNull
  private final ItemizationView itemView2;

  @NonNull
  private final ItemizationView itemView3;

  @NonNull
  private final ItemizationView itemView4;

  @NonNull
  private final ItemizationView itemView5;

  @NonNull
  private final ItemizationView itemView6;

  @NonNull
  private final ItemizationView itemView7;

  @NonNull
  private final ItemizationView itemView8;

  @NonNull
  private final ItemizationView itemView9;

  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public ItemizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));

  }

  private ItemizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CardView) bindings[10]
      , (CardView) bindings[11]
      , (Button) bindings[12]
      );
    this.rootFrame = (FrameLayout) bindings[0];
    // Clears the tag that mapBindings matched to place this view in its slot. The same is done for
    // each row below.
    this.rootFrame.setTag(null);
    this.itemView1 = (ItemizationView) bindings[1];
    this.itemView1.setTag(null);
    this.itemView2 = (ItemizationView) bindings[2];
    this.itemView2.setTag(null);
    this.itemView3 = (ItemizationView) bindings[3];
    this.itemView3.setTag(null);
    this.itemView4 = (ItemizationView) bindings[4];
    this.itemView4.setTag(null);
    this.itemView5 = (ItemizationView) bindings[5];
    this.itemView5.setTag(null);
    this.itemView6 = (ItemizationView) bindings[6];
    this.itemView6.setTag(null);
    this.itemView7 = (ItemizationView) bindings[7];
    this.itemView7.setTag(null);
    this.itemView8 = (ItemizationView) bindings[8];
    this.itemView8.setTag(null);
    this.itemView9 = (ItemizationView) bindings[9];
    this.itemView9.setTag(null);
    // Stores this binding on the root view so that it can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
      // There are no variables, so the value is ignored, and the result is true for every id.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change event ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a concurrent invalidateAll sets the flag anew
      // and schedules another pass, rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only invalidateAll sets bit 0x1. For example, construction sets the flags to 1, this pass
    // runs, and the flags become 0, so later passes bind nothing until invalidateAll runs again.
    if ((dirtyFlags & 0x1L) != 0) {

        // Each string is read from its own row's resources, so it follows that view's
        // configuration. Some rows share a paragraph resource, such as rows 1 and 6, rows 2 and 7,
        // and rows 8 and 9.
        ItemizationBindings.bindBody(this.itemView1, this.itemView1.getResources().getString(2131952892));
        ItemizationBindings.bindParagraph(this.itemView1, this.itemView1.getResources().getString(2131952883));
        ItemizationBindings.bindBody(this.itemView2, this.itemView2.getResources().getString(2131952894));
        ItemizationBindings.bindParagraph(this.itemView2, this.itemView2.getResources().getString(2131952885));
        ItemizationBindings.bindBody(this.itemView3, this.itemView3.getResources().getString(2131952893));
        ItemizationBindings.bindParagraph(this.itemView3, this.itemView3.getResources().getString(2131952884));
        ItemizationBindings.bindBody(this.itemView4, this.itemView4.getResources().getString(2131952891));
        ItemizationBindings.bindParagraph(this.itemView4, this.itemView4.getResources().getString(2131952882));
        ItemizationBindings.bindBody(this.itemView5, this.itemView5.getResources().getString(2131952890));
        ItemizationBindings.bindParagraph(this.itemView5, this.itemView5.getResources().getString(2131952881));
        ItemizationBindings.bindBody(this.itemView6, this.itemView6.getResources().getString(2131952877));
        ItemizationBindings.bindParagraph(this.itemView6, this.itemView6.getResources().getString(2131952883));
        ItemizationBindings.bindBody(this.itemView7, this.itemView7.getResources().getString(2131952879));
        ItemizationBindings.bindParagraph(this.itemView7, this.itemView7.getResources().getString(2131952885));
        ItemizationBindings.bindBody(this.itemView8, this.itemView8.getResources().getString(2131952878));
        ItemizationBindings.bindParagraph(this.itemView8, this.itemView8.getResources().getString(2131952880));
        ItemizationBindings.bindBody(this.itemView9, this.itemView9.getResources().getString(2131952876));
        ItemizationBindings.bindParagraph(this.itemView9, this.itemView9.getResources().getString(2131952880));
    }
  }
}
