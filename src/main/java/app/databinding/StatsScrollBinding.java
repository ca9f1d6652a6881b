/*
 * Binds a TeamRegion to a ranking row. The root LinearLayout, a name TextView and a row
 * LinearLayout come from tagged slots 0 to 2, and twelve views come from id slots 3 to 14.
 * setStatsModel stores the model, sets bit 0x1 and requests a rebind, while invalidateAll sets
 * 0x2. executeBindings clears the bits and, if either was set, reads isConference and isEastern.
 * It uses them to pick the name's typeface string and the row's background color, then sets the
 * ranking title.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.TextViewBindingKt;
import app.ranking.TeamRegion;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;

public class StatsScrollBinding extends TeamStatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 14 come from these ids; slots 0, 1 and 2 are the tagged root, name and row
        // views.
        sViewsWithIds.put(app.R.id.scrollView, 3);
        sViewsWithIds.put(app.R.id.scroll, 4);
        sViewsWithIds.put(app.R.id.cell12, 5);
        sViewsWithIds.put(app.R.id.cell8, 6);
        sViewsWithIds.put(app.R.id.cell13, 7);
        sViewsWithIds.put(app.R.id.cell9, 8);
        sViewsWithIds.put(app.R.id.cell7, 9);
        sViewsWithIds.put(app.R.id.cell10, 10);
        sViewsWithIds.put(app.R.id.cell11, 11);
        sViewsWithIds.put(app.R.id.cell6, 12);
        sViewsWithIds.put(app.R.id.cell5, 13);
        sViewsWithIds.put(app.R.id.cell4, 14);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public StatsScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: three tagged views plus twelve mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StatsScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the TeamStatsBinding parameter order: slot 2 becomes rowLayout and slot
        // 1 becomes name.
        super(bindingComponent, root, 0
            , (CustomHorizontalScrollView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        this.rowLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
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
        // 88 is the only accepted id, and the value is cast to TeamRegion.
        if (88 == variableId) {
            setStatsModel((TeamRegion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatsModel(@Nullable TeamRegion StatsModel) {
        this.mStatsModel = StatsModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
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
            // Snapshot and clear under the lock, so a setter called during binding sets a new bit
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        boolean statsModelD = false;
        TeamRegion statsModel = this.mStatsModel;
        boolean statsModelC = false;
        String statsModelCJavaLangStringNbaBoldNbaMedium = null;
        int secondRowColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model both flags stay false. The name then gets the medium typeface
                // string, and the row gets the color for the non-eastern case.
                if (statsModel != null) {
                    statsModelC = statsModel.isConference();
                    statsModelD = statsModel.isEastern();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(statsModelC) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(statsModelD) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Example: a conference row (isConference true) gets the bold typeface string, and
                // any other row gets the medium one.
                statsModelCJavaLangStringNbaBoldNbaMedium = statsModelC ? "nba_bold" : "nba_medium";
                // background color resource chosen by statsModel.isEastern()
                secondRowColor = ViewDataBinding.getColorFromResource(this.rowLayout, statsModelD ? 2131099897 : 2131099896);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The color int is wrapped as a drawable so it can be set as the row background.
                ViewBindingAdapter.setBackground(this.rowLayout, Converters.convertColorToDrawable(secondRowColor));
                // The model is passed as it is, null included.
                TextViewBindingKt.setRankingTitle(this.name, statsModel);
                TextViewBindingKt.setTypefaceStyle(this.name, statsModelCJavaLangStringNbaBoldNbaMedium);
        }
    }
}
