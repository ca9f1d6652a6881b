/*
 * Binds a news card from a NewsDetailResponse.NewsDetail and a Calendar, filling two text views, a
 * thumbnail, the date text and an arrow icon. Each setter stores its value, ORs a bit into
 * dirtyFlags (0x1 item, 0x2 date; invalidateAll uses 0x4) and requests a rebind. executeBindings
 * then snapshots and clears the bits under the lock and updates only the views whose inputs
 * changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.model.NewsDetailResponse;

public class DateCardBinding2 extends CardItemBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;

    public DateCardBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Copying and zeroing under the lock means bits that a setter adds during the pass wait
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final NewsDetailResponse.NewsDetail cardItem = this.cardItem;
        final Calendar date = this.date;
        String title = null;
        String commentCount = null;
        String thumbnailUrl = null;
        String startDatetime = null;
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if ((dirtyFlags & 0x5L) != 0x0L) {
                int commentNum = 0;
                if (cardItem != null) {
                    title = cardItem.getTitle();
                    commentNum = cardItem.getCommentNum();
                    thumbnailUrl = cardItem.getThumbnail();
                }
                // A null card item leaves commentNum at 0, so the count string is "0", not null.
                commentCount = Integer.toString(commentNum);
            }
            if (cardItem != null) {
                startDatetime = cardItem.getStartDatetime();
            }
        }
        // Example: after only setDate, dirtyFlags is 0x2, which misses 0x5, so these three views
        // keep their values and only the date views below refresh.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, commentCount);
            ImageBindingAdaptersKt.loadUrl(this.thumbnail, thumbnailUrl);
            TextViewBindingAdapter.setText(this.countText, title);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // Both adapters get the item's start time and the date, so they rerun when either
            // changes or on a full refresh.
            TextViewBindingKt.setTimeAgo(this.dateText, startDatetime, date);
            ViewBindingsKt.bindPublishAt(this.arrowIcon, startDatetime, date);
        }
    }

    @Override
    public void setDate(@Nullable final Calendar date) {
        this.date = date;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCardItem(@Nullable final NewsDetailResponse.NewsDetail cardItem) {
        this.cardItem = cardItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops pending 0x1 and 0x2, which is harmless because 0x4
            // lies inside both masks tested in executeBindings.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldCount is 0, so there are no observed fields and this never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts ids 60 and 12 only; a value of the wrong type fails the cast.
        if (60 == variableId) {
            this.setCardItem((NewsDetailResponse.NewsDetail) variable);
        } else {
            if (12 != variableId) {
                return false;
            }
            this.setDate((Calendar) variable);
        }
        return true;
    }

    private DateCardBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] array) {
        // mapBindings fills eight slots: 6 and 7 through the ids in viewIdMap, 0 to 5 through
        // binding tags, and only those tags are cleared below.
        super(bindingComponent, root, 0, (ImageView) array[7], (TextView) array[5], (TextView) array[4], (ImageView) array[1], (CardView) array[6], (ConstraintLayout) array[0], (TextView) array[2], (ImageView) array[3]);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.thumbnail.setTag(null);
        this.contentLayout.setTag(null);
        this.countText.setTag(null);
        this.arrowIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(2131362174, 6);
        DateCardBinding2.viewIdMap.put(2131362120, 7);
    }
}
