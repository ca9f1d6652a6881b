/*
 * Fills a notice detail's title, body and start-time text views from a LiveData that the view
 * model exposes through getDetail. setNotice sets bit 2, a change in the observed LiveData sets
 * bit 1 through onChangeNotice, and invalidateAll sets bit 4. executeBindings copies and clears
 * the bits under the lock, registers the LiveData again in slot 0, and writes all three texts. The
 * single local field slot passed to the superclass belongs to that LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.valvilio.nba.screen.menu.notice.NoticeDetailViewModel;
import app.binding.TextViewBindingKt;
import app.model.NoticeResponse;

/**
 * Binds three text views from the mNotice detail LiveData held by the view model.
 */
public class NoticeBinding2 extends NoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        viewIndexMap = null;
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public NoticeBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // There are four slots: the RelativeLayout root at 0 and the three text views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap));
    }

    private NoticeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which holds the detail LiveData.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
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
                // Bits are 1 for a detail change, 2 for a new mNotice and 4 for invalidation. Mask
                // 7 covers all three, so any of them rewrites all three texts.
                dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 takes the view model; any other id returns false.
        if (91 == variableId) {
            setNotice((NoticeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotice(@Nullable NoticeDetailViewModel mNotice) {
        this.mNotice = mNotice;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Observers of this binding are told that variable 91 changed, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotice((MutableLiveData<NoticeResponse.Notice>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotice(MutableLiveData<NoticeResponse.Notice> mNotice, int fieldId) {
        // Only fieldId 0 sets bit 1, which the mask 7 test in executeBindings picks up.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NoticeDetailViewModel item = this.mNotice;
        String itemDetailGetValueStartDatetime = null;
        String itemDetailGetValueTitle = null;
        String itemDetailGetValueMain = null;
        if ((dirtyFlags & 7L) != 0) {
            LiveData<NoticeResponse.Notice> itemDetail = null;
            NoticeResponse.Notice itemDetailGetValue = null;

                // read item.getDetail()
            itemDetail = (item) != (null) ? item.getDetail() : null;

            // Registering in slot 0 makes later LiveData changes arrive through onFieldChange. A
            // null drops the earlier registration, so a view model without a detail LiveData
            // leaves no observation in place.
            updateLiveDataRegistration(0, itemDetail);
                // read item.getDetail().getValue()
            itemDetailGetValue = (itemDetail != null) ? itemDetail.getValue() : null;

            // A null mNotice, LiveData or value leaves all three strings null, which clears the
            // texts.
            if (itemDetailGetValue != null) {
                // Example: a notice with a title and main text but a null startDatetime fills the
                // title and body and passes null to setDateTime.
                itemDetailGetValueStartDatetime = itemDetailGetValue.getStartDatetime();
                itemDetailGetValueTitle = itemDetailGetValue.getTitle();
                itemDetailGetValueMain = itemDetailGetValue.getMain();
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            // The start time goes through the app's setDateTime helper rather than plain setText.
            TextViewBindingKt.setDateTime(this.timeView, itemDetailGetValueStartDatetime);
            TextViewBindingAdapter.setText(this.bodyView, itemDetailGetValueMain);
            TextViewBindingAdapter.setText(this.titleView, itemDetailGetValueTitle);
        }
    }
}
