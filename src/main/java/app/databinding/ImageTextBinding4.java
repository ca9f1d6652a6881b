/*
 * Binds a layout with an icon and a label to two inherited string variables, title and subtitle.
 * Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set. Bits:
 * 0x1 subtitle, 0x2 title, 0x4 full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;

public class ImageTextBinding4 extends TitleTextBinding3 {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1;

    public ImageTextBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the three tagged views (root, icon, label) into an array that the
        // private constructor casts by index.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIds));
    }

    private ImageTextBinding4(DataBindingComponent bindingComponent, View view,
                              Object[] bindings/* 0.root, 1.icon, 2.label */) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        // The tags used to locate the views are cleared once the views are held in fields;
        // setRootTag then links the root view back to this binding.
        icon.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        label.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final String subtitle = this.subtitle;
        final String title = this.title;
        // Mask 0x6 means title or full rebind: the title string is passed as the URL to load into
        // the icon, with the same drawable given for both placeholder arguments.
        if ((dirtyFlags & 0x6) != 0) {

            ImageBindingAdaptersKt.loadUrlWithPlaceholders(icon, title,
                    AppCompatResources.getDrawable(icon.getContext(), 2131231155),
                    AppCompatResources.getDrawable(icon.getContext(), 2131231155));
        }
        // Mask 0x5 means subtitle or full rebind, so a title-only change (0x2) leaves the label
        // untouched.
        if ((dirtyFlags & 0x5) != 0) {
            TextViewBindingAdapter.setText(label, subtitle);
        }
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 24 and 82 are the ids these setters announce through notifyPropertyChanged; any
        // other id returns false, so the caller knows the value was not applied.
        if (24 == variableId) {
            setTitle((String) variable);
        } else if (82 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

}
