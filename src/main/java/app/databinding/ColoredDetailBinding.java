/*
 * Binds a FrameLayout root and three TextViews to five variables: a background drawable, two team
 * season stat objects, a title string and a player stat. Each setter stores its value, sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings then reads and clears the bits
 * under the lock and updates only the views whose inputs changed. Bit 0x20 forces every view to
 * refresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.TextViewBindingKt;
import app.nba.model.PlayerStat;
import app.model.TeamStatsResponse;

public class ColoredDetailBinding extends ColorTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ColoredDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 and the three text views. With no id map, all of them are
        // found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ColoredDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. It is part of every mask in executeBindings, so
                // all three groups of views are refreshed on the next pass.
                mDirtyFlags = 0x20L;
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
        // Variable ids other than these five return false, which tells the caller that this layout
        // does not declare that variable.
        if (3 == variableId) {
            setBackground((ColorDrawable) variable);
        }
        else if (2 == variableId) {
            setPrimaryStyle((TeamStatsResponse.TeamSeasonStats) variable);
        }
        else if (23 == variableId) {
            setSecondaryStyle((TeamStatsResponse.TeamSeasonStats) variable);
        }
        else if (61 == variableId) {
            setTitle((String) variable);
        }
        else if (75 == variableId) {
            setLabel((PlayerStat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrimaryStyle(@Nullable TeamStatsResponse.TeamSeasonStats PrimaryStyle) {
        this.mPrimaryStyle = PrimaryStyle;
        synchronized(this) {
            // Each setter ORs in its own bit, so several changes made before one rebind are
            // applied together. notifyPropertyChanged passes the same id that setVariable uses.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable ColorDrawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSecondaryStyle(@Nullable TeamStatsResponse.TeamSeasonStats SecondaryStyle) {
        this.mSecondaryStyle = SecondaryStyle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable PlayerStat Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(75);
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
            // The bits are copied and cleared under the lock. A setter that runs during this pass
            // sets its bit again, so its change is picked up by the next rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorDrawable background = mBackground;
        TeamStatsResponse.TeamSeasonStats primaryStyle = mPrimaryStyle;
        TeamStatsResponse.TeamSeasonStats secondaryStyle = mSecondaryStyle;
        String title = mTitle;
        PlayerStat label = mLabel;

        // 0x21 is background plus full rebind. A title change alone (0x8) leaves the background
        // untouched.
        if ((dirtyFlags & 0x21L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        // 0x36 covers primary style, secondary style, label and full rebind. Both stat texts
        // depend on all three, so a change to any one of them refreshes both texts.
        if ((dirtyFlags & 0x36L) != 0) {
            TextViewBindingKt.setStatsField(this.titleText, label, primaryStyle, secondaryStyle);
            // Uses the same adapter and label as the line above, but passes the two style
            // arguments in reverse order.
            TextViewBindingKt.setStatsField(this.subtitleText, label, secondaryStyle, primaryStyle);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Runs for mask 0x28, which is title or full rebind. A null title is passed on to the
            // adapter unchanged.
            TextViewBindingAdapter.setText(this.actionText, title);
        }
    }
    // bit 0x1: background, 0x2: primaryStyle, 0x4: secondaryStyle, 0x8: title, 0x10: label, 0x20: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
