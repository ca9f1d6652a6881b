/*
 * Fills a team card from a TeamDetailResponse.TeamDetail: the localized city goes into title, the
 * localized team name into subtitle and the logo URL into icon. setItemModel marks bit 0x2 and
 * requests a rebind, invalidateAll sets 0x4, and executeBindings acts on either through the 0x6
 * mask. Nothing is observed, so onFieldChange always returns false and the card changes only when
 * a new item is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.favorites.TeamFavoritesViewModel;
import app.model.TeamDetailResponse;

public class ItemCardBinding extends CardItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no unbound views with ids, so mapBindings finds all four views by their
        // binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemCardBinding(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        // Four is the bindings array size, with index 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        // The 0 means no observable slots: the card never registers LiveData.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.title.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that all three values come from the same item.
        TeamDetailResponse.TeamDetail itemModel = this.itemModel;
        String itemModelGetTeamLogoUrl = null;

        String itemModelGetLocalizedCityString = null;
        String itemModelGetLocalizedTeamNameString = null;

        // A null item leaves all three values null. The texts are then cleared and the image
        // adapter gets a null URL.
        if ((dirtyFlags & 0x6L) != 0) {
            if (itemModel != null) {
                itemModelGetLocalizedTeamNameString = itemModel.getLocalizedTeamName();
                itemModelGetTeamLogoUrl = itemModel.getTeamLogoUrl();
                itemModelGetLocalizedCityString = itemModel.getLocalizedCity();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemModelGetLocalizedCityString);
            // The same drawable resource is passed for both placeholder arguments.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.icon, itemModelGetTeamLogoUrl, AppCompatResources.getDrawable(this.icon.getContext(), 2131231155), AppCompatResources.getDrawable(this.icon.getContext(), 2131231155));
            TextViewBindingAdapter.setText(this.subtitle, itemModelGetLocalizedTeamNameString);
        }
    }

    @Override
    public void setItemModel(@Nullable TeamDetailResponse.TeamDetail ItemModel) {
        this.itemModel = ItemModel;
        synchronized (this) {
            // Bit 0x2 is one of the two bits in the 0x6 mask, so a new item rebinds all three
            // views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Stores the list model without marking a dirty bit or requesting a rebind. executeBindings
     * never reads it.
     */
    @Override
    public void setListModel(@Nullable TeamFavoritesViewModel ListModel) {
        this.listModel = ListModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies the 0x6 mask, so a full invalidation rebinds all three views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 91 sets the list model and id 13 sets the item. Any other id returns false.
        boolean variableSet = true;
        if (91 == variableId) {
            setListModel((TeamFavoritesViewModel) variable);
        } else if (13 == variableId) {
            setItemModel((TeamDetailResponse.TeamDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
