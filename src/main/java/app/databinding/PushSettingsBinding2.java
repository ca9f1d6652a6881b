/*
 * Drives a push-settings screen: it shows or hides sections from a boxed notificationsEnabled
 * flag, shows an overlay while the view model's uiState holds a LoadingState, mirrors two saved
 * flags onto two switches, and turns row taps into saveSettings calls. Setters and two observed
 * LiveData values set bits in dirtyFlags (0x1 uiState, 0x2 settingsFlags, 0x4 the flag, 0x8 the
 * view model, 0x10 full refresh). executeBindings clears them under the lock and updates only
 * views whose masks intersect them. Taps come through generated OnClickListener objects that call
 * back into _internalCallbackOnClick with a source id.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.favorite.AppUtil;
import jp.co.valvilio.nba.screen.menu.push.PushSettingsViewModel;
import jp.co.valvilio.nba.screen.view.UntouchableFrameLayout;

public class PushSettingsBinding2 extends PushSettingsBinding implements OnClickListener.Listener {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The id table places two views without binding tags into slots 9 and 10 of the eleven-slot
    // array built by mapBindings.
    viewIds.put(2131362664, 9);
    viewIds.put(2131362277, 10);
  }

  /**
   * Overwritten with 0x10 by the constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ScrollView scrollView;

  @NonNull
  private final TextView summaryView;

  @NonNull
  private final UntouchableFrameLayout container;

  /**
   * Each listener carries a source id, 1 for the content layout, 2 for the email row and 3 for the
   * push row, which _internalCallbackOnClick switches on.
   */
  @Nullable
  private final View.OnClickListener secondClickListener;

  @Nullable
  private final View.OnClickListener thirdClickListener;

  @Nullable
  private final View.OnClickListener firstClickListener;

  public PushSettingsBinding2(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
  }

  private PushSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two locally observed fields: uiState at index 0 and settingsFlags at index 1.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        );
    this.contentLayout.setTag(null);
    this.cardContainer.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.summaryView = (TextView) bindings[7];
    this.summaryView.setTag(null);
    this.container = (UntouchableFrameLayout) bindings[8];
    this.container.setTag(null);
    this.pushSwitch.setTag(null);
    this.pushRow.setTag(null);
    this.emailSwitch.setTag(null);
    this.emailRow.setTag(null);
    setRootTag(root);
    // listeners
    secondClickListener = new OnClickListener(this, 2);
    thirdClickListener = new OnClickListener(this, 3);
    firstClickListener = new OnClickListener(this, 1);
    // Must come after the listener assignments: the first bind attaches them under the 0x10 bit,
    // and they are not attached again later.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is part of every mask in executeBindings (0x14, 0x1b, 0x19, 0x1a and 0x10 itself), so
      // a full refresh recomputes every view.
      dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 66 selects the notifications flag and id 91 the view model; any other id returns false.
    if (66 == variableId) {
      setNotificationsEnabled((Boolean) variable);
    }
    else if (91 == variableId) {
      setPushSettings((PushSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotificationsEnabled(@Nullable Boolean NotificationsEnabled) {
    this.notificationsEnabled = NotificationsEnabled;
    synchronized(this) {
      // 0x4 is covered only by mask 0x14, so changing the flag re-evaluates the three visibilities
      // and nothing else.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  @Override
  public void setPushSettings(@Nullable PushSettingsViewModel PushSettings) {
    this.pushSettings = PushSettings;
    synchronized(this) {
      // 0x8 appears in masks 0x19 and 0x1a, so a new view model re-reads both LiveData values and
      // re-registers both observers.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field indexes match the updateLiveDataRegistration calls in executeBindings: 0 for
        // uiState, 1 for settingsFlags.
        return onStatusChanged((MutableLiveData<PushSettingsViewModel.UiState>) object, fieldId);
      case 1 :
        return onAlertsChanged((MutableLiveData<PushSettingsViewModel.Data>) object, fieldId);
    }
    return false;
  }
  private boolean onStatusChanged(MutableLiveData<PushSettingsViewModel.UiState> PushSettingsStatus, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Marks only the overlay's input; the switches are left alone until 0x2 is set.
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onAlertsChanged(MutableLiveData<PushSettingsViewModel.Data> PushSettingsAlerts, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // 0x2 feeds mask 0x1a, so a new settingsFlags value re-checks both switches.
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Same copy-then-clear pattern: bits set by another thread during this pass survive for the
      // next one.
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewGONEViewVISIBLE = 0;
    boolean pushSettingsSettingsFlagsMarketingEnabled = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabled = false;
    java.lang.Boolean notificationsEnabled = this.notificationsEnabled;
    androidx.lifecycle.LiveData<PushSettingsViewModel.UiState> pushSettingsUiState = null;
    PushSettingsViewModel.Data pushSettingsSettingsFlags = null;
    androidx.lifecycle.LiveData<PushSettingsViewModel.Data> pushSettingsSettingsFlags1 = null;
    boolean pushSettingsSettingsFlagsFavoriteTeamsEnabled = false;
    int androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewVISIBLEViewGONE = 0;
    PushSettingsViewModel pushSettings = this.pushSettings;
    int pushSettingsUiStateIsLoadingStateContainerVISIBLEContainerGONE = 0;
    boolean pushSettingsUiStateIsLoadingState = false;

    if ((dirtyFlags & 0x14L) != 0) {
      // read ViewDataBinding.safeUnbox(notificationsEnabled)
      androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabled = ViewDataBinding.safeUnbox(notificationsEnabled);
      if((dirtyFlags & 0x14L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabled) {
            // These branch bits are recorded but not read again in this method.
            dirtyFlags |= 0x500L;
        }
        else {
            dirtyFlags |= 0x280L;
        }
      }


      // read ViewDataBinding.safeUnbox(notificationsEnabled) ? View.GONE : View.VISIBLE
      androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabled ? View.GONE : View.VISIBLE;
      // read ViewDataBinding.safeUnbox(notificationsEnabled) ? View.VISIBLE : View.GONE
      androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabled ? View.VISIBLE : View.GONE;
    }
    // 0x1b is the union of the inner masks 0x19 and 0x1a, so the view model is consulted only when
    // one of them applies.
    if ((dirtyFlags & 0x1bL) != 0) {


      if ((dirtyFlags & 0x19L) != 0) {
          // read pushSettings.uiState
          pushSettingsUiState = pushSettings != null ? pushSettings.getUiState() : null;
          // Registering even a null value stops a previous view model's LiveData from triggering
          // rebinds.
          updateLiveDataRegistration(0, pushSettingsUiState);


          // read pushSettings.uiState.value
          pushSettingsUiStateIsLoadingState = (pushSettingsUiState != null ? pushSettingsUiState.getValue() : null) instanceof PushSettingsViewModel.UiState.LoadingState;
        // The branch bits are not read later; the overlay value computed below is 0 (View.VISIBLE)
        // only for a LoadingState and 8 (View.GONE) otherwise, so a null view model or value hides
        // it.
        if((dirtyFlags & 0x19L) != 0) {
            if(pushSettingsUiStateIsLoadingState) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
          // read pushSettings.uiState.value instanceof PushSettingsViewModel.UiState.LoadingState ? View.VISIBLE : View.GONE
          pushSettingsUiStateIsLoadingStateContainerVISIBLEContainerGONE = ((pushSettingsUiStateIsLoadingState) ? (0) : (8));
      }
      if ((dirtyFlags & 0x1aL) != 0) {

            if (pushSettings != null) {
                // read pushSettings.settingsFlags
                pushSettingsSettingsFlags1 = pushSettings.getSettingsFlags();
            }
            updateLiveDataRegistration(1, pushSettingsSettingsFlags1);


            if (pushSettingsSettingsFlags1 != null) {
                // read pushSettings.settingsFlags.value
                pushSettingsSettingsFlags = pushSettingsSettingsFlags1.getValue();
            }


            // A null flags value leaves both booleans false, which unchecks both switches.
            if (pushSettingsSettingsFlags != null) {
                // read pushSettings.settingsFlags.marketingEnabled
                pushSettingsSettingsFlagsMarketingEnabled = pushSettingsSettingsFlags.getMarketingFlg();
                // read pushSettings.settingsFlags.favoriteTeamsEnabled
                pushSettingsSettingsFlagsFavoriteTeamsEnabled = pushSettingsSettingsFlags.getFavoriteTeamsFlg();
            }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x10L) != 0) {
      // Listeners are attached only under 0x10, a full refresh, because they never change after
      // construction.
      this.contentLayout.setOnClickListener(firstClickListener);
      this.pushRow.setOnClickListener(thirdClickListener);
      this.emailRow.setOnClickListener(secondClickListener);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // With notificationsEnabled true the content layout is GONE while the card and summary are
      // VISIBLE; false or null gives the reverse.
      this.contentLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewGONEViewVISIBLE);
      this.cardContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewVISIBLEViewGONE);
      this.summaryView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNotificationsEnabledViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.container.setVisibility(pushSettingsUiStateIsLoadingStateContainerVISIBLEContainerGONE);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // The push switch mirrors the favorite-teams flag and the email switch the marketing flag;
      // in this class saveSettings is called by row taps, not by these assignments.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSwitch, pushSettingsSettingsFlagsFavoriteTeamsEnabled);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailSwitch, pushSettingsSettingsFlagsMarketingEnabled);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
    switch(sourceId) {
      case 1: {
        // Source 1 passes the root view's context to AppUtil.openNotificationSettings and needs no
        // view model.
        AppUtil.openNotificationSettings(getRoot().getContext());


        break;
      }
      case 2: {
        // pushSettings
        PushSettingsViewModel pushSettings = this.pushSettings;
        // pushSettings != null
        boolean pushSettingsJavaLangObjectNull = false;
        // emailSwitch
        android.widget.CompoundButton emailSwitch = this.emailSwitch;
        // emailSwitch != null
        boolean emailSwitchJavaLangObjectNull = false;
        // pushSwitch.isChecked()
        boolean pushSwitchIsChecked1 = false;
        // emailSwitch.isChecked()
        boolean emailSwitchIsChecked1 = false;
        // pushSwitch
        android.widget.CompoundButton pushSwitch = this.pushSwitch;


        // pushSettings != null
        pushSettingsJavaLangObjectNull = (pushSettings) != (null);
        // Without a view model the tap does nothing.
        if (pushSettingsJavaLangObjectNull) {




        // emailSwitch != null
        emailSwitchJavaLangObjectNull = (emailSwitch) != (null);
        if (emailSwitchJavaLangObjectNull) {


            // emailSwitch.isChecked()
            emailSwitchIsChecked1 = emailSwitch.isChecked();


            // pushSwitch != null
            boolean pushSwitchJavaLangObjectNull = false;


            pushSwitchJavaLangObjectNull = (pushSwitch) != (null);
            if (pushSwitchJavaLangObjectNull) {


                // pushSwitch.isChecked()
                pushSwitchIsChecked1 = pushSwitch.isChecked();
                // Source 2, the email row, saves the email switch inverted and the push switch as
                // is: email checked and push unchecked saves (false, false).
                pushSettings.saveSettings(!emailSwitchIsChecked1, pushSwitchIsChecked1);
            }
        }
        }
        break;
      }
      case 3: {
        // pushSettings
        PushSettingsViewModel pushSettings = this.pushSettings;
        // emailSwitch.isChecked()
        boolean emailSwitchIsChecked = false;
        // pushSwitch.isChecked()
        boolean pushSwitchIsChecked = false;
        // pushSettings != null
        boolean pushSettingsJavaLangObjectNull = false;
        // emailSwitch
        android.widget.CompoundButton emailSwitch = this.emailSwitch;
        // emailSwitch != null
        boolean emailSwitchJavaLangObjectNull = false;
        // pushSwitch
        android.widget.CompoundButton pushSwitch = this.pushSwitch;


        // pushSettings != null
        pushSettingsJavaLangObjectNull = (pushSettings) != (null);
        // As in source 2, a null view model makes the tap do nothing.
        if (pushSettingsJavaLangObjectNull) {




        // emailSwitch != null
        emailSwitchJavaLangObjectNull = (emailSwitch) != (null);
        if (emailSwitchJavaLangObjectNull) {


            // emailSwitch.isChecked()
            emailSwitchIsChecked = emailSwitch.isChecked();


            // pushSwitch != null
            boolean pushSwitchJavaLangObjectNull = false;


            pushSwitchJavaLangObjectNull = (pushSwitch) != (null);
            if (pushSwitchJavaLangObjectNull) {


                // pushSwitch.isChecked()
                pushSwitchIsChecked = pushSwitch.isChecked();
                // Source 3, the push row, swaps the roles: email checked and push unchecked saves
                // (true, true).
                pushSettings.saveSettings(emailSwitchIsChecked, !pushSwitchIsChecked);
            }
        }
        }
        break;
      }
    }
  }
}
