/*
 * Binds a community thread entry to a card: title, author name and avatar, comment count, relative
 * update time, a deleted notice and a favorite checkbox. The item supplies a LiveData holding the
 * thread, plus a shared view model that gives a selected date and a parent list of items. The
 * LiveData is registered as observed field 0, so value changes set bit 0x1 and trigger a rebind
 * without a new item. executeBindings makes two main choices: whether isCreatedUserIn holds for
 * the parent list, and whether the thread is deleted. It records each choice as extra bits in its
 * local dirtyFlags, and later steps test those bits before reading thread fields.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Calendar;
import java.util.List;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.favorite.FavoriteBindingAdapters;
import jp.co.valvilio.nba.screen.menu.community.CommunityItem;
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel3;
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel2;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import app.model.ThreadResponse;
import app.nba.model.ItemStatus;

public class ThreadItemBinding extends CommunityItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131362621,9);
        sViewsWithIds.put(2131362446,10);
    }
    /**
     * Bit 0x1 is a thread LiveData change, 0x2 a new item, 0x4 a full invalidation. Bits above 0x4
     * only ever appear in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ThreadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: cardView at 0, the bound views at 1 to 8, and the two layouts found by ID at 9
        // and 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ThreadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot used for the thread LiveData.
        super(bindingComponent, root, 1
                , (BounceCheckbox) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[10]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (CardView) bindings[0]
                , (Space) bindings[7]
                , (ShapeableImageView) bindings[3]
                , (TextView) bindings[4]
        );
        this.favoriteCheckbox.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.cardView.setTag(null);
        this.spacer.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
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
            // Here 91 is the ID of item; other IDs return false.
            if (91 == variableId) {
                setItem((CommunityItem.ThreadItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CommunityItem.ThreadItem Item) {
        // The new item's LiveData is swapped into the observer slot only when executeBindings next
        // runs.
        this.item = Item;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the thread LiveData registered in executeBindings; any other slot is
                // ignored.
                return onChangeItemCommunityThread((MutableLiveData<ThreadResponse.Thread>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCommunityThread(MutableLiveData<ThreadResponse.Thread> ItemCommunityThread, int fieldId) {
        // Field ID 0 denotes a change to the whole value. Marking 0x1 and returning true makes the
        // framework schedule executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityItem.ThreadItem item = this.item;
        // 0x7 is any pending change; 0x1 alone means only the thread value changed.
        long itemDirtyFlags = dirtyFlags & 0x7L;
        String avatarUrl = null;
        ThreadResponse.Thread itemCommunityThreadValue;
        int itemCommunityThreadDispStatus;
        int itemCommunityThreadThreadId;
        boolean createdUserIn;
        boolean deletedByUser;
        int favoriteVisibility;
        Calendar currentDate;
        Drawable createdUserDrawable;
        int itemCommunityThreadCommentNum;
        int titleTextColor;
        String itemCommunityThreadUpdatedDatetime;

        if (itemDirtyFlags != 0) {
                CommunityViewModel2 itemSharedViewModel;
                LiveData<ThreadResponse.Thread> itemCommunityThread;
                if (item != null) {
                    // read item.sharedViewModel
                    itemSharedViewModel = item.getSharedViewModel();
                    // read item.communityThread
                    itemCommunityThread = item.getCommunityThread();
                } else {
                    itemCommunityThread = null;
                    itemSharedViewModel = null;
                }
                // Registering on every pass keeps slot 0 pointed at the current item's LiveData
                // and drops the previous one when the item changed. Passing null just clears the
                // slot.
                updateLiveDataRegistration(0, itemCommunityThread);

                CommunityViewModel3 itemParentViewModel;
                if (itemSharedViewModel != null) {
                    itemParentViewModel = itemSharedViewModel.getParentViewModel();
                    currentDate = itemSharedViewModel.getSelectedDate();
                } else {
                    currentDate = null;
                    itemParentViewModel = null;
                }
                if (itemCommunityThread != null) {
                    // getValue returns the current value, which is null if the LiveData has not
                    // been set yet.
                    itemCommunityThreadValue = itemCommunityThread.getValue();
                } else {
                    itemCommunityThreadValue = null;
                }
                // A null parent view model hands a null list to isCreatedUserIn.
                List itemParentViewModelItems = (itemParentViewModel) != null ? itemParentViewModel.getItems() : null;
                if (itemCommunityThreadValue != null) {
                    itemCommunityThreadCommentNum = itemCommunityThreadValue.getCommentNum();
                    itemCommunityThreadDispStatus = itemCommunityThreadValue.getDispStatus();
                    itemCommunityThreadThreadId = itemCommunityThreadValue.getThreadId();
                    itemCommunityThreadUpdatedDatetime = itemCommunityThreadValue.getUpdatedDatetime();
                } else {
                    itemCommunityThreadUpdatedDatetime = null;
                    // Without a thread value, status, ID and comment count fall back to 0, and
                    // isCreatedUserIn is skipped.
                    itemCommunityThreadDispStatus = 0;
                    itemCommunityThreadThreadId = 0;
                    itemCommunityThreadCommentNum = 0;
                }
                if (itemCommunityThreadValue != null) {
                    createdUserIn = itemCommunityThreadValue.isCreatedUserIn(itemParentViewModelItems);
                } else {
                    createdUserIn = false;
                }
                // flags mark which thread fields are read below
                if (itemDirtyFlags != 0) {
                    // Worked case: with createdUserIn false, 0xa0a08 adds 0x20000, 0x800 and
                    // 0x200, so the avatar URL, user name and title are read from the thread
                    // below. With it true, 0x141410 sets none of those three bits, so they stay
                    // null and are later replaced by resource strings.
                    dirtyFlags |= createdUserIn ? 0x141410L : 0xa0a08L;
                }
                // Compares the raw status number with the enum's ordinal, so dispStatus values
                // must follow ItemStatus declaration order.
                deletedByUser = itemCommunityThreadDispStatus == ItemStatus.DELETED_BY_USER.ordinal();
                if ((dirtyFlags & 0x7L) != 0) {
                    if (deletedByUser) {
                        // 0x10000 marks deletion by the user. 0x8000 marks every other status, and
                        // only that branch checks the inspection status below.
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // The title colour is one of two colour resources picked by createdUserIn. A fixed
                // avatar drawable is chosen only when createdUserIn is true.
                titleTextColor = getColorFromResource(this.titleText, createdUserIn ? 2131099885 : 2131100648);
                createdUserDrawable = createdUserIn ? AppCompatResources.getDrawable(this.avatarImage.getContext(), 2131231632) : null;
                long favoriteDirtyFlags = dirtyFlags & 0x6L;
                // 0x6 excludes 0x1, so a change to the thread value alone keeps the favorite
                // visibility from the last full pass. It is recomputed only for a new item or
                // invalidateAll.
                if (favoriteDirtyFlags != 0) {
                    boolean shouldShowFavorite;
                    if (item != null) {
                        // read item.shouldShowFavorite(favoriteCheckbox.isChecked())
                        shouldShowFavorite = item.shouldShowFavorite(this.favoriteCheckbox.isChecked());
                    } else {
                        shouldShowFavorite = false;
                    }
                    if (favoriteDirtyFlags != 0) {
                        dirtyFlags |= shouldShowFavorite ? 0x4000L : 0x2000L;
                    }
                    // GONE rather than INVISIBLE takes the checkbox out of the layout.
                    favoriteVisibility = shouldShowFavorite ? android.view.View.VISIBLE : android.view.View.GONE;
                } else {
                    // This value is not applied, because the 0x6 test before the view update fails
                    // as well.
                    favoriteVisibility = 0;
                }
        } else {
                // With no pending bits, every value is a default and no view is touched below.
                itemCommunityThreadUpdatedDatetime = null;
                currentDate = null;
                itemCommunityThreadValue = null;
                createdUserDrawable = null;
                favoriteVisibility = 0;
                itemCommunityThreadCommentNum = 0;
                deletedByUser = false;
                itemCommunityThreadDispStatus = 0;
                itemCommunityThreadThreadId = 0;
                createdUserIn = false;
                titleTextColor = 0;
        }
        // Worked case: status DELETED_BY_INSPECTION gives true here through the 0x8000 branch.
        // Status DELETED_BY_USER sets 0x10000, gives false here and is turned true further down,
        // so either kind of deletion hides the title.
        boolean threadDeleted = (dirtyFlags & 0x8000L) != 0 && itemCommunityThreadDispStatus == ItemStatus.DELETED_BY_INSPECTION.ordinal();
        // Each field is read only when its bit from the createdUserIn choice is set and a thread
        // value exists; otherwise it is null.
        String itemCommunityThreadCreatedUserImageUrl = (dirtyFlags & 0x20000L) != 0 && itemCommunityThreadValue != null ? itemCommunityThreadValue.getCreatedUserImageUrl() : null;
        String itemCommunityThreadTitle = (dirtyFlags & 0x200L) != 0 && itemCommunityThreadValue != null ? itemCommunityThreadValue.getTitle() : null;
        String itemCommunityThreadCreatedUserName = (dirtyFlags & 0x800L) != 0 && itemCommunityThreadValue != null ? itemCommunityThreadValue.getCreatedUserName() : null;
        long threadDirtyFlags = dirtyFlags & 0x7L;
        int deletedTextVisibility;
        int titleTextVisibility;
        if (threadDirtyFlags != 0) {
                if (createdUserIn) {
                    // When createdUserIn holds, the title and the name come from fixed string
                    // resources instead of the thread.
                    itemCommunityThreadTitle = this.titleText.getResources().getString(2131951924);
                }
                if (createdUserIn) {
                    itemCommunityThreadCreatedUserName = this.nameText.getResources().getString(2131951927);
                }
                if (deletedByUser) {
                    threadDeleted = true;
                }
                // When createdUserIn holds, avatarUrl stays null, so the URL loader receives null
                // after the fixed drawable has been set.
                if (!createdUserIn) {
                    avatarUrl = itemCommunityThreadCreatedUserImageUrl;
                }
                if (threadDirtyFlags != 0) {
                    dirtyFlags |= threadDeleted ? 0x140L : 0xa0L;
                }
                // Within this branch the two visibilities are always opposite: a deleted thread
                // shows subtitleText in place of titleText.
                deletedTextVisibility = threadDeleted ? android.view.View.VISIBLE : android.view.View.GONE;
                titleTextVisibility = threadDeleted ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
                avatarUrl = null;
                itemCommunityThreadTitle = null;
                itemCommunityThreadCreatedUserName = null;
                titleTextVisibility = 0;
                deletedTextVisibility = 0;
        }

        // Applied only for a new item or invalidateAll, matching where favoriteVisibility was
        // computed. The spacer takes the checkbox's visibility.
        if ((dirtyFlags & 0x6L) != 0) {
                this.favoriteCheckbox.setVisibility(favoriteVisibility);
                this.spacer.setVisibility(favoriteVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // With no thread value the ID is 0, so the checkbox is bound under type "thread"
                // with ID 0.
                FavoriteBindingAdapters.bindFavoriteChecked(this.favoriteCheckbox, "thread", itemCommunityThreadThreadId);
                TextViewBindingKt.setCount(this.countText, itemCommunityThreadCommentNum);
                // Passes the update time together with the shared view model's selected date;
                // either may be null when the thread or the shared view model is missing.
                TextViewBindingKt.setTimeAgo(this.dateText, itemCommunityThreadUpdatedDatetime, currentDate);
                this.subtitleText.setVisibility(deletedTextVisibility);
                TextViewBindingAdapter.setText(this.titleText, itemCommunityThreadTitle);
                this.titleText.setTextColor(titleTextColor);
                this.titleText.setVisibility(titleTextVisibility);
                // The fixed drawable, or null, is set first. The URL loader then runs with
                // avatarUrl and the same drawable resource as both placeholders.
                ImageViewBindingAdapter.setImageDrawable(this.avatarImage, createdUserDrawable);
                ShapeableImageView viewImageView = this.avatarImage;
                ImageBindingAdaptersKt.loadUrlWithPlaceholders(viewImageView, avatarUrl, AppCompatResources.getDrawable(viewImageView.getContext(), 2131231632), AppCompatResources.getDrawable(this.avatarImage.getContext(), 2131231632));
                TextViewBindingAdapter.setText(this.nameText, itemCommunityThreadCreatedUserName);
        }
    }
}
