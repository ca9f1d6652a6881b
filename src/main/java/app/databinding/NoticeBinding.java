/*
 * Base binding for a notice detail screen with title, body and time text views and one bindable
 * NoticeDetailViewModel. Its static inflate methods build the binding from a layout in one call.
 * Subclasses implement setNotice, while getNotice returns the stored field, which is null until
 * assigned.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class NoticeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView bodyView;
    @NonNull
    public final android.widget.TextView timeView;
    // variables
    @Bindable
    protected jp.co.valvilio.nba.screen.menu.notice.NoticeDetailViewModel mNotice;

    /**
     * Stores the three text views the subclass mapped from the inflated tree.
     */
    protected NoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView, android.widget.TextView bodyView, android.widget.TextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.timeView = timeView;
    }

    @NonNull
    public static NoticeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument lets a caller supply its own binding component instead of the
     * default; the result is typed as NoticeBinding by the generic argument.
     */
    @Deprecated
    @NonNull
    public static NoticeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Always inflates fragment_notice_info, the layout DataBinderMapperImpl binds to NoticeBinding2.
        return androidx.databinding.ViewDataBinding.<NoticeBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_notice_info, root, attachToRoot, component);
    }

    public abstract void setNotice(@Nullable jp.co.valvilio.nba.screen.menu.notice.NoticeDetailViewModel Notice);

  @Nullable
  public jp.co.valvilio.nba.screen.menu.notice.NoticeDetailViewModel getNotice() {
    // Returns the view model last stored in mNotice, or null before any assignment.
    return mNotice;
  }

}
