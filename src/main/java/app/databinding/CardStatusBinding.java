/*
 * Binds two variables into a card: a Boolean picks the root layout's background drawable, and a
 * PlayerBoxscore supplies a formatted date, a score, a team abbreviation and a logo URL for three
 * text views. Each setter marks its own dirty bit and schedules a rebind. executeBindings then
 * recomputes only the groups whose bits, or the full-rebind bit 0x4, are set. Bits 0x8 and 0x10
 * are set during a pass to record which drawable branch was taken.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.R;
import app.binding.DateTextKt;
import app.binding.TextViewBindingKt;
import app.model.PlayerBoxscore;

public class CardStatusBinding extends ToggleItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the barrier is found by id; the root and the three text views come from layout tags
        // at indices 0 to 3.
        viewIds.put(R.id.top_barrier, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public CardStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private CardStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full rebind sets bit 0x4 alone, which lies in both the 0x5 and 0x6 masks, so every
            // view is rewritten on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 35 takes a Boolean and id 13 a PlayerBoxscore; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (35 == variableId) {
            setEnabled((Boolean) variable);
        } else if (13 == variableId) {
            setOption((app.model.PlayerBoxscore) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setOption(@Nullable app.model.PlayerBoxscore Option) {
        this.option = Option;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
        java.lang.Boolean enabled = this.enabled;
        PlayerBoxscore option = this.option;
        java.lang.String formattedGameDate = null;
        java.lang.String teamLogoUrl = null;
        java.lang.String optionTeamAbbreviation = null;
        java.lang.String optionGameScore = null;
        Drawable cardBackground = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset or cleared enabled value
            // shows the off background.
            boolean enabledValue = safeUnbox(enabled);
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= enabledValue ? 0x10L : 0x8L;
            }
            cardBackground = AppCompatResources.getDrawable(this.rootLayout.getContext(), enabledValue ? R.drawable.card_status_on : R.drawable.card_status_off);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null option all four values stay null, and formatDate still runs on the null
            // date.
            if (option != null) {
                formattedGameDate = option.getGameDate();
                teamLogoUrl = option.getTeamLogoUrl();
                optionTeamAbbreviation = option.getTeamAbbreviation();
                optionGameScore = option.getGameScore();
            }
            formattedGameDate = DateTextKt.formatDate(formattedGameDate);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, formattedGameDate);
            TextViewBindingKt.setScoreText(this.subtitleView, optionGameScore);
            TextViewBindingAdapter.setText(this.actionView, optionTeamAbbreviation);
            // Sets the logo URL on the same view that holds the abbreviation, passing a dimension
            // value read from that view's resources.
            TextViewBindingKt.setLoadUrlStart(this.actionView, teamLogoUrl, this.actionView.getResources().getDimension(2131166133));
        }
        // After setEnabled alone the flags are 0x1. Since 0x1 & 0x6 is zero, the text views are
        // left as they are, while 0x1 & 0x5 is non-zero, so only the background is reset.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, cardBackground);
        }
    }

/* flag mapping
    flag 0 (0x1L): enabled
    flag 1 (0x2L): option
    flag 2 (0x4L): null
    flag 3 (0x8L): enabled ? card_status_on : card_status_off
    flag 4 (0x10L): enabled ? card_status_on : card_status_off
flag mapping end*/
}
