/*
 * Binds a calendar screen's layout to a CalendarViewModel, showing the content view only while the
 * model's state LiveData holds a LoadingState. setCalendar stores the model, marks bit 0x2 dirty
 * and requests a rebind; a change reported by the observed LiveData marks bit 0x1 through
 * onFieldChange; invalidateAll marks 0x4. executeBindings later takes and clears those flags under
 * the lock, re-registers the LiveData observer for the current model and sets the content
 * visibility. The toolbar, tab bar, title, cancel text, media route button and list are only
 * looked up and passed to the base class.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.valvilio.nba.screen.calendar.CalendarViewModel;

public class CalendarBinding2 extends CalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 0 and 1, used for the root
     * and content layouts, are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.tabBar, 3);
        sViewsWithIds.put(R.id.calendarTitle, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.mediaRouteButton, 6);
        sViewsWithIds.put(2131363473, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final ConstraintLayout content;

    /**
     * All bits are set until invalidateAll in the constructor narrows it to 4; bit 0x1 stands for
     * the LiveData, 0x2 for the calendar variable and 0x4 for a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public CalendarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the two layouts in slots 0 and 1 plus the seven ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CalendarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the state LiveData, registered under id 0.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (TextView) bindings[5], (ImageView) bindings[4], (MediaRouteButton) bindings[6], (RecyclerView) bindings[8], (TextView) bindings[7], (Toolbar) bindings[3]);
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        this.content = ((ConstraintLayout) bindings[1]);
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit; executeBindings tests mask 0x7, so this alone
            // is enough for a full pass.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 91 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (91 == variableId) {
            setCalendar((CalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendar(@Nullable CalendarViewModel Calendar) {
        this.calendar = Calendar;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners on property 91 are told before the rebind is scheduled.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; no other field id
                // is tracked.
                return onDataChanged((MutableLiveData<CalendarViewModel.UiState>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(MutableLiveData<CalendarViewModel.UiState> Data, int fieldId) {
        switch (fieldId) {
            // Any change on the LiveData counts; other field ids return false and leave the flags
            // untouched.
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step keeps flags set by another thread during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.valvilio.nba.screen.calendar.CalendarViewModel calendar = this.calendar;

        boolean dataValueInstanceofJpCoRakutenNbaScreenCalendarCalendarViewModelUiStateLoadingState = false;
        int contentANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE = 0;
        jp.co.valvilio.nba.screen.calendar.CalendarViewModel.UiState dataValue = null;
        androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.calendar.CalendarViewModel.UiState> dataValueGetData = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (calendar != null) {
                // With no model, the LiveData stays null and the registration below drops whatever
                // was observed before.
                dataValueGetData = calendar.getState();
            }
            // Registering again on every pass moves the observer onto the new model's LiveData
            // when the calendar is swapped.
            updateLiveDataRegistration(0, dataValueGetData);


            if (dataValueGetData != null) {
                dataValue = dataValueGetData.getValue();
            }
            dataValueInstanceofJpCoRakutenNbaScreenCalendarCalendarViewModelUiStateLoadingState = dataValue instanceof jp.co.valvilio.nba.screen.calendar.CalendarViewModel.UiState.LoadingState;
            if ((dirtyFlags & 0x7L) != 0) {
                if (dataValueInstanceofJpCoRakutenNbaScreenCalendarCalendarViewModelUiStateLoadingState) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a LoadingState value gives View.VISIBLE; any other state, or no value at
            // all, gives View.GONE.
            contentANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE = dataValueInstanceofJpCoRakutenNbaScreenCalendarCalendarViewModelUiStateLoadingState ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three dirty bits, so a model swap, a LiveData change or a full
            // invalidation each refresh the visibility.
            this.content.setVisibility(contentANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE);
        }
    }
}
