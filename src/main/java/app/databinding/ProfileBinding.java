/*
 * Maps a ConstraintLayout profile layout that has no variables: fifteen views are found by id and
 * the root sits in slot 0. The constructor passes those fifteen views to ProfileBindingBase in its
 * parameter order and keeps the root itself. invalidateAll sets the only dirty bit and requests a
 * rebind. executeBindings clears that bit, which is all a pass does here.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileBinding extends ProfileBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a fixed slot from 1 to 15. The constructor reads the views back by these
        // slot numbers, so both must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.R.id.divider, 1);
        sViewsWithIds.put(app.R.id.rankingTitle, 2);
        sViewsWithIds.put(app.R.id.rankingValue, 3);
        sViewsWithIds.put(app.R.id.assistTitle, 4);
        sViewsWithIds.put(app.R.id.assistValue, 5);
        sViewsWithIds.put(app.R.id.reboundTitle, 6);
        sViewsWithIds.put(app.R.id.reboundValue, 7);
        sViewsWithIds.put(app.R.id.ptsAvgValue, 8);
        sViewsWithIds.put(app.R.id.statAverage, 9);
        sViewsWithIds.put(app.R.id.statGroup, 10);
        sViewsWithIds.put(app.R.id.statOverall, 11);
        sViewsWithIds.put(app.R.id.ptsAvgTitle, 12);
        sViewsWithIds.put(app.R.id.statValues, 13);
        sViewsWithIds.put(app.R.id.separator, 14);
        sViewsWithIds.put(app.R.id.statName, 15);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root plus the fifteen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the ProfileBindingBase parameter order, not in slot order. For example,
        // slot 4 (assistTitle) comes first, and slot 15 (statName) is passed as an ImageView.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        // Only the root's tag is cleared here; the other views were mapped by id.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, and it means a full rebind.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
