/*
 * Maps a three-view tag layout and hands the views to NewsTagsBinding in its parameter order: the
 * root in slot 0, and two views found by id in slots 1 and 2. A NewsDetailTagItem arrives through
 * setVariable or setTagsModel and is only stored. invalidateAll and executeBindings just set and
 * clear the full-rebind bit.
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

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;

/**
 * Tag layout holding a FlowLayout of chips, a "more" TextView and a LinearLayout flowLayout. The
 * views are looked up by id, and nothing from the model is written to them.
 */
public class NewsBinding extends NewsTagsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 come from these ids, and slot 0 is the root.
        sViewsWithIds.put(app.R.id.more, 1);
        sViewsWithIds.put(app.R.id.chips, 2);
    }

    private long mDirtyFlags = -1L;
    public NewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FlowLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // flowLayout is the root from slot 0, and its lookup tag is cleared once it is mapped.
        this.flowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; no method here sets bit 0x1.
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
        // 91 is the only accepted id. The variable is cast to NewsDetailTagItem, so a value of
        // another type throws ClassCastException.
        if (91 == variableId) {
            setTagsModel((NewsDetailItem.NewsDetailTagItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagsModel(@Nullable NewsDetailItem.NewsDetailTagItem TagsModel) {
        // Only stores the model: no dirty bit is set, no property change is sent and no rebind is
        // requested.
        this.mTagsModel = TagsModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound from the model; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
