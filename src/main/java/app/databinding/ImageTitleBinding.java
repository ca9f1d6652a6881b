/*
 * Shows a player's headshot and localized initial name, taken from a profile card, in an icon and
 * a label. The layout has two variables, card and state. Only setCard marks a dirty bit and
 * requests a rebind; setState merely stores its value. executeBindings reads the card's two
 * strings whenever the card or a full invalidation is pending, and hands them to the image loader
 * and the text adapter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import app.binding.ImageBindingAdaptersKt;
import app.favorites.FavoritePlayerViewModel;
import app.model.PlayerProfileResponse;

public class ImageTitleBinding extends MenuCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    /**
     * Bit 0x2 is the card and 0x4 a full invalidation; 0x1 is never set by this class.
     */
    private long mDirtyFlags = -1L;

    public ImageTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the container at 0, the icon at 1 and the label at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // ID 91 selects state and 13 selects card; unmatched IDs return false.
            if (91 == variableId) {
                setState((FavoritePlayerViewModel) variable);
            }
            else if (13 == variableId) {
                setCard((PlayerProfileResponse.PlayerProfile) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCard(@Nullable PlayerProfileResponse.PlayerProfile Card) {
        this.card = Card;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable FavoritePlayerViewModel State) {
            // No flag is set and no rebind is requested, so changing state alone leaves the views
            // as they are until something else triggers executeBindings.
            this.state = State;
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
            mDirtyFlags = 0;
        }
        PlayerProfileResponse.PlayerProfile card = this.card;
        java.lang.String cardLocalizedInitialName = null;
        java.lang.String cardHeadShotUrl = null;

        // 0x6 covers setCard (0x2) and invalidateAll (0x4). A null card pushes a null URL and null
        // text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (card != null) {
                    // read card.localizedInitialName
                    cardLocalizedInitialName = card.getLocalizedInitialName();
                    // read card.headShotUrl
                    cardHeadShotUrl = card.getHeadShotUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.widget.ImageView viewImageView = this.iconImage;
            // One drawable resource serves as both placeholder arguments of
            // loadUrlWithPlaceholders.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(viewImageView, cardHeadShotUrl, AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231379), AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231379));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, cardLocalizedInitialName);
        }
    }
}
