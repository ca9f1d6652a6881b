/*
 * Binds a team entry to a list row: the team logo goes into thumbImage from a URL, and the full
 * team name goes into nameText. The checkbox and nested RecyclerView are looked up by ID but
 * receive no data. Setting the item, or invalidating everything, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and zeroes the flags under the lock, and pushes
 * the item's values into the views if either bit was set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import app.binding.ImageBindingAdaptersKt;
import app.model.TeamDetailResponse;

public class CheckableItemBinding extends SelectableListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs in the layout to slots in the bindings array. Slots 3 and 4 hold the checkbox
     * and the RecyclerView. Slots 0 to 2 are the views this binding writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131361977,3);
        sViewsWithIds.put(2131363075,4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Bit 0x1 means the item changed and 0x2 means everything must be rebound. Starting at -1
     * keeps every bit set until invalidateAll in the constructor narrows it.
     */
    private long mDirtyFlags = -1L;

    public CheckableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: one slot per view, from the container at 0 to the
        // list at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CheckableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        // Tags were only needed to find these views in mapBindings, so they are reset to null once
        // the views are captured.
        this.thumbImage.setTag(null);
        this.nameText.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings even if setItem is never called, so the views start
        // from the null-item state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. A pending 0x1 is not lost in practice,
                // because executeBindings tests both bits together.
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
            // 79 is the variable ID for item. Any other ID returns false, telling the caller this
            // layout has no such variable.
            if (79 == variableId) {
                setItem((TeamDetailResponse.TeamDetail) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TeamDetailResponse.TeamDetail Item) {
        this.item = Item;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding itself, then schedules executeBindings instead of
        // updating the views synchronously.
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setItem that arrives during binding
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamDetailResponse.TeamDetail item = this.item;
        java.lang.String itemFullTeamName = null;
        java.lang.String itemTeamLogoUrl = null;

        // 0x3 matches both setItem (0x1) and invalidateAll (0x2). With a null item, both strings
        // stay null and are still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.teamLogoUrl
                    itemTeamLogoUrl = item.getTeamLogoUrl();
                    // read item.fullTeamName
                    itemFullTeamName = item.getFullTeamName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.widget.ImageView viewImageView = this.thumbImage;
            // The same drawable resource is passed as both placeholder arguments of the loader.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(viewImageView, itemTeamLogoUrl, AppCompatResources.getDrawable(this.thumbImage.getContext(), 2131231666), AppCompatResources.getDrawable(this.thumbImage.getContext(), 2131231666));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemFullTeamName);
        }
    }
}
