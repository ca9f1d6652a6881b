/*
 * Binds a comment row to a CommentEntry item, which supplies a LiveData of the comment, a server
 * time, a block list and menu items. The item bit 0x2 and the data bit 0x1 drive one pass of
 * executeBindings. That pass subscribes to the item's LiveData in local field slot 0, derives the
 * own-comment, deleted and blocked states, and uses them to set the visibility of the texts, like
 * checkbox, badge, spinner and the two containers. A LiveData emission reaches onChangeItemData
 * and sets 0x1. A tap on the checkbox goes through mCallback1 to _internalCallbackOnClick and then
 * to the item's bindNice.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.binding.ImageBindingAdaptersKt;
import app.binding.ListSpinnerBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.nba.model.ItemStatus;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;
import app.model.CommentResponse;

public class CommunityItemBinding3 extends CommunityItemBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // overlay and summary_container have no expressions, so they are found by id and placed in
        // slots 12 and 13. Slots 0 to 11 come from binding tags.
        sViewsWithIds.put(R.id.overlay, 12);
        sViewsWithIds.put(R.id.summary_container, 13);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final TextView mboundView11;
    @Nullable
    private final View.OnClickListener mCallback1;

    public CommunityItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CommunityItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observed comment LiveData. onFieldChange
        // receives its events as local field 0.
        super(bindingComponent, root, 1
            , (ListSpinner) bindings[6]
            , (View) bindings[12]
            , (FrameLayout) bindings[13]
            , (ShapeableImageView) bindings[2]
            , (BounceCheckbox) bindings[9]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        this.spinner.setTag(null);
        this.avatar.setTag(null);
        this.checkbox.setTag(null);
        this.badge.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.countText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Source id 1 is the value that _internalCallbackOnClick receives. The listener is created
        // once and attached to the checkbox on every pass that updates the views.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It matches both masks, 0x7 and 0x6, so the spinner
                // menu is rebuilt as well.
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
        if (91 == variableId) {
            setItem((ThreadDetailItemViewModel.CommentEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ThreadDetailItemViewModel.CommentEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit is in both masks, 0x7 and 0x6, so a new item refreshes all views and
            // rebuilds the spinner menu.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemData((MutableLiveData<CommentResponse.Comment>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemData(MutableLiveData<CommentResponse.Comment> ItemData, int fieldId) {
        // Field id 0 is a change of the whole LiveData value. Returning true makes the base class
        // schedule a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the current item and comment at tap time, not the values from the last rebind.
        // With no item or no LiveData the tap does nothing, but a LiveData holding null still
        // reaches bindNice, with a null comment.
        ThreadDetailItemViewModel.CommentEntry item = mItem;
        if (item != null) {
            LiveData itemData = item.getData();
            if (itemData != null) {
                item.bindNice((CommentResponse.Comment) itemData.getValue(), checkbox, actionText);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThreadDetailItemViewModel.CommentEntry item = mItem;
        // If any of data, item or full rebind is set, the whole comment state is recomputed.
        long itemDirtyFlags = dirtyFlags & 0x7L;
        boolean likeEnabled = false;
        Calendar itemServerTime;
        CommentResponse.Comment itemDataValue;
        boolean isDeleted;
        boolean notDeleted;
        int badgeVisibility;
        String itemDataValueBody;
        String itemDataValueCreatedUserName;
        boolean itemDataValueNiceFlagged;
        String itemDataValueCreatedDatetime;
        int deletedVisibility;
        ArrayList<ListSpinner.SpinnerItem> itemMenuItems;
        String niceNumText;
        int contentVisibility;
        if (itemDirtyFlags != 0) {
            LiveData itemData;
            if (item != null) {
                itemServerTime = item.getServerTime();
                itemData = item.getData();
            } else {
                itemData = null;
                itemServerTime = null;
            }
            // Moves the slot 0 subscription to the current item's LiveData and drops the previous
            // one, so emissions from an earlier item's LiveData no longer trigger rebinds.
            updateLiveDataRegistration(0, itemData);
            if (itemData != null) {
                itemDataValue = (CommentResponse.Comment) itemData.getValue();
            } else {
                itemDataValue = null;
            }
            int itemDataValueNiceNum;
            boolean isOwnComment;
            int itemDataValueDispStatus;
            if (itemDataValue != null) {
                itemDataValueNiceNum = itemDataValue.getNiceNum();
                itemDataValueBody = itemDataValue.getBody();
                isOwnComment = itemDataValue.isOwnComment();
                itemDataValueCreatedUserName = itemDataValue.getCreatedUserName();
                itemDataValueNiceFlagged = itemDataValue.isNiceFlagged();
                itemDataValueDispStatus = itemDataValue.getDispStatus();
                itemDataValueCreatedDatetime = itemDataValue.getCreatedDatetime();
            } else {
                // With no comment value, the row is treated as a comment that is not the user's
                // own, not flagged, with zero likes and status 0, so niceNumText becomes "0".
                itemDataValueNiceNum = 0;
                isOwnComment = false;
                itemDataValueNiceFlagged = false;
                itemDataValueDispStatus = 0;
                itemDataValueBody = null;
                itemDataValueCreatedUserName = null;
                itemDataValueCreatedDatetime = null;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= isOwnComment ? 0x100L : 0x80L;
            }
            niceNumText = Integer.toString(itemDataValueNiceNum);
            badgeVisibility = isOwnComment ? View.VISIBLE : View.INVISIBLE;
            boolean isOwnCommentUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(isOwnComment));
            // When fromApiKey returns null, the comment is treated as not deleted.
            ItemStatus itemStatus = ItemStatus.fromApiKey(itemDataValueDispStatus);
            // the own comment cannot be liked
            likeEnabled = !isOwnCommentUnboxed;
            if (itemStatus != null) {
                isDeleted = itemStatus.isDeleted();
            } else {
                isDeleted = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // These branch bits are local to this pass and feed the block check below. A
                // comment that is not deleted gets 0x8; a deleted one gets 0x5010, which lacks
                // 0x8.
                dirtyFlags |= isDeleted ? 0x5010L : 0x2808L;
            }
            notDeleted = !isDeleted;
            deletedVisibility = isDeleted ? View.VISIBLE : View.GONE;
            contentVisibility = isDeleted ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x7L) != 0) {
                // Likewise, 0x400 is added only for a comment that is not deleted, so mask 0x408
                // below matches exactly when the comment is not deleted.
                dirtyFlags |= notDeleted ? 0x400L : 0x200L;
            }
            // The menu is rebuilt only when the item or full-rebind bit is set. A LiveData
            // emission alone (0x1) leaves the spinner's menu as it was.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                itemMenuItems = item.buildMenuItems();
            } else {
                itemMenuItems = null;
            }
        } else {
            // With none of the three bits set, these defaults are never applied, because every
            // view update below is gated on those bits.
            itemDataValueNiceFlagged = false;
            badgeVisibility = 0;
            isDeleted = false;
            notDeleted = false;
            deletedVisibility = 0;
            contentVisibility = 0;
            niceNumText = null;
            itemDataValueCreatedUserName = null;
            itemDataValue = null;
            itemDataValueBody = null;
            itemServerTime = null;
            itemDataValueCreatedDatetime = null;
            itemMenuItems = null;
        }
        boolean isBlocked;
        boolean notBlocked;
        // The block list is consulted only for a comment that is not deleted. For a deleted
        // comment, both block flags stay false here.
        if ((dirtyFlags & 0x408L) != 0) {
            List itemBlockList = item != null ? item.getBlockList() : null;
            if (itemDataValue != null) {
                isBlocked = itemDataValue.isCreatedUserIn(itemBlockList);
            } else {
                isBlocked = false;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                notBlocked = !isBlocked;
            } else {
                notBlocked = false;
            }
        } else {
            isBlocked = false;
            notBlocked = false;
        }
        long visibilityDirtyFlags = dirtyFlags & 0x7L;
        int contentContainerVisibility;
        int blockedVisibility;
        // Resolves the row state. A deleted comment shows the content container and hides the
        // blocked notice. A comment that is not deleted but is blocked hides the container and
        // shows mboundView11. Otherwise the container is shown. For example, a deleted comment by
        // a blocked user still shows its container, because the block check was skipped and
        // isDeleted forces notBlocked.
        if (visibilityDirtyFlags != 0) {
            if (isDeleted) {
                notBlocked = true;
            }
            if (!notDeleted) {
                isBlocked = false;
            }
            if (visibilityDirtyFlags != 0) {
                dirtyFlags |= notBlocked ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isBlocked ? 0x10000L : 0x8000L;
            }
            contentContainerVisibility = notBlocked ? View.VISIBLE : View.GONE;
            blockedVisibility = isBlocked ? View.VISIBLE : View.GONE;
        } else {
            contentContainerVisibility = 0;
            blockedVisibility = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.spinner.setVisibility(contentVisibility);
            ImageBindingAdaptersKt.setUserIcon(this.avatar, itemDataValue);
            CompoundButtonBindingAdapter.setChecked(this.checkbox, itemDataValueNiceFlagged);
            this.checkbox.setVisibility(contentVisibility);
            // The third argument sets clickability from likeEnabled. On an own comment the
            // checkbox keeps its listener but is not clickable.
            ViewBindingAdapter.setOnClick(this.checkbox, mCallback1, likeEnabled);
            this.badge.setVisibility(badgeVisibility);
            this.mboundView1.setVisibility(contentContainerVisibility);
            this.mboundView11.setVisibility(blockedVisibility);
            TextViewBindingAdapter.setText(this.titleText, itemDataValueBody);
            this.titleText.setVisibility(contentVisibility);
            // The relative time is computed against the item's server time, which is null when
            // there is no item.
            TextViewBindingKt.setTimeAgo(this.subtitleText, itemDataValueCreatedDatetime, itemServerTime);
            TextViewBindingAdapter.setText(this.detailText, itemDataValueCreatedUserName);
            this.countText.setVisibility(deletedVisibility);
            TextViewBindingAdapter.setText(this.actionText, niceNumText);
            this.actionText.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When only the data bit was set, this line is skipped, so the null itemMenuItems from
            // the branch above is never applied in that case.
            ListSpinnerBindingAdaptersKt.setMenuItems(this.spinner, itemMenuItems);
        }
    }
    // bit 0x1: item data, 0x2: item, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
