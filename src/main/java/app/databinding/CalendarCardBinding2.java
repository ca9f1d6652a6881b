/*
 * Fills a video card layout from a VideoResponse2.VideoData and a reference Calendar date. Setting
 * either value records a dirty bit and schedules a rebind: 0x1 for the card, 0x2 for the date, and
 * 0x4 for the full rebind requested by invalidateAll. executeBindings copies and clears those bits
 * under a lock, then writes only the views whose inputs changed. Card data feeds the comment
 * count, thumbnail, free marker, duration and title. The publish time, taken together with the
 * date, feeds two time-related views. Variable ids 60 and 12 route setVariable to the two setters.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.PlayableRolesMerger;
import app.model.VideoResponse2;
import app.nba.model.PlayableRole;

public class CalendarCardBinding2 extends DateCardBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id. contentLayout goes to
        // slot 8 and separator to slot 9 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.separator, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;

    public CalendarCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 10 slots, indexed 0 to 9, which
        // the private constructor casts to concrete view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CalendarCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable field of either input is watched. The
        // slot order must match the superclass constructor parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (CardView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Tags are cleared on each mapped view once its reference is held, so the tag markers used
        // during mapping are not left on the views.
        this.titleView.setTag(null);
        this.leftIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rightIcon.setTag(null);
        this.card.setTag(null);
        this.firstText.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass write every view, even while both variables are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed. 0x4 passes both the 0x5 and the 0x7 masks in
                // executeBindings, so it covers any pending card or date bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, from the constructor's invalidateAll until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 60 and 12 are handled. Any other id returns false so the caller knows this
        // layout does not use that variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (60 == variableId) {
            setCardInfo((VideoResponse2.VideoData) variable);
        }
        else if (12 == variableId) {
            setDate((Calendar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardInfo(@Nullable VideoResponse2.VideoData CardInfo) {
        this.cardInfo = CardInfo;
        synchronized(this) {
            // The OR keeps any pending date or full-rebind bit. For example, flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified of property 60 before a rebind is requested, so the view update
        // itself happens later in executeBindings.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable Calendar Date) {
        this.date = Date;
        synchronized(this) {
            // 0x2 alone passes the 0x7 mask but not 0x5, so a date change rewrites only the two
            // time views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields were registered with the local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step. A setter that runs during binding then
        // marks a bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cardInfoPublishAt = null;
        int cardInfoDuration = 0;
        boolean cardInfoIsAllPass = false;
        Calendar date = this.date;
        VideoResponse2.VideoData cardInfo = this.cardInfo;
        PlayableRole cardInfoPlayableRoles = null;
        int cardInfoCommentNum = 0;
        PlayableRolesMerger.MergedPlayableRole activePlanFeature = null;
        boolean activePlanFeatureFree = false;
        String cardInfoThumbnail = null;
        String stringValueOf = null;
        int freeIconVisibility = 0;
        String cardInfoTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means the card changed or a full rebind was asked for. A date-only change skips
            // reading card fields.
            if ((dirtyFlags & 0x5L) != 0) {
                // With a null card every card-derived value keeps its default: count 0, duration
                // 0, null title and thumbnail, and allPass false.
                if (cardInfo != null) {
                    // read cardInfo.duration
                    cardInfoDuration = cardInfo.getDuration();
                    // read cardInfo.thumbnail
                    cardInfoThumbnail = cardInfo.getThumbnail();
                    // read cardInfo.allPass
                    cardInfoIsAllPass = cardInfo.isAllPass();
                    // read cardInfo.title
                    cardInfoTitle = cardInfo.getTitle();
                    // read cardInfo.playableRoles
                    cardInfoPlayableRoles = cardInfo.getPlayableRoles();
                    // read cardInfo.commentNum
                    cardInfoCommentNum = cardInfo.getCommentNum();
                }


                    // read PlayableRolesMerger.mergePlayableRoles(cardInfo.playableRoles, cardInfo.allPass)
                    activePlanFeature = PlayableRolesMerger.mergePlayableRoles(cardInfoPlayableRoles, cardInfoIsAllPass);


                // With a null card the count is 0, so titleView shows "0".
                stringValueOf = Integer.toString(cardInfoCommentNum);


                    // read PlayableRolesMerger.mergePlayableRoles(cardInfo.playableRoles, cardInfo.allPass).free
                    activePlanFeatureFree = activePlanFeature != null ? activePlanFeature.isFree() : false;
                if((dirtyFlags & 0x5L) != 0) {
                    // With a null card, mergePlayableRoles still runs with null roles and false.
                    // The free flag is false only if that call returns null or a role that is not
                    // free.
                    if(activePlanFeatureFree) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read activePlanFeature.free ? View.VISIBLE : View.GONE
                    freeIconVisibility = activePlanFeatureFree ? View.VISIBLE : View.GONE;
            }
            // The publish time is read under the wider 0x7 mask because the two time views need it
            // even when only the date changed.
            if (cardInfo != null) {
                // read cardInfo.publishAt
                cardInfoPublishAt = cardInfo.getPublishAt();
            }
        }
        // Example: calling only setDate leaves dirty flags 0x2. This block is skipped, so the
        // thumbnail is not reloaded and the title is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, stringValueOf);
            // The same ic_video drawable is passed for both drawable arguments, looked up from the
            // image view's own context.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.mboundView1, cardInfoThumbnail, AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_video), AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_video));
            this.mboundView2.setVisibility(freeIconVisibility);
            // rightIcon receives the card duration through setDuration, and firstText receives the
            // title.
            TextViewBindingKt.setDuration(this.rightIcon, cardInfoDuration);
            TextViewBindingAdapter.setText(this.firstText, cardInfoTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both time views get the pair of publish time and date, so they are refreshed after a
            // change to either input.
            ViewBindingsKt.bindPublishAt(this.leftIcon, cardInfoPublishAt, date);
            TextViewBindingKt.setTimeAgo(this.card, cardInfoPublishAt, date);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
