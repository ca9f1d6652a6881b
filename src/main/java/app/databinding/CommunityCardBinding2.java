/*
 * Binds a thread list item view model into a card that shows a title, a subtitle and an included
 * footer layout held as headerItem. The item supplies a LiveData of the thread result and a view
 * model holding pending ids. executeBindings registers that LiveData as local field 0, derives
 * pending and deleted states from the thread, then sets visibility, text and colour on the card
 * plus three variables on headerItem. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * pass through to headerItem, so the included binding is refreshed, queried and tied to a
 * lifecycle along with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Calendar;
import java.util.List;

import app.R;
import app.community.thread.ThreadListItemViewModel;
import app.community.thread.ThreadListResult;
import app.model.ThreadResponse;
import app.nba.model.ItemStatus;
import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel;

public class CommunityCardBinding2 extends CardItemBinding7 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Declares one include inside the view at index 1: the footer layout's binding goes into
        // slot 4 of the five-slot bindings array, which the constructor hands on as headerItem.
        includedLayouts.setIncludes(1, new String[]{"item_common_community_card_footer"}, new int[]{4}, new int[]{R.layout.item_common_community_card_footer});
        viewIds = null;
    }

    private long mDirtyFlags = -1L;

    public CommunityCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private CommunityCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked, matching onFieldChange: 0 for the item's LiveData and 1
        // for the included footer binding.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[3]
                , (app.databinding.ProfileCheckBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.titleView.setTag(null);
        // Marks this binding as the container of headerItem, so rebind requests from the footer
        // are routed through this binding.
        setContainedBinding(this.headerItem);
        this.container.setTag(null);
        this.subtitleView.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        headerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setProfile((app.community.thread.ThreadListItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfile(@Nullable app.community.thread.ThreadListItemViewModel Profile) {
        this.profile = Profile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        headerItem.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDataChanged((MediatorLiveData<ThreadListResult>) object, fieldId);
            case 1:
                return onFooterChanged((app.databinding.ProfileCheckBinding) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(MediatorLiveData<ThreadListResult> Data, int fieldId) {
        // Field id 0 means the whole observed object changed; any other id returns false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFooterChanged(app.databinding.ProfileCheckBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThreadListItemViewModel profile = this.profile;
        ThreadResponse.Thread thread;
        Calendar currentCalendar;
        boolean isPending;
        int dispStatus;
        boolean deletedByUser;
        int subtitleColor;

        // Mask 0xd is the data, profile and full-rebind bits. The footer bit 0x2 is left out, so a
        // footer change alone skips this block and only reaches the executeBindingsOn call at the
        // end.
        if ((dirtyFlags & 0xdL) != 0) {
            CommunityListViewModel viewModel;
            LiveData<ThreadListResult> data;
            if (profile != null) {
                viewModel = profile.getViewModel();
                data = profile.getData();
            } else {
                data = null;
                viewModel = null;
            }
            // Registering on each pass moves the observer to the current item's LiveData, or drops
            // it when the item or its data is null.
            updateLiveDataRegistration(0, data);
            List pendingIds = viewModel != null ? viewModel.getPendingIds() : null;
            ThreadListResult result;
            if (data != null) {
                result = data.getValue();
            } else {
                result = null;
            }
            if (result != null) {
                thread = result.getData();
                currentCalendar = result.getCurrentCalendar();
            } else {
                currentCalendar = null;
                thread = null;
            }
            if (thread != null) {
                dispStatus = thread.getDispStatus();
                isPending = thread.isCreatedUserIn(pendingIds);
            } else {
                // Without a thread the card is treated as not pending, with status 0.
                dispStatus = 0;
                isPending = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // Pending sets 0x800 and 0x2000, otherwise 0x400 and 0x1000; the 0x400 bit is what
                // later lets the title be read.
                dirtyFlags |= isPending ? 0x2800L : 0x1400L;
            }
            deletedByUser = dispStatus == ItemStatus.DELETED_BY_USER.ordinal();
            subtitleColor = getColorFromResource(this.subtitleView, isPending ? 2131099885 : 2131100648);
            if ((dirtyFlags & 0xdL) != 0) {
                if (deletedByUser) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            currentCalendar = null;
            deletedByUser = false;
            dispStatus = 0;
            subtitleColor = 0;
            isPending = false;
            thread = null;
        }
        // only evaluated when the thread was not deleted by its user
        boolean deleted = (dirtyFlags & 0x40L) != 0 && dispStatus == ItemStatus.DELETED_BY_INSPECTION.ordinal();
        // the thread title is only read when the thread is not pending
        java.lang.String threadTitle = (dirtyFlags & 0x400L) != 0 && thread != null ? thread.getTitle() : null;
        java.lang.String subtitleText;
        int subtitleVisibility;
        int titleVisibility;
        if ((dirtyFlags & 0xdL) != 0) {
            // Deleted thus ends up true for either deletion status. For example, a not-pending
            // thread whose status equals the inspection ordinal gets bits 0x1400 and 0x40, passes
            // the check above, and shows the title view while hiding the subtitle.
            if (deletedByUser) {
                deleted = true;
            }
            // A pending thread shows a fixed string resource instead of its title, and the colour
            // chosen above also differs by pending state.
            subtitleText = isPending ? this.subtitleView.getResources().getString(2131951924) : threadTitle;
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= deleted ? 0x220L : 0x110L;
            }
            // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of title and subtitle is
            // shown.
            subtitleVisibility = deleted ? 8 : 0;
            titleVisibility = deleted ? 0 : 8;
        } else {
            subtitleText = null;
            subtitleVisibility = 0;
            titleVisibility = 0;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.titleView.setVisibility(titleVisibility);
            // The calendar, pending flag and thread are handed to headerItem even when they are
            // null.
            this.headerItem.setBirthday(currentCalendar);
            this.headerItem.setMaleFlag(isPending);
            this.headerItem.setProfileModel(thread);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            this.subtitleView.setTextColor(subtitleColor);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        // Runs the footer's pending bindings now, after its variables are set above, so both
        // layouts update in the same pass.
        ViewDataBinding.executeBindingsOn(headerItem);
    }

/* flag mapping
    flag 0 (0x1L): profile.data
    flag 1 (0x2L): headerItem
    flag 2 (0x4L): profile
    flag 3 (0x8L): null
flag mapping end*/
}
