/*
 * Binds an optional CommunityItem.TeamsItem to a layout whose root view is the
 * CommunityTopTeamsView. Setting the model marks a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and hands the model to
 * CommunityTopTeamsBindingAdapter.bindViewModel. Either bit triggers that call: 0x1 means the
 * model changed and 0x2 means a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.community.CommunityItem;
import jp.co.valvilio.nba.screen.view.CommunityTopTeamsBindingAdapter;
import jp.co.valvilio.nba.screen.view.CommunityTopTeamsView;

public class CommunityTopTeamsBinding2 extends CommunityTopTeamsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    public CommunityTopTeamsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the only bound view is the root, and no view is looked up by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CommunityTopTeamsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommunityTopTeamsView) bindings[0]);
        // Clears the lookup tag the layout placed on the view once it has been mapped.
        this.teamsView.setTag(null);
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
        // 91 is the only variable id this binding accepts; any other id returns false and leaves
        // the model unchanged.
        if (91 == variableId) {
            setTeamsModel((CommunityItem.TeamsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamsModel(@Nullable CommunityItem.TeamsItem TeamsModel) {
        this.mTeamsModel = TeamsModel;
        synchronized(this) {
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
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // binding sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityItem.TeamsItem mTeamsModel = this.mTeamsModel;

        // 0x1: model changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {

                CommunityTopTeamsBindingAdapter.bindViewModel(this.teamsView, mTeamsModel);
        }
    }
}
