/*
 * Binds a layout with a title, a scroller, a tab row and a ViewPager2, but drives only the title,
 * from an ItemSummary view model through setSortTypeCategory. setViewModel sets bit 1 of
 * dirtyFlags and invalidateAll sets bit 2. executeBindings refreshes the title when either bit is
 * set, and since nothing is observed, onFieldChange always returns false.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.TextViewBindingKt;
import app.ranking.DetailItemData;

public class TabPagerBinding8 extends TabPagerBinding7 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public TabPagerBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, 1 is the title, which has no entry in sViewIds, and
        // 2 to 4 are the views listed there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }

    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.barrier, 2);
        sViewIds.put(R.id.tab_layout, 3);
        sViewIds.put(R.id.pager, 4);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DetailItemData.ItemSummary viewModel = this.viewModel;

        // Mask 3 is a view model being set (1) or a full refresh (2). A null view model is still
        // passed to setSortTypeCategory.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingKt.setSortTypeCategory(titleText, viewModel);
        }
    }

    @Override
    public void setViewModel(@Nullable DetailItemData.ItemSummary viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing is enough, because mask 3 covers it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 8 is accepted. Any other id returns false, and its value is ignored.
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((DetailItemData.ItemSummary) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    private TabPagerBinding8(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // Zero local fields are passed, so no observable is registered, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (HorizontalScrollView) bindings[2]
                , (ViewPager2) bindings[4]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the title are cleared, because the other three views were found by id.
        this.titleText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }
}
