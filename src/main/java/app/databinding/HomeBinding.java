/*
 * Binds a schedule home screen to a ScheduleViewModel. A Boolean LiveData shows or hides the
 * content layout and sets its scroll flag, and a Long loading count decides whether the
 * coordinator layout is VISIBLE or INVISIBLE. Title clicks and refresh gestures go through two
 * listener objects created once in the constructor, and these forward to whichever view model is
 * set when the event fires. dirtyFlags collects change bits, and executeBindings takes and clears
 * them before updating only the affected views.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.ScrollBindingsKt;
import app.calendar.ScheduleViewModel;
import jp.co.valvilio.nba.screen.view.MultipleVisibleItemHorizontalRecyclerView;

public class HomeBinding extends PagerScreenBinding implements
    OnClickListener.Listener, OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Views without binding tags go to slots 4 to 13; tagged views occupy slots 0 to 3.
        VIEW_IDS.put(R.id.appBar, 4);
        VIEW_IDS.put(R.id.toolbar, 5);
        VIEW_IDS.put(R.id.headerSubtitle, 6);
        VIEW_IDS.put(R.id.header, 7);
        VIEW_IDS.put(R.id.divider, 8);
        VIEW_IDS.put(R.id.coordinator, 9);
        VIEW_IDS.put(R.id.matchList, 10);
        VIEW_IDS.put(R.id.dateText, 11);
        VIEW_IDS.put(R.id.betLayout, 12);
        VIEW_IDS.put(R.id.viewPager, 13);
    }

    @Nullable
    private final android.view.View.OnClickListener clickListener;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Bits: 0x1 flag LiveData, 0x2 loading count, 0x4 view model replaced, 0x8 full refresh.
     * Starting at -1 marks everything pending until the first pass.
     */
    private long dirtyFlags = -1;

    public HomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sizes the base observer table for the two LiveData ids, 0 and 1, used in
        // executeBindings.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[4]
                , (ImageButton) bindings[10]
                , (TextView) bindings[3]
                , (CoordinatorLayout) bindings[1]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[2]
                , (ViewPager2) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (MultipleVisibleItemHorizontalRecyclerView) bindings[11]
                , (RecyclerView) bindings[7]
                , (SwipeRefreshLayout) bindings[0]
                , (ImageView) bindings[12]
                );
        this.titleText.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Listeners are built before invalidateAll, so the first pass, which sees bit 0x8, has
        // them ready to attach. The numbers are source ids, and both callbacks below ignore them.
        clickListener = new OnClickListener(this, 2);
        refreshListener = new OnRefreshListener(this, 1);
        invalidateAll();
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
            // 0x8 is in both section masks (0xd and 0xe) and is the only bit that attaches the
            // listeners, so a full refresh re-attaches them as well.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is handled. Any other id returns false.
        if (91 == variableId) {
            setViewModel((ScheduleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the ones passed to updateLiveDataRegistration: 0 for the flag, 1 for the
        // loading count.
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onLoadingCountChanged((MutableLiveData<Long>) object, fieldId);
        }
        return false;
    }
    private boolean onFlagChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only the whole-value notification that LiveData changes use marks the bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingCountChanged(MutableLiveData<Long> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. Changes that arrive during this pass set new
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleViewModel viewModel = this.viewModel;
        // Defaults to VISIBLE (0) and becomes INVISIBLE only when the count is zero.
        int loadingCountToVisibility = 0;
        boolean flagValue;
        int flagToVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means the flag fired, the model was replaced or a full refresh was asked for.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> flag = null;
                if (viewModel != null) {
                    flag = viewModel.getFlag();
                }
                // Moves the id-0 observer to the current model's LiveData, or drops it when there
                // is no model.
                updateLiveDataRegistration(0, flag);
                // safeUnbox turns a null value into false, so a missing model or an unset flag
                // hides the content layout and passes 0 as its scroll flag.
                flagValue = ViewDataBinding.safeUnbox(flag != null ? flag.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= flagValue ? 0x220L : 0x110L;
                }
                flagToVisibility = flagValue ? View.VISIBLE : View.GONE;
            } else {
                flagToVisibility = 0;
                flagValue = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Long> loadingCount = null;
                if (viewModel != null) {
                    loadingCount = viewModel.getLoadingCount();
                }
                // safeUnbox maps a null count to 0L. Example: a count of 2 leaves noneLoading
                // false and the coordinator VISIBLE; a count of 0 or null makes it INVISIBLE.
                boolean noneLoading = true;
                updateLiveDataRegistration(1, loadingCount);
                if (ViewDataBinding.safeUnbox(loadingCount != null ? loadingCount.getValue() : null) != 0L) {
                    noneLoading = false;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= noneLoading ? 0x80L : 0x40L;
                }
                if (noneLoading) {
                    loadingCountToVisibility = View.INVISIBLE;
                }
            }
        } else {
            flagToVisibility = 0;
            flagValue = false;
        }
        // Only a full refresh attaches the listeners. A new view model needs no reattach, because
        // the callbacks read this.viewModel when they fire.
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.coordinatorLayout.setVisibility(loadingCountToVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.contentLayout.setVisibility(flagToVisibility);
            // Passes SCROLL_FLAG_SCROLL to setScrollFlag when the flag is true, and 0 otherwise.
            ScrollBindingsKt.setScrollFlag(this.contentLayout, flagValue ? com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ScheduleViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.scrollToSelectedDate(listView, viewPager);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        ScheduleViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRefresh(refreshLayout);
        }
    }
    @Override
    public void setViewModel(@Nullable ScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both section masks, so the next pass re-reads both LiveData from the new
            // model and moves the observers.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
}
