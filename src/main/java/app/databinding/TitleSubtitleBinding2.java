/*
 * Binds a list row that shows two texts from a PlayerStats object, with a root background chosen
 * by a Boolean flag. setFlag and setViewData each store their value, set one dirty bit under the
 * lock and request a rebind. executeBindings then updates the background, the texts, or both,
 * depending on which bits are set. Nothing is observed, so changes inside a PlayerStats object
 * appear only after setViewData is called again.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.model.PlayerStats;

public class TitleSubtitleBinding2 extends ToggleViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // Slot 3 is the spinner title layout, found by id. Slots 0 to 2 are the tagged root, name
        // and subtitle.
        viewIds.put(jp.co.valvilio.nba.R.id.sport_common_ic_spinner_title_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView name;
    @NonNull
    private final android.widget.TextView subtitle;

    public TitleSubtitleBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private TitleSubtitleBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(root);
        // This sets the invalidate-all bit 0x4. That bit is in both masks 0x5 and 0x6, so the
        // first pass sets the background and both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 35 routes to setFlag and id 13 to setViewData. A value of the wrong type fails the
        // cast with ClassCastException.
        if (35 == variableId) {
            setFlag((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setViewData((PlayerStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        this.flag = Flag;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x5, so a flag change swaps the background without touching
            // the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setViewData(@Nullable PlayerStats ViewData) {
        this.viewData = ViewData;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x6, so new data rewrites the texts without reloading a
            // drawable.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDataString = null;
        java.lang.Boolean flag = this.flag;
        boolean flagUnboxed = false;
        PlayerStats viewData = this.viewData;
        android.graphics.drawable.Drawable flagBackground = null;
        java.lang.String viewDataName = null;

        if ((dirtyFlags & 0x5L) != 0) {


                // safeUnbox turns a null flag into false, so setFlag(null) and setFlag(false) both
                // give the non-flag background.
                flagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(flag);
            if((dirtyFlags & 0x5L) != 0) {
                if(flagUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // background depends on the flag
                flagBackground = ((flagUnboxed) ? (AppCompatResources.getDrawable(mboundView0.getContext(), jp.co.valvilio.nba.R.drawable.sport_common_ic_spinner_bg_list_view_bg_flag)) : (AppCompatResources.getDrawable(mboundView0.getContext(), jp.co.valvilio.nba.R.drawable.sport_common_ic_spinner_bg_list_view_bg_non_flag)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null viewData leaves both strings null, so both text views are set to null.
                if (viewData != null) {
                    // read viewData.getTeamAbr()
                    viewDataString = viewData.getTeamAbr();
                    // read viewData.getSeason()
                    viewDataName = viewData.getSeason();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, flagBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // By the getters above, name shows the season and subtitle shows the team
            // abbreviation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewDataString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flag
        flag 1 (0x2L): viewData
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): flag false
        flag 4 (0x10L): flag true
    flag mapping end*/
}
