/*
 * Binds a ranking-row layout to one nullable Integer, the team, held in mTeam. setTeam marks bit
 * 0x1 and invalidateAll marks 0x2. Whenever either bit is pending, executeBindings unboxes the
 * team and passes it, with the key "team", to FavoriteBindingAdapters.bindFavoriteVisibility for
 * the favorite icon.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public class TeamInfoBinding extends RankingRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2–9 are located by id; slots 0 and 1, the row layout and the favorite icon, are
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.size, 2);
        sViewsWithIds.put(R.id.team_name, 3);
        sViewsWithIds.put(R.id.top_text, 4);
        sViewsWithIds.put(R.id.bottom_text, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.average_seat, 7);
        sViewsWithIds.put(R.id.next_game, 8);
        sViewsWithIds.put(R.id.next_game_date, 9);
    }

    public TeamInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TeamInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Removes the binding tags that mapBindings used to locate these two views.
        this.favoriteIcon.setTag(null);
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones and is replaced here by 0x2, which lies inside
                // the 0x3 mask, so the first pass always binds the favorite icon.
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
        // Variable id 80 is the only one accepted; any other id returns false.
        if (80 == variableId) {
            setTeam((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeam(@Nullable Integer Team) {
        // Bit 0x1 marks the team as changed, and property id 80 is announced to observers before
        // the rebind is requested.
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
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
        java.lang.Integer team = mTeam;
        int androidxDatabindingViewDataBindingSafeUnboxTeamInt = 0;

        // safeUnbox turns a null team into 0, so bindFavoriteVisibility receives 0 rather than
        // null. Example: setTeam(12) sets 0x1, and the next pass calls
        // bindFavoriteVisibility(favoriteIcon, "team", 12).
        if ((dirtyFlags & 0x3L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(team)
                androidxDatabindingViewDataBindingSafeUnboxTeamInt = androidx.databinding.ViewDataBinding.safeUnbox(team);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.favorite.FavoriteBindingAdapters.bindFavoriteVisibility(this.favoriteIcon, "team", androidxDatabindingViewDataBindingSafeUnboxTeamInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
