/*
 * Binds a news detail model and a Calendar onto a CardView item with count, image, title and
 * relative-time views. The model and date setters each set a bit and request a rebind, and
 * executeBindings applies only the blocks whose bits are pending. setSelected stores its value
 * without setting any bit, and no view reads it. Three views with no bindings are found by id
 * through viewsWithIds rather than by binding tags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NewsItemBinding3 extends CardItemBinding8 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Maps view resource ids to slot indexes 5, 6 and 7 for views that have ids but no binding
        // expressions.
        viewsWithIds.put(2131362657, 5);
        viewsWithIds.put(2131362144, 6);
        viewsWithIds.put(2131362141, 7);
    }

    /**
     * Bits: 0x1 cardModel, 0x4 date, 0x8 full rebind. The 0x8 bit is in both masks used, 0x9 and
     * 0xd.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final CardView rootCard;

    public NewsItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, with slot 0 being the root CardView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cardModelCommentNumString = null;
        app.model.NewsDetailResponse.NewsDetail cardModel = this.cardModel;
        java.util.Calendar date = this.date;
        java.lang.String cardModelStartDatetime = null;
        java.lang.String cardModelTitle = null;
        java.lang.String cardModelThumbnail = null;
        java.lang.String transitionName = null;
        int cardModelCommentNum = 0;
        int cardModelNewsGetNewsId = 0;

        // 0xd means model, date or full rebind; startDatetime is read here because the relative
        // time below needs both it and the date.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {

                if (cardModel != null) {
                    // read cardModel.title
                    cardModelTitle = cardModel.getTitle();
                    // read cardModel.newsId
                    cardModelNewsGetNewsId = cardModel.getNewsId();
                    // read cardModel.commentNum
                    cardModelCommentNum = cardModel.getCommentNum();
                    // read cardModel.thumbnail
                    cardModelThumbnail = cardModel.getThumbnail();
                }
                // read format("newsId/%d", cardModel.newsId)
                transitionName = java.lang.String.format("newsId/%d", java.lang.Integer.valueOf(cardModelNewsGetNewsId));
                // Example: newsId 57 and commentNum 3 give "newsId/57" and "3"; a null model gives
                // "newsId/0" and "0".
                cardModelCommentNumString = java.lang.Integer.toString(cardModelCommentNum);
            }
            if (cardModel != null) {
                // read cardModel.startDatetime
                cardModelStartDatetime = cardModel.getStartDatetime();
            }
        }
        // Only a model change or a full rebind reaches here, so a date-only change skips these
        // views. The comment count string goes to titleText and the title to subtitleText.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardModelCommentNumString);
            // The same drawable resource fills both drawable arguments.
            app.binding.ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.badgeIcon, cardModelThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(badgeIcon.getContext(), 2131231508), androidx.appcompat.content.res.AppCompatResources.getDrawable(badgeIcon.getContext(), 2131231508));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cardModelTitle);
            // View.setTransitionName exists only from API 21, so older devices skip it.
            if (getBuildSdkInt() >= 21) {
                this.badgeIcon.setTransitionName(transitionName);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            app.binding.TextViewBindingKt.setTimeAgo(this.footerText, cardModelStartDatetime, date);
        }
    }

    @Override
    public void setDate(@Nullable java.util.Calendar Date) {
        this.date = Date;
        // Bit 0x4 appears only in 0xd, so a new date re-runs just the footer's relative time.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        // Only stored: no bit is set, no rebind is requested and executeBindings never reads it,
        // so no view reflects the change.
        this.selected = Selected;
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
    public void setCardModel(@Nullable app.model.NewsDetailResponse.NewsDetail CardModel) {
        this.cardModel = CardModel;
        // Bit 0x1 is in both masks, so a new model refreshes every bound view.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches both masks, so assigning it alone schedules a full pass.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered; the superclass is given 0 local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 60, 42 and 12 map to the three setters; id 42 reaches setSelected, which does not
        // trigger a rebind.
        if (60 == variableId) {
            setCardModel((app.model.NewsDetailResponse.NewsDetail) variable);
        } else if (42 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (12 == variableId) {
            setDate((java.util.Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private NewsItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 6 and 7 are the id-only views from viewsWithIds; the other views passed here
        // have their tags cleared below.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.badgeIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }
}
