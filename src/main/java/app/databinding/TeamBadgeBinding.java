/*
 * Binds a team tile (two images, a name label and the root's background) to an ItemViewModel and a
 * Boolean flag inherited from ImageTileBinding. setFlag sets bit 0x1, setItem bit 0x2 and
 * invalidateAll bit 0x4. executeBindings clears the bits under the lock, picks the background from
 * the flag, and fills the favourite icon, the logo and the full team name from the item's team
 * detail.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.favorite.FavoriteBindingAdapters;
import app.item.ItemViewModel;
import app.model.TeamDetailResponse;

public class TeamBadgeBinding extends ImageTileBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;

    public TeamBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIds));
    }

    private TeamBadgeBinding(DataBindingComponent bindingComponent, View view,
                             Object[] bindings /* 0.root, 1.rightImage, 2.labelText, 3.leftImage */) {
        // Arguments follow the parent constructor's order, so slot 3 (the left image) is passed
        // before slot 1 (the right image).
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        leftImage.setTag(null);
        rightImage.setTag(null);
        rootLayout.setTag(null);
        labelText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Boolean flag = this.flag;
        final ItemViewModel model = this.item;

        Drawable awayBackground = null;
        if ((dirtyFlags & 0x5) != 0) {
            // safeUnbox turns a null flag into false, so a null flag selects the second drawable.
            boolean showAwayValue = ViewDataBinding.safeUnbox(flag);
            if ((dirtyFlags & 0x5) != 0) {
                // 0x10 and 0x08 record which branch was taken; nothing below reads them.
                dirtyFlags |= showAwayValue ? 0x10L : 0x08L;
            }
            // Example: a flag of true selects the first drawable resource, and false or null
            // selects the second; both are loaded through the root's context.
            awayBackground = showAwayValue ? AppCompatResources.getDrawable(rootLayout.getContext(), 2131230900) : AppCompatResources.getDrawable(rootLayout.getContext(), 2131230901);
        }
        final int id;
        final String logoUrl;
        final String labelText;
        // Mask 0x6 means item or full rebind. With no item or no team detail, id is 0 and the
        // label and logo are null, and these values are still written to the views; outside the
        // mask the same defaults are assigned but never written.
        if ((dirtyFlags & 0x6L) != 0) {

            TeamDetailResponse.TeamDetail teamDetailResponse = model != null ? model.getTeamDetail() : null;
            if (teamDetailResponse != null) {
                labelText = teamDetailResponse.getFullTeamName();
                id = teamDetailResponse.getTeamId();
                logoUrl = teamDetailResponse.getTeamLogoUrl();
            } else {
                labelText = null;
                id = 0;
                logoUrl = null;
            }
        } else {
            id = 0;
            labelText = null;
            logoUrl = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The favourite icon is bound by the kind "team" and the team id, which is 0 when no
            // detail is present.
            FavoriteBindingAdapters.bindFavoriteVisibility(this.leftImage, "team", id);
            ImageBindingAdaptersKt.loadUrl(this.rightImage, logoUrl);
            TextViewBindingAdapter.setText(this.labelText, labelText);
        }
        if ((dirtyFlags & 0x5) != 0) {
            // Mask 0x5 means flag or full rebind, so an item-only change keeps the current
            // background.
            ViewBindingAdapter.setBackground(this.rootLayout, awayBackground);
        }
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
            // Overwrites pending bits; 0x4 alone is enough, since both masks 0x5 and 0x6 include
            // it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 35 and 91 match the ids passed to notifyPropertyChanged by setFlag and setItem; any
        // other id returns false.
        if (35 == variableId) {
            setFlag((Boolean) variable);
        } else if (91 == variableId) {
            setItem((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlag(@Nullable Boolean showAway) {
        this.flag = showAway;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ItemViewModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

}
