/*
 * Binds a list row that shows a team's city, name and logo from an InitialFavoriteTeamItem, and
 * swaps the row background according to a Boolean loading flag. Each setter stores its value, sets
 * a dirty bit and requests a rebind. executeBindings later takes and clears the bits under the
 * lock and refreshes only the views whose inputs changed. Bit 0x1 marks loading, 0x2 marks state,
 * and 0x4, set by invalidateAll, forces every view to refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.favoriteteam.InitialFavoriteTeamItem;
import app.model.TeamDetailResponse;

public class ItemStatusBindingImpl extends ImageTextBinding6 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    // variables
    private long dirtyFlags = -1L;

    public ItemStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into slots 0 to 3 with no includes or id lookups. The
        // private constructor then takes the root from slot 0, the icon from slot 1, the city
        // label from slot 2 and the title from slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private ItemStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        // Clears the layout-assigned tags once each view has been captured in a field.
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        // Queues the first full binding, so the views get values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read and written under this object's lock because setters may run on a
        // different thread from the one running executeBindings.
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both variables are plain values rather than observables, so no field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 36: variable id of this layout's Boolean variable
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable InitialFavoriteTeamItem state) {
        this.mState = state;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 91: variable id of this layout's item variable
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a setter called while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable androidxDatabindingViewDataBindingSafeUnboxLoading = null;
        String stateViewModelLocalizedTitle = null;
        String stateViewModelTeamLogoUrl = null;
        java.lang.Boolean loading = mLoading;
        String stateViewModelLocalizedCity = null;
        InitialFavoriteTeamItem state = mState;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangObjectNull = false;
        TeamDetailResponse.TeamDetail stateTeamDetail = null;

        // Runs for loading (0x1) or a full refresh (0x4). For example, after setLoading alone the
        // flags are 0x1, so only the background is recomputed and the text and logo stay
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null Boolean unboxes to false, so an unset loading flag picks the same drawable as
            // false.
            androidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangObjectNull = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x5L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // background drawable depends on the unboxed flag
            androidxDatabindingViewDataBindingSafeUnboxLoading = AppCompatResources.getDrawable(this.rootLayout.getContext(), androidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangObjectNull ? 2131230855 : 2131230854);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item or a null team detail leaves all three strings null, and those nulls are
            // still pushed to the label, title and logo in the next block.
            if (state != null) {
                stateTeamDetail = state.getTeamDetail();
            }
            if (stateTeamDetail != null) {
                stateViewModelLocalizedTitle = stateTeamDetail.getLocalizedTeamName();
                stateViewModelTeamLogoUrl = stateTeamDetail.getTeamLogoUrl();
                stateViewModelLocalizedCity = stateTeamDetail.getLocalizedCity();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.label, stateViewModelLocalizedCity);
            TextViewBindingAdapter.setText(this.titleView, stateViewModelLocalizedTitle);
            ImageBindingAdaptersKt.loadUrl(this.iconView, stateViewModelTeamLogoUrl);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
    }

    /**
     * Returns true only for the two variable ids this layout declares; any other id is left for
     * the caller to handle.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (36 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else if (91 == variableId) {
            setState((InitialFavoriteTeamItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
