/*
 * Fills one row from a BlockedUser with a title, an info line, an action button label and an icon.
 * setItem and invalidateAll set dirty bits and request a rebind. executeBindings derives every
 * value from the item and from its dead and nickname-changed states, then writes all views in one
 * block.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
import app.model.BlockedUser;

public class TeamScheduleItemBinding extends ActionItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // runtime: 0x1 item, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public TeamScheduleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    static {
        sIncludes = null;
        // No view is looked up by ID; mapBindings finds the five views by their tags.
        sViewsWithIds = null;
    }
    private TeamScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit, so the first pass fills the row even before an item
        // is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BlockedUser item = mItem;
        // Mask 0x3 covers the item bit and the invalidate-all bit, and every value in this pass
        // depends on it.
        long itemFlags = dirtyFlags & 0x3L;
        int infoVisibility = 0;
        boolean itemIsDead;
        boolean itemIsFrozen;
        String infoMessage;
        String actionLabel;
        if (itemFlags != 0L) {
            String itemName;
            if (item != null) {
                itemName = item.getBlockedNickname();
                itemIsDead = item.isDead();
                itemIsFrozen = item.isNicknameChanged();
            } else {
                itemIsDead = false;
                itemIsFrozen = false;
                itemName = null;
            }
            if (itemFlags != 0L) {
                // These bits steer the getters below. A living member gets 0x504, which holds 0x4
                // and 0x100, so the avatar URL and current nickname are read. A dead member gets
                // 0xA08, which holds neither, so both stay null.
                dirtyFlags |= itemIsDead ? 0xA08L : 0x504L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= itemIsFrozen ? 0x20L : 0x10L;
            }
            // The info line formats the blocked nickname into a string resource; a null item
            // passes null as that argument.
            infoMessage = subtitleText.getResources().getString(2131951733, itemName);
            // The action label switches between two string resources on the dead state.
            actionLabel = actionButton.getResources().getString(itemIsDead ? 2131951729 : 2131951724);
        } else {
            itemIsDead = false;
            itemIsFrozen = false;
            infoMessage = null;
            actionLabel = null;
        }
        String itemAvatarUrl = (dirtyFlags & 0x4L) != 0L && item != null ? item.getBlockedIconImageUrl() : null;
        String itemDisplayName = (dirtyFlags & 0x100L) != 0L && item != null ? item.getCurrentNickname() : null;
        long visibilityFlags = dirtyFlags & 0x3L;
        if (visibilityFlags != 0L) {
            // the info message is shown for frozen or dead members only
            boolean showInfo = itemIsFrozen || itemIsDead;
            // infoVisibility starts at 0, View.VISIBLE, and only becomes GONE when neither state
            // is set.
            if (visibilityFlags != 0L) {
                dirtyFlags |= showInfo ? 0x80L : 0x40L;
            }
            if (!showInfo) {
                infoVisibility = View.GONE;
            }
        }
        long textFlags = dirtyFlags & 0x3L;
        String imageUrl = null;
        String titleValue;
        if (textFlags != 0L) {
            // Example: a dead member gets a null image URL, so the icon is loaded with no URL, and
            // gets a fixed string resource as title instead of the nickname.
            if (!itemIsDead) {
                imageUrl = itemAvatarUrl;
            }
            titleValue = itemIsDead ? titleText.getResources().getString(2131951731) : itemDisplayName;
        } else {
            titleValue = null;
        }
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionLabel);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            TextViewBindingAdapter.setText(this.subtitleText, infoMessage);
            this.subtitleText.setVisibility(infoVisibility);
            ImageView icon = this.iconImage;
            // The same drawable resource is passed for both drawable arguments of
            // loadUrlWithOptions.
            ImageBindingAdaptersKt.loadUrlWithOptions(icon, imageUrl, AppCompatResources.getDrawable(icon.getContext(), 2131231378),
                    AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231378), Boolean.FALSE, Boolean.TRUE);
        }
    }

    @Override
    public void setItem(@Nullable BlockedUser Item) {
        // The item is stored before the bit is set, so the pass that follows reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 91 is the one setVariable routes to this setter.
        notifyPropertyChanged(91);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setItem((BlockedUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
