/*
 * Binds a video data item and a Calendar onto a CardView with count, duration, tag, thumbnail,
 * title and publish-time views. setItem and setDate each set a bit and request a rebind. When the
 * item bit or a full rebind is pending, executeBindings reads every item field at once, derives
 * strings and visibilities from them, and pushes them to the views. The publish badge and relative
 * time depend on both item and date, so only they refresh on a date-only change. Four views with
 * no bindings are found by id through viewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.nba.model.PlayableRole;

public class VideoItemBinding2 extends DatePickerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 11 to 14 are id-only views passed straight to the superclass.
        viewsWithIds.put(2131361938, 11);
        viewsWithIds.put(2131363000, 12);
        viewsWithIds.put(2131362144, 13);
        viewsWithIds.put(2131362141, 14);
    }

    /**
     * Bits: 0x1 item, 0x2 date, 0x4 full rebind. Masks 0x5 (item) and 0x7 (item or date) both
     * contain 0x4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final ImageView thumbnail2;

    public VideoItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots; slot 0 is the root CardView and slot 4 is thumbnail2, which this class
        // keeps itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // mItem and mDate are copied to locals once, so this pass binds one consistent pair even
        // if a setter runs meanwhile.
        app.model.VideoResponse2.VideoData item = mItem;
        java.lang.String transitionName = null;
        java.lang.String itemGetPublishAt = null;
        java.util.List<app.model.TagItem> itemTagList = null;
        java.lang.String itemTitle = null;
        java.lang.String itemGetCommentNumJavaLangIntegerToStringItemGetCommentNum = null;
        java.lang.String subtitleText = null;
        int itemVideoId = 0;
        java.lang.String itemThumbnail = null;
        int tagLayoutVisibility = 0;
        int itemDuration = 0;
        int thumbnail2Visibility = 0;

        java.util.Calendar date = mDate;

        if ((dirtyFlags & 0x7L) != 0) {
            // read item
            if ((dirtyFlags & 0x5L) != 0) {
                // These defaults stand when item is null: not all-pass, count 0, japaneseFlag 0
                // and no roles.
                boolean itemIsAllPass = false;
                int itemCommentNum = 0;
                int itemJapaneseFlag = 0;
                PlayableRole itemPlayableRoles = null;

                if (item != null) {
                    // read item.isAllPass
                    itemIsAllPass = item.isAllPass();
                    // read item.tagList
                    itemTagList = item.getTagList();
                    // read item.videoId
                    itemVideoId = item.getVideoId();
                    // read item.commentNum
                    itemCommentNum = item.getCommentNum();
                    // read item.japaneseFlag
                    itemJapaneseFlag = item.getJapaneseFlag();
                    // read item.duration
                    itemDuration = item.getDuration();
                    // read item.thumbnail
                    itemThumbnail = item.getThumbnail();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.playableRoles
                    itemPlayableRoles = item.getPlayableRoles();
                }
                // The transition name is a string resource formatted with the video id, which is 0
                // for a null item.
                transitionName = this.clearIcon.getResources().getString(2131953066, java.lang.Integer.valueOf(itemVideoId));
                // read item.commentNum
                itemGetCommentNumJavaLangIntegerToStringItemGetCommentNum = java.lang.Integer.toString(itemCommentNum);
                // read (item.japaneseFlag == 1)
                boolean itemJapaneseFlagIsOne = itemJapaneseFlag == 1;
                // Roles and the all-pass flag are merged into one role whose isFree decides
                // thumbnail2's visibility.
                app.favorite.PlayableRolesMerger.MergedPlayableRole mergedRoles = app.favorite.PlayableRolesMerger.mergePlayableRoles(itemPlayableRoles, itemIsAllPass);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (itemJapaneseFlagIsOne) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // read item.tagList != null ? item.tagList.size() : 0
                int itemTagListSize = itemTagList != null ? itemTagList.size() : 0;
                // A japaneseFlag of exactly 1 picks one string resource; any other value,
                // including 0 for a null item, picks the other.
                subtitleText = ((itemJapaneseFlagIsOne) ? (this.subtitle.getResources().getString(2131952376)) : (this.subtitle.getResources().getString(2131952162)));
                // Example: a tag list of 3 gives size 3 and VISIBLE; a null or empty list gives 0
                // and GONE.
                boolean itemHasTags = itemTagListSize > 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    if (itemHasTags) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A null merged role counts as not free, which leaves thumbnail2 GONE.
                boolean mergedRolesIsFree = mergedRoles != null ? mergedRoles.isFree() : false;
                if ((dirtyFlags & 0x5L) != 0) {
                    if (mergedRolesIsFree) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                tagLayoutVisibility = ((itemHasTags) ? (View.VISIBLE) : (View.GONE));
                thumbnail2Visibility = ((mergedRolesIsFree) ? (View.VISIBLE) : (View.GONE));
            }
            // publishAt is read under the outer 0x7 mask because the date-dependent views need it
            // even when only the date changed.
            if (item != null) {
                // read item.publishAt
                itemGetPublishAt = item.getPublishAt();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The comment count string goes to the title view; item.title goes to the summary view
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemGetCommentNumJavaLangIntegerToStringItemGetCommentNum);
            app.favorite.FavoriteBindingAdapters.bindFavoriteChecked(this.checkbox, "video", itemVideoId);
            app.binding.TextViewBindingKt.setDuration(this.label, itemDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            this.thumbnail2.setVisibility(thumbnail2Visibility);
            this.tagLayout.setVisibility(tagLayoutVisibility);
            // The tags are passed with a layout resource id; the list is null when the item is
            // null.
            app.binding.FlowLayoutBindingKtKt.setTags(this.tagLayout, itemTagList, 2131558869);
            // The same drawable resource fills both drawable arguments.
            app.binding.ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.clearIcon, itemThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(clearIcon.getContext(), 2131231673), androidx.appcompat.content.res.AppCompatResources.getDrawable(clearIcon.getContext(), 2131231673));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, itemTitle);
            // View.setTransitionName exists only from API 21, so older devices skip it.
            if (getBuildSdkInt() >= 21) {
                this.clearIcon.setTransitionName(transitionName);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views use item.publishAt with the date; a date-only change (bit 0x2) reaches
            // only this block.
            app.binding.ViewBindingsKt.bindPublishAt(this.badge, itemGetPublishAt, date);
            app.binding.TextViewBindingKt.setTimeAgo(this.caption, itemGetPublishAt, date);
        }
    }

    @Override
    public void setDate(@Nullable java.util.Calendar Date) {
        this.mDate = Date;
        // Bit 0x2 is only in mask 0x7, so just the badge and caption refresh.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable app.model.VideoResponse2.VideoData Item) {
        this.mItem = Item;
        // Bit 0x1 is in both masks, so every bound view refreshes.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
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
            // 0x4 is inside both masks, so assigning it alone forces a full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered; the superclass is given 0 local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match the values the setters pass to notifyPropertyChanged; any other id returns
        // false.
        if (60 == variableId) {
            setItem((app.model.VideoResponse2.VideoData) variable);
        } else if (12 == variableId) {
            setDate((java.util.Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private VideoItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. Slots 11 to 14 are the id-only views, and the other views
        // passed here have their tags cleared below.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (jp.co.valvilio.nba.screen.view.BounceCheckbox) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (com.nex3z.flowlayout.FlowLayout) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.title.setTag(null);
        this.checkbox.setTag(null);
        this.label.setTag(null);
        this.badge.setTag(null);
        this.subtitle.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.thumbnail2 = (android.widget.ImageView) bindings[4];
        this.thumbnail2.setTag(null);
        this.caption.setTag(null);
        this.tagLayout.setTag(null);
        this.clearIcon.setTag(null);
        this.summary.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }
}
