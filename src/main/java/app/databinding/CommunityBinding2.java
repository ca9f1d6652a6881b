/*
 * Binds a community list header by writing the title of a HeaderItem into the dateText view inside
 * the container layout. setItemData sets bit 4 and requests a rebind. executeBindings copies and
 * clears the dirty bits and sets the text when either bit 4 or the invalidation bit 8 is present.
 * setDate and setActive only store their values: neither sets a bit or requests a rebind, and
 * executeBindings reads neither.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import jp.co.valvilio.nba.screen.menu.community.CommunityItem;

public class CommunityBinding2 extends CommunityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        viewIndexMap = null;
    }


    private long dirtyFlags = -1L;

    public CommunityBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // There are two slots: the container at index 0 and the text view at 1, in the order
        // passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexMap));
    }

    private CommunityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.dateText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Bit 8 from invalidateAll falls inside mask 12, so the first bind sets the text even
        // before any item is given.
        invalidateAll();
    }

    @Override
    public void setItemData(@Nullable CommunityItem.HeaderItem mItemData) {
        this.mItemData = mItemData;
        synchronized (this) {
            // Bit 4 is the item bit that mask 12 in executeBindings tests.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    public void setDate(@Nullable Calendar mDate) {
        this.mDate = mDate;
    }

    public void setActive(@Nullable Boolean mSelected) {
        this.mSelected = mSelected;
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
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 91 for the item, 12 for the mDate and 33 for mSelected. Unknown ids return false so the
        // caller can tell the variable was not taken.
        if (91 == variableId) {
            setItemData((CommunityItem.HeaderItem) variable);
        }
        else if (12 == variableId) {
            setDate((Calendar) variable);
        }
        else if (33 == variableId) {
            setActive((Boolean) variable);
        }
        else {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Because the bits are taken and cleared under the lock, a setter that runs during the
            // bind sets fresh bits for the next pass.
            this.dirtyFlags = 0;
        }
        CommunityItem.HeaderItem mItemData = this.mItemData;
        String itemDataTitle = null;
        // Mask 12 covers bits 4 and 8. Example: after invalidateAll with no item set, the title
        // stays null and setText receives null for dateText.
        if ((dirtyFlags & 12L) != 0) {
            // read mItemData.title
            itemDataTitle = mItemData != null ? mItemData.getTitle() : null;
        }

        if ((dirtyFlags & 12L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, itemDataTitle);
        }
    }
}
