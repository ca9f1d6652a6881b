/*
 * Binds an event detail screen to an EventViewModel and an enabled flag, turning the event's
 * playback info and registration state into texts and visibilities. Setters and LiveData callbacks
 * record what changed as bits in dirtyFlags and request a rebind; executeBindings later snapshots
 * those bits and updates only the views whose inputs changed. Bit 0x1 means playback info fired,
 * 0x2 registration state, 0x4 enabled, 0x8 event, 0x10 a full invalidation. Reading each LiveData
 * inside executeBindings also registers it, which is what routes later emissions to onFieldChange.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.TextViewBindingKt;
import app.favorite.PlayableRolesMerger;
import app.model.EventResponse;
import app.nba.model.PlayableRole;
import app.view.binding.CustomNestedScrollViewBindings;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.event.EventViewModel;

public class DownloadBinding extends DownloadItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Views that have ids but no expressions sit at slots 15 to 19 of the bindings array so they
     * can be handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.badge, 15);
        VIEWS_WITH_IDS.put(R.id.mr_button, 16);
        VIEWS_WITH_IDS.put(R.id.film_cover2, 17);
        VIEWS_WITH_IDS.put(R.id.progress_bar2, 18);
        VIEWS_WITH_IDS.put(R.id.play_text2, 19);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.TextView titleView2;

    public DownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 20 slots, one for each view index
        // cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, INCLUDES, VIEWS_WITH_IDS));
    }

    private DownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, matching the two LiveData registrations made in
        // executeBindings: 0 for playback info and 1 for registration state.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[8], (jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout) bindings[17], (android.widget.TextView) bindings[13]
                , (jp.co.valvilio.nba.screen.download.DownloadProgressView) bindings[18], (android.widget.LinearLayout) bindings[9], (android.widget.ImageView) bindings[10]
                , (jp.co.valvilio.nba.screen.view.CustomNestedScrollView) bindings[4], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[2], (androidx.mediarouter.app.MediaRouteButton) bindings[16]);
        // Clears the tags mapBindings used to find the bound views; the root is then tagged with
        // this binding and a full bind is scheduled.
        this.container.setTag(null);
        this.badge.setTag(null);
        this.titleView.setTag(null);
        this.actionsLayout.setTag(null);
        this.statusIcon.setTag(null);
        // rootLayout, progressBar and titleView2 are bound here and kept as private fields of this
        // class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[14];
        this.progressBar.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[3];
        this.titleView2.setTag(null);
        this.scrollView.setTag(null);
        this.dateView.setTag(null);
        this.authorView.setTag(null);
        this.countView.setTag(null);
        this.commentView.setTag(null);
        this.summaryView.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags: 0x10 alone hits every mask tested in
            // executeBindings (0x14, 0x19, 0x1a, 0x1b, 0x1d), so the next pass recomputes every
            // view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers; no nested bindings are consulted because
            // this layout has no includes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids come from the updateLiveDataRegistration calls in executeBindings; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onPlaybackInfoChanged((MutableLiveData<EventViewModel.PlaybackInfo>) object, fieldId);
            case 1 :
                return onRegistrationStateChanged((MutableLiveData<EventViewModel.RegistrationState>) object, fieldId);
        }
        return false;
    }
    private boolean onPlaybackInfoChanged(MutableLiveData<EventViewModel.PlaybackInfo> Obj, int fieldId) {
        // Only field id 0 marks playback info dirty; returning true tells the base class a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRegistrationStateChanged(MutableLiveData<EventViewModel.RegistrationState> Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 routes to setEnabled and 91 to setEvent; a value of the wrong type fails its cast
        // with ClassCastException, and any other id returns false.
        if (39 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (91 == variableId) {
            setEvent((EventViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // The field is written before the flag, so the rebind requested below reads the new value;
        // notifyPropertyChanged tells listeners on this binding that variable 39 changed.
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable EventViewModel Event) {
        // Bit 0x8 appears in every mask that reads the view model, so the next pass looks up and
        // re-registers both LiveData of the new event.
        this.event = Event;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        EventViewModel event = this.event;
        boolean eventDataIsAllPass = false;
        boolean enabledValue;
        boolean notEnabled;
        int containerVisibility;
        int contentVisibility;
        if ((dirtyFlags & 0x1dL) != 0) {
            // safeUnbox turns a null enabled into false, so an unset flag behaves as disabled.
            enabledValue = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x14L) != 0) {
                // Bits above 0x1f are never set by setters or callbacks; they only record branch
                // choices in this pass's local copy.
                dirtyFlags |= enabledValue ? 0x10000L : 0x8000L;
            }
            notEnabled = !enabledValue;
            if ((dirtyFlags & 0x1dL) != 0) {
                if (notEnabled) {
                    // When disabled, 0x400500 turns on the three bits tested further down (0x100
                    // warning, 0x400 info, 0x400000 notice), so the message texts are only checked
                    // in that case.
                    dirtyFlags |= 0x400500L;
                } else {
                    dirtyFlags |= 0x200280L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                dirtyFlags |= notEnabled ? 0x4000L : 0x2000L;
            }
            long enabledChanged = dirtyFlags & 0x14L;
            // Container and content share one rule: when enabled changed (0x14), enabled hides
            // them and disabled shows them; otherwise both stay VISIBLE but are not applied.
            // Example: setEnabled(true) sets 0x4, so both become GONE.
            containerVisibility = enabledChanged != 0 ? enabledValue ? View.GONE : View.VISIBLE : View.VISIBLE;
            contentVisibility = enabledChanged != 0 && !notEnabled ? View.GONE : View.VISIBLE;
        } else {
            enabledValue = false;
            notEnabled = false;
            containerVisibility = View.VISIBLE;
            contentVisibility = View.VISIBLE;
        }

        LiveData<EventViewModel.PlaybackInfo> eventPlaybackInfo;
        EventViewModel.PlaybackInfo playbackInfoValue;
        EventResponse.EventData eventData;
        String eventNameJp;
        int statusIconVisibility;
        int progressBarVisibility;
        String eventDataDeliveryStartTimestamp;
        String eventDataDescription;
        String eventDataWarningMessage;
        String eventDataNoticeMessage;
        String eventDataInfoMessage;
        // Mask 0x1b covers the event, either LiveData and a full invalidation, but not the enabled
        // bit.
        if ((dirtyFlags & 0x1bL) != 0) {
            long playbackInfoChanged = dirtyFlags & 0x19L;
            // Every step tolerates null: no event, no LiveData, no value or no event data all
            // leave the texts null and isAllPass false.
            if (playbackInfoChanged != 0) {
                if (event != null) {
                    eventPlaybackInfo = event.getPlaybackInfo();
                } else {
                    eventPlaybackInfo = null;
                }
                // Registering under local field 0 swaps the observed LiveData when the event
                // changes, and its later emissions reach onPlaybackInfoChanged.
                updateLiveDataRegistration(0, eventPlaybackInfo);
                if (eventPlaybackInfo != null) {
                    playbackInfoValue = eventPlaybackInfo.getValue();
                } else {
                    playbackInfoValue = null;
                }
                if (playbackInfoValue != null) {
                    eventData = playbackInfoValue.getEventData();
                } else {
                    eventData = null;
                }
                PlayableRole eventDataPlayableRoles;
                if (eventData != null) {
                    eventDataWarningMessage = eventData.getWarningMessage();
                    eventDataDeliveryStartTimestamp = eventData.getDeliveryStartTimestamp();
                    eventDataNoticeMessage = eventData.getNoticeMessage();
                    eventDataPlayableRoles = eventData.getPlayableRoles();
                    eventNameJp = eventData.getEventNameJp();
                    eventDataDescription = eventData.getDescription();
                    eventDataInfoMessage = eventData.getInfoMessage();
                    eventDataIsAllPass = eventData.isAllPass();
                } else {
                    eventDataPlayableRoles = null;
                    eventNameJp = null;
                    eventDataWarningMessage = null;
                    eventDataDeliveryStartTimestamp = null;
                    eventDataNoticeMessage = null;
                    eventDataDescription = null;
                    eventDataInfoMessage = null;
                }
                // Receives null roles when there is no event data; a null merged result counts as
                // not free.
                PlayableRolesMerger.MergedPlayableRole mergedRole = PlayableRolesMerger.mergePlayableRoles(eventDataPlayableRoles, eventDataIsAllPass);
                boolean isFree;
                if (mergedRole != null) {
                    isFree = mergedRole.isFree();
                } else {
                    isFree = false;
                }
                if (playbackInfoChanged != 0) {
                    dirtyFlags |= isFree ? 0x100000L : 0x80000L;
                }
                // Example: isFree true shows the status icon, false gives GONE.
                statusIconVisibility = isFree ? View.VISIBLE : View.GONE;
            } else {
                // Placeholders for a pass where only registration state changed; the statements
                // that would use them are guarded by 0x19 and do not run.
                statusIconVisibility = View.VISIBLE;
                eventNameJp = null;
                eventPlaybackInfo = null;
                playbackInfoValue = null;
                eventData = null;
                eventDataWarningMessage = null;
                eventDataDeliveryStartTimestamp = null;
                eventDataNoticeMessage = null;
                eventDataDescription = null;
                eventDataInfoMessage = null;
            }
            long registrationStateChanged = dirtyFlags & 0x1aL;
            if (registrationStateChanged != 0) {
                LiveData<EventViewModel.RegistrationState> eventRegistrationState;
                if (event != null) {
                    eventRegistrationState = event.getRegistrationState();
                } else {
                    eventRegistrationState = null;
                }
                // Local field 1 follows the registration state LiveData, so its emissions reach
                // onRegistrationStateChanged.
                updateLiveDataRegistration(1, eventRegistrationState);
                // Only a Loading state counts; a null LiveData, a null value or any other state
                // gives false, and the progress bar is then GONE.
                boolean isLoading = (eventRegistrationState != null ? eventRegistrationState.getValue() : null) instanceof EventViewModel.RegistrationState.Loading;
                if (registrationStateChanged != 0) {
                    dirtyFlags |= isLoading ? 0x1000L : 0x800L;
                }
                progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = View.VISIBLE;
            }
        } else {
            progressBarVisibility = View.VISIBLE;
            eventDataDeliveryStartTimestamp = null;
            statusIconVisibility = View.VISIBLE;
            eventNameJp = null;
            eventPlaybackInfo = null;
            eventDataDescription = null;
            playbackInfoValue = null;
            eventData = null;
            eventDataWarningMessage = null;
            eventDataNoticeMessage = null;
            eventDataInfoMessage = null;
        }

        // the message rows are only checked while not enabled
        boolean hasNoticeMessage;
        boolean hasInfoMessage;
        boolean hasWarningMessage;
        // Entered only after the disabled branch set 0x400500; the playback info chain is read
        // again because the block above may have been skipped, e.g. when only enabled changed (0x4
        // is outside 0x1b).
        if ((0x400500L & dirtyFlags) != 0) {
            if (event != null) {
                eventPlaybackInfo = event.getPlaybackInfo();
            }
            updateLiveDataRegistration(0, eventPlaybackInfo);
            if (eventPlaybackInfo != null) {
                playbackInfoValue = eventPlaybackInfo.getValue();
            }
            if (playbackInfoValue != null) {
                eventData = playbackInfoValue.getEventData();
            }
            if ((0x100L & dirtyFlags) != 0) {
                if (eventData != null) {
                    eventDataWarningMessage = eventData.getWarningMessage();
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing message counts as
                // absent.
                hasWarningMessage = !TextUtils.isEmpty(eventDataWarningMessage);
            } else {
                hasWarningMessage = false;
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (eventData != null) {
                    eventDataNoticeMessage = eventData.getNoticeMessage();
                }
                hasNoticeMessage = !TextUtils.isEmpty(eventDataNoticeMessage);
            } else {
                hasNoticeMessage = false;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (eventData != null) {
                    eventDataInfoMessage = eventData.getInfoMessage();
                }
                hasInfoMessage = !TextUtils.isEmpty(eventDataInfoMessage);
            } else {
                hasInfoMessage = false;
            }
        } else {
            hasNoticeMessage = false;
            hasInfoMessage = false;
            hasWarningMessage = false;
        }

        long messagesChanged = dirtyFlags & 0x1dL;
        int infoMessageVisibility;
        int noticeMessageVisibility;
        int warningMessageVisibility;
        if (messagesChanged != 0) {
            // While enabled, every message row is forced hidden whatever its text.
            if (!notEnabled) {
                hasWarningMessage = false;
            }
            if (!notEnabled) {
                hasInfoMessage = false;
            }
            if (!notEnabled) {
                hasNoticeMessage = false;
            }
            if (messagesChanged != 0) {
                dirtyFlags |= hasWarningMessage ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                dirtyFlags |= hasInfoMessage ? 0x1000000L : 0x800000L;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                dirtyFlags |= hasNoticeMessage ? 0x40L : 0x20L;
            }
            // Example: disabled with a warning "x" and no notice gives commentView VISIBLE and
            // authorView GONE.
            infoMessageVisibility = hasInfoMessage ? View.VISIBLE : View.GONE;
            warningMessageVisibility = hasWarningMessage ? View.VISIBLE : View.GONE;
            noticeMessageVisibility = hasNoticeMessage ? View.VISIBLE : View.GONE;
        } else {
            noticeMessageVisibility = View.VISIBLE;
            warningMessageVisibility = View.VISIBLE;
            infoMessageVisibility = View.VISIBLE;
        }

        // Applied only when enabled changed or on full invalidation; bindFullscreen receives the
        // raw enabled value.
        if ((dirtyFlags & 0x14L) != 0) {
            this.container.setVisibility(containerVisibility);
            this.badge.setVisibility(contentVisibility);
            this.titleView.setVisibility(contentVisibility);
            this.actionsLayout.setVisibility(contentVisibility);
            CustomNestedScrollViewBindings.bindFullscreen(this.scrollView, enabledValue);
            this.dateView.setVisibility(contentVisibility);
            this.summaryView.setVisibility(contentVisibility);
            this.footerLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // titleView shows the description, while titleView2 and summaryView both show
            // eventNameJp; the notice, info and warning messages go to authorView, countView and
            // commentView.
            TextViewBindingAdapter.setText(this.titleView, eventDataDescription);
            this.statusIcon.setVisibility(statusIconVisibility);
            TextViewBindingAdapter.setText(this.titleView2, eventNameJp);
            // The delivery start timestamp is passed as the raw string for
            // setDateTimeWithDayOfWeek to format.
            TextViewBindingKt.setDateTimeWithDayOfWeek(this.dateView, eventDataDeliveryStartTimestamp);
            TextViewBindingAdapter.setText(this.authorView, eventDataNoticeMessage);
            TextViewBindingAdapter.setText(this.countView, eventDataInfoMessage);
            TextViewBindingAdapter.setText(this.commentView, eventDataWarningMessage);
            TextViewBindingAdapter.setText(this.summaryView, eventNameJp);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // Message visibilities depend on both the event data and enabled, so any of playback info,
        // enabled, event or full invalidation reapplies them.
        if ((dirtyFlags & 0x1dL) != 0) {
            this.authorView.setVisibility(noticeMessageVisibility);
            this.countView.setVisibility(infoMessageVisibility);
            this.commentView.setVisibility(warningMessageVisibility);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
