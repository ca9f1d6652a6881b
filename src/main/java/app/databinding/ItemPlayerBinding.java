/*
 * Binds a player list row: a PlayerProfile item fills the headshot, jersey-number-and-position
 * text, localized name and favorite marker, a Boolean selected picks the row background, and a
 * String label is loaded as an image URL into the arrow view. The three setters mark dirty bits
 * 0x1 (selected), 0x2 (label) and 0x4 (item); invalidateAll marks 0x8. executeBindings takes and
 * clears the flags under the lock and applies each group only when its own bit or 0x8 is set.
 * Nothing is observed, so onFieldChange always returns false.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.favorite.FavoriteBindingAdapters;
import app.model.PlayerProfileResponse;

public class ItemPlayerBinding extends ItemSelectableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout root;

    private long mDirtyFlags = -1L;

    public ItemPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots with no id map, so every view is found through its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[5]);
        // Each tag used to find a view is cleared once the view is held in a field.
        this.thumbnail.setTag(null);
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        this.badge.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.arrow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of every mask tested in executeBindings, so it alone rebinds all
            // views.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts ids 35 (selected), 81 (label) and 62 (item); any other id returns false.
        if (35 == variableId) {
            setSelected((Boolean) variable);
         } else if (81 == variableId) {
            setLabel((String) variable);
         } else if (62 == variableId) {
            setItem((PlayerProfileResponse.PlayerProfile) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable PlayerProfileResponse.PlayerProfile Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        String label = this.label;
        PlayerProfileResponse.PlayerProfile item = this.item;

        String itemJerseyNumber = null;
        int itemPlayerId = 0;
        String itemLocalizedFullName = null;
        java.lang.String itemHeadShotUrl2 = null;
        String itemPosition = null;
        android.graphics.drawable.Drawable booleanSelectedDrawableRootContextAppCompatResourcesGetDrawableRootContext2131230901RootContextAppCompatResourcesGetDrawableRootContext2131230900 = null;
        boolean booleanSelected = false;

        // Mask 0x9 covers a selected change or a full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            if (selected != null) {
                // A null selected stays false and so picks the not-selected drawable.
                booleanSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (booleanSelected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // True loads drawable 2131230900 and false or null loads 2131230901, both resolved
            // against the root view's context.
            booleanSelectedDrawableRootContextAppCompatResourcesGetDrawableRootContext2131230901RootContextAppCompatResourcesGetDrawableRootContext2131230900 = booleanSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), 2131230900) : androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), 2131230901);
        }
        // Mask 0xc covers an item change or a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null item every string stays null and the player id stays 0, and those
            // defaults are still passed to the adapters below.
            if (item != null) {
                itemJerseyNumber = item.getJerseyNumber();
                itemPlayerId = item.getPlayerId();
                itemLocalizedFullName = item.getLocalizedFullName();
                itemHeadShotUrl2 = item.getHeadShotUrl();
                itemPosition = item.getPosition();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Passes the literal kind "player" and the player id to the favorite adapter for the
            // thumbnail view.
            FavoriteBindingAdapters.bindFavoriteVisibility(this.thumbnail, "player", itemPlayerId);
            // Loads the headshot URL into the badge view, passing the same drawable resource for
            // both drawable arguments and true as the last one.
            ImageBindingAdaptersKt.loadCircleUrl(this.badge, itemHeadShotUrl2, AppCompatResources.getDrawable(badge.getContext(), 2131231632), AppCompatResources.getDrawable(badge.getContext(), 2131231632), true);
            TextViewBindingKt.setJerseyNumberAndPosition(this.titleText, itemJerseyNumber, itemPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemLocalizedFullName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The background drawable chosen above is applied only under mask 0x9.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, booleanSelectedDrawableRootContextAppCompatResourcesGetDrawableRootContext2131230901RootContextAppCompatResourcesGetDrawableRootContext2131230900);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa covers a label change or a full invalidation; the label string is handed to
            // loadUrl as the arrow image.
            ImageBindingAdaptersKt.loadUrl(this.arrow, label);
        }
    }
}
