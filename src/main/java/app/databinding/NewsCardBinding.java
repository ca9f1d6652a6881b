/*
 * Binds a thread card: the item's title, a deleted-state toggle between two text views, and a
 * profile header that comes from an included layout and also receives the item and a date. Setters
 * store a value, set a bit in mDirtyFlags and request a rebind. executeBindings copies and clears
 * those bits under the lock, then applies only the groups whose bits are set. Bits are 0x1 for a
 * header change, 0x2 for the item, 0x4 for the date and 0x8 for a full refresh. The header is
 * invalidated, asked about pending work and executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.nba.model.ItemStatus;

public class NewsCardBinding extends CalendarCardBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five bound views; the include placed in the view at index 1 (container) provides the
        // header binding at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
                , new String[]{"item_common_community_card_footer"}
                , new int[]{4}
                , new int[]{2131558632});
        sViewsWithIds = null;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public NewsCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NewsCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices come from mapBindings: 0 card, 1 container, 2 subtitle, 3 title, 4 header; the
        // leading 1 is the number of observed local fields, and onFieldChange treats slot 0 as the
        // header.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (app.databinding.ProfileCheckBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.title.setTag(null);
        // Registers the included binding so that its changes arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.header);
        this.container.setTag(null);
        this.subtitle.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Routes generic variable ids to typed setters: 60 goes to setItem and 12 to setDate; any
     * other id returns false so the caller knows it wasn't handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (60 == variableId) {
            setItem((app.model.ThreadResponse.Thread) variable);
        } else if (12 == variableId) {
            setDate((java.util.Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2 under the same lock executeBindings takes, so a pass already running cannot
     * wipe the flag; then notifies id 60 and schedules a rebind.
     */
    @Override
    public void setItem(@Nullable app.model.ThreadResponse.Thread Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x4; only the header's birthday depends on the date.
     */
    @Override
    public void setDate(@Nullable java.util.Calendar Date) {
        this.mDate = Date;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFooterViewModel((app.databinding.ProfileCheckBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the header counts as a change. It sets bit 0x1, which is in neither
     * mask below, so such a pass only reruns the header through executeBindingsOn.
     */
    private boolean onChangeFooterViewModel(app.databinding.ProfileCheckBinding FooterViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags in one locked step so that setters running during this pass
        // leave their bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.ThreadResponse.Thread item = mItem;
        java.util.Calendar date = mDate;
        java.lang.String threadTitle = null;
        boolean itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER = false;
        boolean itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER1 = false;
        boolean itemDispStatusInt0itemDispStatusAppModelNbaModelItemStatusDELETED_BY_INSPECTION = false;
        int itemDispStatus = 0;
        int flagViewVISIBLEViewGONE = 0;
        int flagViewGONEViewVISIBLE = 0;

        // 0xa covers the item bit and the full-refresh bit: setItem gives 0x2, and 0x2 & 0xa is
        // nonzero, while setDate alone (0x4) skips this block.
        if ((dirtyFlags & 0xaL) != 0) {


            // With a null item the title stays null and dispStatus stays 0, and that 0 is what
            // gets compared with the enum ordinals below.
            if (item != null) {
                // read item.title
                threadTitle = item.getTitle();
                // read item.dispStatus
                itemDispStatus = item.getDispStatus();
            }
            // read item.dispStatus == ItemStatus.DELETED_BY_USER.ordinal()
            itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER = (itemDispStatus) == (ItemStatus.DELETED_BY_USER.ordinal());


            // Bits 0x200 and 0x100 live only in this local copy and record which branch of the OR
            // below needs its second operand.
            if ((dirtyFlags & 0xaL) != 0) {
                if (itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // The inspection check runs only when the user check failed (bit 0x100), which
        // short-circuits like ||.
        if ((dirtyFlags & 0x100L) != 0) {
            // read item.dispStatus == ItemStatus.DELETED_BY_INSPECTION.ordinal()
            itemDispStatusInt0itemDispStatusAppModelNbaModelItemStatusDELETED_BY_INSPECTION = (itemDispStatus) == (ItemStatus.DELETED_BY_INSPECTION.ordinal());
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // deleted by the user or by inspection
            itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER1 = itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER ? true : itemDispStatusInt0itemDispStatusAppModelNbaModelItemStatusDELETED_BY_INSPECTION;

            if ((dirtyFlags & 0xaL) != 0) {
                if (itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER1) {
                    dirtyFlags |= 0xa0L;
                } else {
                    dirtyFlags |= 0x50L;
                }
            }
            // Deleted items show title and hide subtitle, and other items do the reverse, so
            // exactly one of the two is visible.
            if (itemDispStatusAppModelNbaModelItemStatusDELETED_BY_USER1) {
                flagViewVISIBLEViewGONE = View.VISIBLE;
                flagViewGONEViewVISIBLE = View.GONE;
            } else {
                flagViewVISIBLEViewGONE = View.GONE;
                flagViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.title.setVisibility(flagViewVISIBLEViewGONE);
            this.header.setProfileModel(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, threadTitle);
            this.subtitle.setVisibility(flagViewGONEViewVISIBLE);
        }
        // 0xc covers the date bit and the full-refresh bit.
        if ((dirtyFlags & 0xcL) != 0) {

            this.header.setBirthday(date);
        }
        // Runs the header's pending bindings on every pass, after the values above have been
        // pushed into it.
        ViewDataBinding.executeBindingsOn(header);
    }

    /**
     * Reports pending work while either this binding or the included header still has dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x8 instead of ORing, and 0x8 matches both 0xa and 0xc, so every
     * view is rebound; the header is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards the owner to the header so its LiveData observation follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }
}
