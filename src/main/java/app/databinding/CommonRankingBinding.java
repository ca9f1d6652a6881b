/*
 * Binds a ranking table whose list area holds fifteen included rows that alternate between a white
 * and a gray row layout. The table has no variables of its own. Its work is coordinating the rows:
 * each is registered as a contained binding, so invalidation, pending-binding checks, lifecycle
 * owner changes and binding passes are all passed down to every row. onFieldChange accepts slots 0
 * to 14, each typed as a row binding, and sets dirty bit 1 << slot, while bit 0x8000 marks a full
 * invalidation.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class CommonRankingBinding extends app.databinding.StatsTableBinding  {

    /**
     * Nineteen slots cover the root at 0, the list layout at 1, the fifteen rows at 2 to 16 and
     * the two id-mapped views at 17 and 18.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // All fifteen rows are included into the view at index 1, in order: list position n goes
        // to index n + 2. Even indices take the white layout and odd ones the gray, so index 2 is
        // white and index 3 gray.
        sIncludes.setIncludes(1, 
            new String[] { "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white", "view_ranking_row_gray", "view_ranking_row_white"},
            new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
            new int[] { R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white, R.layout.view_ranking_row_gray, R.layout.view_ranking_row_white});
        // The view with id headerLayout lands at index 17 and the one with id listLayout at 18,
        // and both are cast for the superclass constructor. This class's own headerLayout and
        // listLayout fields take indices 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 17);
        sViewsWithIds.put(R.id.listLayout, 18);
    }
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout listLayout;
    /**
     * Bit n (n from 0 to 14) marks row slot n as changed and 0x8000 marks a full invalidation; the
     * constructor's invalidateAll replaces the initial -1.
     */
    private long dirtyFlags = -1;

    public CommonRankingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 19-element array, placing includes
        // and id-mapped views as the two static tables direct.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CommonRankingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fifteen local field slots are reserved, one per row. Row arguments are cast as
        // ContentHolderBinding at even indices (white rows) and as ContentBinding at odd indices
        // (gray rows).
        super(bindingComponent, root, 15
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (ContentHolderBinding) bindings[2]
            , (ContentBinding) bindings[11]
            , (ContentHolderBinding) bindings[12]
            , (ContentBinding) bindings[13]
            , (ContentHolderBinding) bindings[14]
            , (ContentBinding) bindings[15]
            , (ContentHolderBinding) bindings[16]
            , (ContentBinding) bindings[3]
            , (ContentHolderBinding) bindings[4]
            , (ContentBinding) bindings[5]
            , (ContentHolderBinding) bindings[6]
            , (ContentBinding) bindings[7]
            , (ContentHolderBinding) bindings[8]
            , (ContentBinding) bindings[9]
            , (ContentHolderBinding) bindings[10]
            );
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        // The tags that marked these two views for mapping are cleared now that the fields hold
        // them.
        this.headerLayout.setTag(null);
        this.listLayout = (android.widget.LinearLayout) bindings[1];
        this.listLayout.setTag(null);
        // Each row is marked as contained before the invalidateAll below, so the rebind requests
        // the rows make there are already routed to this binding and one pass here runs all
        // pending row work.
        setContainedBinding(this.row1);
        setContainedBinding(this.row10);
        setContainedBinding(this.row11);
        setContainedBinding(this.row12);
        setContainedBinding(this.row13);
        setContainedBinding(this.row14);
        setContainedBinding(this.row15);
        setContainedBinding(this.row2);
        setContainedBinding(this.row3);
        setContainedBinding(this.row4);
        setContainedBinding(this.row5);
        setContainedBinding(this.row6);
        setContainedBinding(this.row7);
        setContainedBinding(this.row8);
        setContainedBinding(this.row9);
        // Tagging the root with this binding lets the binding be found from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass also binds every row.
        invalidateAll();
    }

    /**
     * Overwrites any pending row bits with 0x8000 alone. executeBindings ignores which bits are
     * set, so any nonzero value just means a pass is owed. Each row is then invalidated before the
     * single rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8000L;
        }
        row1.invalidateAll();
        row2.invalidateAll();
        row3.invalidateAll();
        row4.invalidateAll();
        row5.invalidateAll();
        row6.invalidateAll();
        row7.invalidateAll();
        row8.invalidateAll();
        row9.invalidateAll();
        row10.invalidateAll();
        row11.invalidateAll();
        row12.invalidateAll();
        row13.invalidateAll();
        row14.invalidateAll();
        row15.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any row, checked from row1 to row15, has work
     * pending, and false only when all sixteen are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (row1.hasPendingBindings()) {
            return true;
        }
        if (row2.hasPendingBindings()) {
            return true;
        }
        if (row3.hasPendingBindings()) {
            return true;
        }
        if (row4.hasPendingBindings()) {
            return true;
        }
        if (row5.hasPendingBindings()) {
            return true;
        }
        if (row6.hasPendingBindings()) {
            return true;
        }
        if (row7.hasPendingBindings()) {
            return true;
        }
        if (row8.hasPendingBindings()) {
            return true;
        }
        if (row9.hasPendingBindings()) {
            return true;
        }
        if (row10.hasPendingBindings()) {
            return true;
        }
        if (row11.hasPendingBindings()) {
            return true;
        }
        if (row12.hasPendingBindings()) {
            return true;
        }
        if (row13.hasPendingBindings()) {
            return true;
        }
        if (row14.hasPendingBindings()) {
            return true;
        }
        if (row15.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared here, yet every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * The owner is passed to all fifteen rows so any LiveData they observe follows the same
     * lifecycle as this table.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        row1.setLifecycleOwner(lifecycleOwner);
        row2.setLifecycleOwner(lifecycleOwner);
        row3.setLifecycleOwner(lifecycleOwner);
        row4.setLifecycleOwner(lifecycleOwner);
        row5.setLifecycleOwner(lifecycleOwner);
        row6.setLifecycleOwner(lifecycleOwner);
        row7.setLifecycleOwner(lifecycleOwner);
        row8.setLifecycleOwner(lifecycleOwner);
        row9.setLifecycleOwner(lifecycleOwner);
        row10.setLifecycleOwner(lifecycleOwner);
        row11.setLifecycleOwner(lifecycleOwner);
        row12.setLifecycleOwner(lifecycleOwner);
        row13.setLifecycleOwner(lifecycleOwner);
        row14.setLifecycleOwner(lifecycleOwner);
        row15.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slots 0 to 14 each go to their own handler, cast to the row type that slot holds, and any
     * other slot returns false and schedules nothing. A true result makes the base class request a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRow0((ContentBinding) object, fieldId);
            case 1 :
                return onRow1((ContentBinding) object, fieldId);
            case 2 :
                return onRow2((ContentHolderBinding) object, fieldId);
            case 3 :
                return onRow3((ContentBinding) object, fieldId);
            case 4 :
                return onRow4((ContentHolderBinding) object, fieldId);
            case 5 :
                return onRow5((ContentHolderBinding) object, fieldId);
            case 6 :
                return onRow6((ContentHolderBinding) object, fieldId);
            case 7 :
                return onRow7((ContentBinding) object, fieldId);
            case 8 :
                return onRow8((ContentHolderBinding) object, fieldId);
            case 9 :
                return onRow9((ContentBinding) object, fieldId);
            case 10 :
                return onRow10((ContentHolderBinding) object, fieldId);
            case 11 :
                return onRow11((ContentBinding) object, fieldId);
            case 12 :
                return onRow12((ContentHolderBinding) object, fieldId);
            case 13 :
                return onRow13((ContentBinding) object, fieldId);
            case 14 :
                return onRow14((ContentHolderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the observed object changed as a whole. Only then is the slot's bit set,
     * here 0x1 = 1 << 0, and true returned; other field ids are ignored.
     */
    private boolean onRow0(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow1(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow2(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow3(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule holds for slot 4: 1 << 4 gives 0x10.
     */
    private boolean onRow4(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow5(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow6(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow7(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow8(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow9(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow10(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow11(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow12(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onRow13(ContentBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 takes 0x4000, the highest row bit, one below the 0x8000 used by invalidateAll, so
     * the two never overlap.
     */
    private boolean onRow14(ContentHolderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared without being read because every pass does the same thing: it runs any
     * pending bindings of each row, row1 through row15, in order.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(row1);
        executeBindingsOn(row2);
        executeBindingsOn(row3);
        executeBindingsOn(row4);
        executeBindingsOn(row5);
        executeBindingsOn(row6);
        executeBindingsOn(row7);
        executeBindingsOn(row8);
        executeBindingsOn(row9);
        executeBindingsOn(row10);
        executeBindingsOn(row11);
        executeBindingsOn(row12);
        executeBindingsOn(row13);
        executeBindingsOn(row14);
        executeBindingsOn(row15);
    }
}
