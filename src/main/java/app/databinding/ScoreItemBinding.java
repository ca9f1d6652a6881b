/*
 * Fills a rounded score card from a CardModel. setViewModel stores the model, sets dirty bit 0x1
 * and requests a rebind; executeBindings later reads the model's CardResponse.Card and writes its
 * fields into the text views. Caption and detail fall back to string resources when missing, value
 * and detail pass through DateTextKt.formatDate, and the hint row is hidden when the card has no
 * hint. invalidateAll uses bit 0x2, so either bit triggers the same full rebind.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.DateTextKt;
import app.card.CardModel;
import app.model.CardResponse;

public class ScoreItemBinding extends RoundedCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 15 come from these ids; slots 0 to 6 are not listed and are filled from the
        // layout's tagged views, which the constructor then untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.footerContainer, 7);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.footerText, 8);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.card_3rd_row, 9);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.card_3rd_value, 10);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.card_3rd_title, 11);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.card_3rd_hint, 12);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.badgeFrame, 13);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.badgeText, 14);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.card_2nd_row, 15);
    }

    public ScoreItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ScoreItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (jp.co.valvilio.nba.screen.view.RoundFrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on the seven views in slots 0 to 6, then setRootTag attaches this
        // binding to the root.
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.itemRow.setTag(null);
        this.subtitleText.setTag(null);
        this.cardFrame.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            // Only variable id 91 is accepted; any other id leaves the model untouched and returns
            // false.
            if (91 == variableId) {
                setViewModel((CardModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CardModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The OR keeps bits already set, so a pending full invalidate (0x2) is not lost when
            // the model changes before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made during binding sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardModel viewModel = this.viewModel;
        java.lang.String cardValue = null;
        java.lang.String cardDetail = null;
        java.lang.String cardHint = null;
        java.lang.String cardTitle = null;
        java.lang.String cardCaption = null;
        java.lang.String formattedValue = null;
        boolean hasDetail = false;
        boolean hasCaption = false;
        int hintRowVisibility = 0;

        // 0x3 means the model changed or everything was invalidated; a null model or a null card
        // leaves every card string null.
        if ((dirtyFlags & 0x3L) != 0) {
            CardResponse.Card card = null;
            if (viewModel != null) {
                // read viewModel.getCard()
                card = viewModel.getCard();
            }
            if (card != null) {
                cardValue = card.getValue();
                cardDetail = card.getDetail();
                cardHint = card.getHint();
                cardTitle = card.getTitle();
                cardCaption = card.getCaption();
            }
            // formatDate is called even when the card is missing, and then it receives null.
            formattedValue = DateTextKt.formatDate(cardValue);
            hasDetail = cardDetail != null;
            boolean hasHint = cardHint != null;
            hasCaption = cardCaption != null;
            // The bits 0x4 to 0x80 record which branch each check took; later code tests only
            // 0x80, to decide whether the detail needs formatting.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasDetail) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasHint ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasCaption ? 0x8L : 0x4L;
            }
            // GONE removes itemRow from the layout when there is no hint, while subtitleText still receives
            // the null hint.
            hintRowVisibility = hasHint ? View.VISIBLE : View.GONE;
        }
        java.lang.String captionText = null;
        // Example: a card with caption "Final" shows "Final"; a card with a null caption shows the
        // resource string instead.
        if ((dirtyFlags & 0x3L) != 0) {
            captionText = cardCaption;
            if (!hasCaption) {
                // no caption on the card: fall back to the default text
                captionText = this.titleText.getResources().getString(2131952356);
            }
        }
        java.lang.String detailText = null;
        // Bit 0x80 is set above only when the card has a detail, so the detail passed to
        // formatDate here is not null.
        if ((dirtyFlags & 0x80L) != 0) {
            detailText = DateTextKt.formatDate(cardDetail);
        }
        // A card whose detail is null shows the fallback resource string; when no 0x3 bit is set,
        // nothing is written below, so the null assigned here is unused.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasDetail) {
                // no detail on the card: fall back to the default text
                detailText = this.valueText.getResources().getString(2131952367);
            }
        }
        else {
            detailText = null;
        }
        // hintText receives the formatted value, subtitleText the raw hint and labelText the title.
        if ((dirtyFlags & 0x3L) != 0) {
            // All six views are written together whenever 0x3 is set; there is no finer update for
            // each field.
            TextViewBindingAdapter.setText(this.titleText, captionText);
            TextViewBindingAdapter.setText(this.valueText, detailText);
            TextViewBindingAdapter.setText(this.hintText, formattedValue);
            this.itemRow.setVisibility(hintRowVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, cardHint);
            TextViewBindingAdapter.setText(this.labelText, cardTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
