/*
 * Binds three strings to three labels and redraws only the labels whose input changed. The
 * constructor takes four tagged views from mapBindings, clears their tags and calls invalidateAll.
 * Each setter stores its string, sets its bit and requests a rebind. executeBindings takes a
 * snapshot of the flags and clears them under the lock, then updates each label whose own bit or
 * the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.grantland.widget.AutofitTextView;

/**
 * Binds one column of the per-quarter score table (layout 0x7f0d01bd): the title (period label)
 * in the first label, the caption (away points) in the second, the subtitle (home points) in the
 * third, away above home as in the head-to-head rows. Bits: 0x1 title, 0x2 subtitle, 0x4 caption,
 * 0x8 full rebind.
 */
public class HeaderBinding3Impl extends HeaderBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public HeaderBinding3Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover the root and the three labels, at indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AutofitTextView) bindings[1]
            , (AutofitTextView) bindings[2]
            , (AutofitTextView) bindings[3]
            );
        this.root.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        // setRootTag stores this binding on the root so bind and getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the title has a property id (87); subtitle and caption are set through their setters.
        if (87 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the title notifies observers of its property; subtitle and caption changes reach
        // just the views.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setCaption(@Nullable String caption) {
        this.caption = caption;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is one input bit plus 0x8. For example, after only setCaption the flags are
        // 0x4: 0x4 & 0xc is nonzero, while 0x9 and 0xa give zero, so only the second label is
        // rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, caption);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.thirdLabel, subtitle);
        }
    }

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x8, which also matches
     * every mask, so the first pass writes all three labels.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
