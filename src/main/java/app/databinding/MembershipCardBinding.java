/*
 * Binds a schedule event item to a card. Setting the view model marks bit 0x1 and requests a
 * rebind. executeBindings then takes a snapshot of the dirty flags and reads the start time,
 * current time and event data from the item. From these it derives three states: not started,
 * started and live, and started but not live. Each state drives the visibility of one view, while
 * the date text, thumbnail and event name come from the event data. Of the higher bits OR'ed into
 * the local copy, only 0x200 and 0x220 are read, to decide whether the live flag is fetched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.favorite.PlayableRolesMerger;
import app.home.ScheduleItem;
import app.nba.model.PlayableRole;
import app.schedule.ScheduleGame;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

/**
 * Binds a ScheduleItem.EventItem to a card. It shows the footerText and iconImage, the date before the
 * start, a live or ended label after the start, and a free badge.
 */
public class MembershipCardBinding extends ImageTextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RoundFrameLayout mboundView0;

    public MembershipCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root frame at 0 and six card views, which the superclass receives in
        // its own parameter order rather than slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MembershipCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (RoundFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        this.iconImage.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value, so a fresh binding starts with only the
                // invalidate-all bit 0x2.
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
        // Only id 91 is accepted, and the value must be a ScheduleItem.EventItem or the cast
        // throws ClassCastException; any other id returns false.
        if (91 == variableId) {
            setViewModel((ScheduleItem.EventItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScheduleItem.EventItem ViewModel) {
        this.mViewModel = ViewModel;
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
        // Copies and clears the flags under the lock, so a setViewModel arriving during this pass
        // marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleItem.EventItem viewModel = mViewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        String viewModelEventDataDeliveryStartTimestamp = null;
        ScheduleGame viewModelEventData = null;
        int dateVisibility;
        int freeBadgeVisibility;
        String dateString;
        boolean started;
        String viewModelEventDataEventNameJp;
        String viewModelEventDataThumbnailUrl;
        // Runs when the view model changed or everything was invalidated; otherwise no view is
        // touched.
        if (viewModelDirty != 0) {
            long viewModelStartMillis;
            Calendar viewModelCurrentCal;
            if (viewModel != null) {
                viewModelStartMillis = viewModel.getStartMillis();
                viewModelEventData = viewModel.getEventData();
                viewModelCurrentCal = viewModel.getCurrentCal();
            } else {
                // With no item, start and current time both fall back to 0, so 0 <= 0 makes the
                // card count as started. With no event data, live is false, so the ended state is
                // shown and the date is hidden.
                viewModelStartMillis = 0L;
                viewModelCurrentCal = null;
                viewModelEventData = null;
            }
            long startMillis = ViewDataBinding.safeUnbox(Long.valueOf(viewModelStartMillis));
            PlayableRole viewModelEventDataPlayableRoles;
            boolean viewModelEventDataIsAllPass;
            if (viewModelEventData != null) {
                viewModelEventDataPlayableRoles = viewModelEventData.getPlayableRoles();
                viewModelEventDataEventNameJp = viewModelEventData.getEventNameJp();
                viewModelEventDataThumbnailUrl = viewModelEventData.getThumbnailUrl();
                viewModelEventDataDeliveryStartTimestamp = viewModelEventData.getDeliveryStartTimestamp();
                viewModelEventDataIsAllPass = viewModelEventData.isAllPass();
            } else {
                viewModelEventDataPlayableRoles = null;
                viewModelEventDataEventNameJp = null;
                viewModelEventDataThumbnailUrl = null;
                viewModelEventDataIsAllPass = false;
            }
            // A missing calendar counts as time 0, so with a present item any positive start time
            // then reads as not started.
            long viewModelCurrentCalTimeInMillis = viewModelCurrentCal != null ? viewModelCurrentCal.getTimeInMillis() : 0L;
            Object[] dateArgs = {DateTextKt.formatDateOnly(viewModelEventDataDeliveryStartTimestamp)};
            PlayableRolesMerger.MergedPlayableRole mergedRole = PlayableRolesMerger.mergePlayableRoles(viewModelEventDataPlayableRoles, viewModelEventDataIsAllPass);
            long currentMillis = ViewDataBinding.safeUnbox(Long.valueOf(viewModelCurrentCalTimeInMillis));
            // Formats the delivery start date into a string resource for valueText; the text is
            // set even when valueText ends up hidden.
            dateString = valueText.getResources().getString(2131952389, dateArgs);
            // Started means the start time is at or before now: start 1000 with now 1000 counts as
            // started, start 1001 does not.
            started = startMillis <= currentMillis;
            boolean notStarted = !(startMillis <= currentMillis);
            if (viewModelDirty != 0) {
                if (started) {
                        // In the started case 0x200 is set, which lets notLive be derived below,
                        // and 0x220 lets isLive be read at all.
                        dirtyFlags |= 0x220L;
                }
                else {
                        dirtyFlags |= 0x110L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= notStarted ? 0x2000L : 0x1000L;
            }
            boolean free;
            // A null merged role counts as not free, which hides the view driven by
            // freeBadgeVisibility.
            if (mergedRole != null) {
                free = mergedRole.isFree();
            } else {
                free = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= free ? 0x80L : 0x40L;
            }
            // the date is only shown before the event starts
            dateVisibility = notStarted ? View.VISIBLE : View.GONE;
            freeBadgeVisibility = free ? View.VISIBLE : View.GONE;
        } else {
            viewModelEventDataEventNameJp = null;
            viewModelEventDataThumbnailUrl = null;
            dateString = null;
            started = false;
            freeBadgeVisibility = 0;
            dateVisibility = 0;
        }
        boolean live;
        boolean notLive;
        // isLive is queried only for a started event; before the start, live and notLive stay
        // false.
        if ((dirtyFlags & 0x220L) != 0) {
            if (viewModelEventData != null) {
                live = viewModelEventData.isLive();
            } else {
                live = false;
            }
            // notLive is derived only when the started bit 0x200 is present.
            if ((dirtyFlags & 0x200L) != 0) {
                notLive = !live;
            } else {
                notLive = false;
            }
        } else {
            live = false;
            notLive = false;
        }
        long labelDirty = dirtyFlags & 0x3L;
        int liveVisibility;
        int endedVisibility;
        if (labelDirty != 0) {
            // Forces both labels off before the start, so exactly one of date, live state and
            // ended state is visible: not started shows the date, started and live shows the live
            // view, started and not live shows the ended view.
            if (!started) {
                live = false;
            }
            if (!started) {
                notLive = false;
            }
            if (labelDirty != 0) {
                dirtyFlags |= live ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= notLive ? 0x8L : 0x4L;
            }
            liveVisibility = live ? View.VISIBLE : View.GONE;
            endedVisibility = notLive ? View.VISIBLE : View.GONE;
        } else {
            endedVisibility = 0;
            liveVisibility = 0;
        }
        // Views are written only when bit 0x1 or 0x2 was set; titleText carries the ended state,
        // subtitleText the live state and arrowImage the free state.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setVisibility(endedVisibility);
            this.subtitleText.setVisibility(liveVisibility);
            this.arrowImage.setVisibility(freeBadgeVisibility);
            TextViewBindingAdapter.setText(this.valueText, dateString);
            this.valueText.setVisibility(dateVisibility);
            // The iconImage URL and the footerText are null when the event data is missing, and they
            // are passed on unchanged.
            ImageBindingAdaptersKt.loadUrl(this.iconImage, viewModelEventDataThumbnailUrl);
            TextViewBindingAdapter.setText(this.footerText, viewModelEventDataEventNameJp);
        }
    }
    // dirty bits: 0x1 viewModel, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
