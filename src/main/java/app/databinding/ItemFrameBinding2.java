/*
 * Shows a favorite-team tile: a team logo loaded from a URL, a favorite marker container, and the
 * localized team name. The model arrives through setImageModel or through setVariable with id 91.
 * executeBindings reads the model's TeamDetail once per pass and writes all three views together,
 * because every dirty bit it tracks leads to the same block. No observable field is watched, so
 * the tile refreshes only when a new model is set or the whole binding is invalidated.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import app.calendar.GameTopFavoriteTeamViewModel;
import app.model.TeamDetailResponse;

/**
 * Binds a GameTopFavoriteTeamViewModel onto the logo, the favorite marker and the name label. Bit 0x1
 * marks the model and 0x2 a full rebind.
 */
public class ItemFrameBinding2 extends ImageCardBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so mapBindings locates views only by their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ItemFrameBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root frame at 0, and the container, image and label at 1 to
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFrameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the image, slot 1 as the container and slot 3 as the label, in the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.image.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass finds all views in
        // place.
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
        // Id 91 is the only variable handled. Other ids return false, and a non-matching object
        // type throws ClassCastException at the cast.
        if (91 == variableId) {
            setImageModel((GameTopFavoriteTeamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageModel(@Nullable GameTopFavoriteTeamViewModel ImageModel) {
        this.imageModel = ImageModel;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit. Flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified of property 91 first. The view writes happen later, when the
        // scheduled rebind runs executeBindings.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count of 0 registers nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setImageModel call during binding marks
        // a bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageModelDataLocalizedTeamName = null;
        int imageModelDataFavoriteFlg = 0;
        TeamDetailResponse.TeamDetail imageModelData = null;
        String imageModelDataTeamLogoUrl = null;
        GameTopFavoriteTeamViewModel imageModel = this.imageModel;
        int favoriteVisibility = 0;
        boolean isFavorite = false;
        if((dirtyFlags & 0x3L) != 0) {


            // A null model leaves data null and every output at its default: no logo URL, a hidden
            // marker and a null label.
            if (imageModel != null) {
                // read imageModel.data
                imageModelData = imageModel.getData();
            }


            if (imageModelData != null) {
                // read imageModel.data.favoriteFlg
                imageModelDataFavoriteFlg = imageModelData.getFavoriteFlg();
                // read imageModel.data.localizedTeamName
                imageModelDataLocalizedTeamName = imageModelData.getLocalizedTeamName();
                // read imageModel.data.teamLogoUrl
                imageModelDataTeamLogoUrl = imageModelData.getTeamLogoUrl();
            }


                // read imageModel.data.favoriteFlg == 1
                isFavorite = ((imageModelDataFavoriteFlg) == (1)) ? true : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(isFavorite) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read imageModel.data.favoriteFlg == 1 ? View.VISIBLE : View.GONE
                favoriteVisibility = ((isFavorite) ? (View.VISIBLE) : (View.GONE));
        }
        // Only favoriteFlg exactly 1 shows container. Values 0 or 2, or missing data, hide it
        // with GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo drawable from the image's context is passed for both drawable arguments,
            // and the URL may be null.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.image, imageModelDataTeamLogoUrl, AppCompatResources.getDrawable(this.image.getContext(), R.drawable.znet_ic_logo_nba), AppCompatResources.getDrawable(this.image.getContext(), R.drawable.znet_ic_logo_nba));
            this.container.setVisibility(favoriteVisibility);
            TextViewBindingAdapter.setText(this.label, imageModelDataLocalizedTeamName);
        }
    }
    /**
     * Every bit starts set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
