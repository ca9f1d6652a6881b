/*
 * Binds a single TextView root to two variables: a Boolean enabled flag chooses between two
 * background drawables, and the selected season stats supply the text. setEnabled and
 * setSelectedItem each set their own dirty bit and request a rebind. executeBindings writes only
 * the background, the text or both, depending on which bits are set, with 0x4 covering both.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.model.TeamStatsResponse;

public class TextBackgroundBinding extends ToggleStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * No extra views are mapped; the root TextView takes slot 0 of a one-slot array.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final TextView textView;
    // dirty bits: 0x1 enabled, 0x2 selected item, 0x4 full rebind
    private long dirtyFlags = -1L;

    public TextBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIds));
    }

    private TextBackgroundBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // The 0 declares no observed fields, matching onFieldChange, which returns false.
        super(bindingComponent, root, 0);
        // views
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the starting value of -1 with 0x4, which both write masks, 0x5 and 0x6,
        // include, so the first pass sets both background and text.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        TeamStatsResponse.TeamSeasonStats selectedItem = this.selectedItem;
        long enabledDirty = dirtyFlags & 0x5L;
        java.lang.String seasonValueOfSelectedItemSeason = null;
        Drawable backgroundDrawable;

        if (enabledDirty != 0) {

            // safeUnbox maps a null enabled to false, so an unset flag gets the second drawable.
            boolean enabledUnboxed = ViewDataBinding.safeUnbox(enabled);

            if (enabledDirty != 0) {
                if (enabledUnboxed) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            Context context;
            int drawableId;
            if (enabledUnboxed) {
                context = textView.getContext();
                drawableId = 2131230900;
            }
            else {
                context = textView.getContext();
                drawableId = 2131230901;
            }
            // Only the drawable id differs between the branches; both are resolved from the
            // TextView's own context.
            backgroundDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
        else {
            backgroundDrawable = null;
        }
        long selectedItemDirty = 0x6L & dirtyFlags;
        // With a null selectedItem the season stays null, so the write below clears the text
        // whenever bit 0x2 or 0x4 is set.
        if (selectedItemDirty != 0 && selectedItem != null) {
            // read selectedItem.season
            seasonValueOfSelectedItemSeason = selectedItem.getSeason();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The background is written on bit 0x1 or 0x4, so a change to the selected item alone
            // leaves it as it was.
            ViewBindingAdapter.setBackground(this.textView, backgroundDrawable);
        }
        if (selectedItemDirty != 0) {
            TextViewBindingAdapter.setText(this.textView, seasonValueOfSelectedItemSeason);
        }
    }

    @Override
    public void setSelectedItem(@Nullable TeamStatsResponse.TeamSeasonStats SelectedItem) {
        this.selectedItem = SelectedItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setSelectedItem((TeamStatsResponse.TeamSeasonStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    }
