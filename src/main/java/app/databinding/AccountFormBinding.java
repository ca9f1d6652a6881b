/*
 * Binds an account form layout to two view models and two integers. Each setter records its input
 * as a bit in mDirtyFlags and requests a rebind. executeBindings later reads the flags, recomputes
 * only the texts, colour, visibility and enabled states whose inputs are marked, and writes them
 * to the views. Four LiveData values from the models are observed through local field slots 0 to
 * 3, and a change in any of them sets its own bit through onFieldChange so the next pass refreshes
 * it. Every read or write of mDirtyFlags happens inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindingAdaptersKt;
import app.model.ProfileIcon;
import jp.co.valvilio.nba.screen.menu.account.AccountViewModel;
import jp.co.valvilio.nba.screen.menu.account.AccountViewModel2;

public class AccountFormBinding extends AccountBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Pairs a view ID with its slot in the bindings array. Slots 6 to 11 hold views found by ID
    // that no expression writes, while slots 0 to 5 are the bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362712, 6);
    sViewsWithIds.put(2131362685, 7);
    sViewsWithIds.put(2131361898, 8);
    sViewsWithIds.put(2131363070, 9);
    sViewsWithIds.put(2131362687, 10);
    sViewsWithIds.put(2131362699, 11);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * One bit per input: 0x1 hint, 0x2 UI state, 0x4 icon and 0x8 changed flag (the four observed
   * LiveData), then 0x20 accountModel, 0x40 firstValue, 0x80 secondValue, 0x100 accountItem, and
   * 0x200 for a full refresh. Starting at -1 makes hasPendingBindings true even before the
   * constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public AccountFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the size of the bindings array, one slot for each index from 0 to 11 that the casts
    // below read.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AccountFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of local field slots, matching the four updateLiveDataRegistration slots
    // used in executeBindings.
    super(bindingComponent, root, 4
        , (ImageView) bindings[8]
        , (Button) bindings[5]
        , (EditText) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[4]
        , (TextView) bindings[11]
        , (ConstraintLayout) bindings[6]
        , (RecyclerView) bindings[9]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Bound views are stored in the fields above, and their tags are then cleared.
    this.submitButton.setTag(null);
    this.inputField.setTag(null);
    this.titleText.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.clearIcon.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // Schedules the first pass so every bound view gets its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x200 is part of every mask tested in executeBindings, so the next pass recomputes and
      // writes every value.
      mDirtyFlags = 0x200L;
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
    if (30 == variableId) {
      setConsentFlag((Boolean) variable);
    }
    else if (72 == variableId) {
      setAccountModel((AccountViewModel2) variable);
    }
    else if (26 == variableId) {
      setFirstValue((Integer) variable);
    }
    else if (25 == variableId) {
      setSecondValue((Integer) variable);
    }
    else if (91 == variableId) {
      setAccountItem((AccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setConsentFlag(@Nullable Boolean consentFlag) {
    // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings does
    // not read enabledFlag.
    this.enabledFlag = consentFlag;
  }
  @Override
  public void setAccountModel(@Nullable AccountViewModel2 accountModel) {
    this.accountModel = accountModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }
  @Override
  public void setSecondValue(@Nullable Integer secondValue) {
    this.secondValue = secondValue;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public void setFirstValue(@Nullable Integer firstValue) {
    this.firstValue = firstValue;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  @Override
  public void setAccountItem(@Nullable AccountViewModel accountItem) {
    this.accountItem = accountItem;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot a LiveData was registered under in executeBindings: 0 hint, 1 UI
    // state, 2 icon, 3 changed flag. Returning true asks the base class for a rebind, and an
    // unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onMessageChanged((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onStatusChanged((MutableLiveData<AccountViewModel2.AccountUiState>) object, fieldId);
      case 2 :
        return onUserChanged((MutableLiveData<ProfileIcon>) object, fieldId);
      case 3 :
        return onEnabledChanged((MediatorLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onMessageChanged(MutableLiveData<String> MessageText, int fieldId) {
    // Only fieldId 0, the whole-value change a LiveData reports, marks the hint dirty. Any other
    // ID returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Index 1 is accountModel.getAccountUiState(), and a change sets 0x2.
   */
  private boolean onStatusChanged(MutableLiveData<AccountViewModel2.AccountUiState> StatusLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onUserChanged(MutableLiveData<ProfileIcon> UserLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnabledChanged(MediatorLiveData<Boolean> EnabledLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshots and clears the flags under the lock, so a change that arrives during this pass
    // sets a fresh bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each variable is read once into a local, so the whole pass works from one set of values.
    AccountViewModel2 accountModel = this.accountModel;
    Integer firstValue = this.firstValue;
    Integer secondValue = this.secondValue;
    AccountViewModel accountItem = this.accountItem;
    String uiStateText;
    // 0x222 covers a full refresh, a new accountModel, or a new UI state value.
    if ((dirtyFlags & 0x222L) != 0) {
      LiveData<AccountViewModel2.AccountUiState> accountModelUiState;
      if (accountModel != null) {
        accountModelUiState = accountModel.getAccountUiState();
      } else {
        accountModelUiState = null;
      }
      // Moves the slot 1 observer to the current model's LiveData. With a null model the LiveData
      // passed is null, and the nickname stays null.
      updateLiveDataRegistration(1, accountModelUiState);
      AccountViewModel2.AccountUiState uiState;
      if (accountModelUiState != null) {
        uiState = accountModelUiState.getValue();
      } else {
        uiState = null;
      }
      if (uiState != null) {
        uiStateText = uiState.getNickname();
      } else {
        uiStateText = null;
      }
    } else {
      uiStateText = null;
    }
    // Recomputed when either integer or a full refresh is marked. Example: after setSecondValue
    // alone the flags are 0x80, and 0x80 & 0x2c0 is nonzero, so the subtitle is formatted with
    // secondValue first and firstValue second. Because 0x80 & 0x222 is zero, inputField's nickname
    // text is not written in that pass.
    String valuesText = (dirtyFlags & 0x2c0L) != 0
        ? subtitleText.getResources().getString(2131952749, secondValue, firstValue) : null;
    boolean hintEmpty;
    int hintTextColor;
    int hintVisibility;
    String iconImageUrl;
    boolean changed;
    String hintText;
    // 0x30d joins the three accountItem groups: hint 0x301, icon 0x304 and changed flag 0x308,
    // each also triggered by a new accountItem (0x100) or a full refresh (0x200).
    if ((dirtyFlags & 0x30dL) != 0) {
      long hintFlags = dirtyFlags & 0x301L;
      if (hintFlags != 0) {
        LiveData<String> accountItemHint;
        if (accountItem != null) {
          accountItemHint = accountItem.getHint();
        } else {
          accountItemHint = null;
        }
        updateLiveDataRegistration(0, accountItemHint);
        String hint;
        if (accountItemHint != null) {
          hint = accountItemHint.getValue();
        } else {
          hint = null;
        }
        // A null hint counts as not empty, so titleText stays visible and inputField stays disabled.
        boolean isHintEmpty = hint != null ? hint.isEmpty() : false;
        // The hint is passed to the format string even when it is null.
        hintText = titleText.getResources().getString(2131952743, hint);
        hintEmpty = ViewDataBinding.safeUnbox(Boolean.valueOf(isHintEmpty));
        if (hintFlags != 0) {
          dirtyFlags |= hintEmpty ? 43008L : 21504L;
        }
        // The colour resource is resolved through inputField and switches with hintEmpty.
        hintTextColor = ViewDataBinding.getColorFromResource(inputField, hintEmpty ? 2131100656 : 2131099887);
        if (hintEmpty) {
          // 4 is View.INVISIBLE, so titleText keeps its layout space while hidden, and 0 is
          // View.VISIBLE.
          hintVisibility = 4;
        } else {
          hintVisibility = 0;
        }
      } else {
        // Defaults for a pass where only the icon or changed flag is dirty. They never reach a
        // view, because the writes that use them are guarded by the same 0x301 mask.
        hintTextColor = 0;
        hintText = null;
        hintEmpty = false;
        hintVisibility = 0;
      }
      if ((dirtyFlags & 0x304L) != 0) {
        LiveData<ProfileIcon> accountItemIcon;
        if (accountItem != null) {
          accountItemIcon = accountItem.getIcon();
        } else {
          accountItemIcon = null;
        }
        updateLiveDataRegistration(2, accountItemIcon);
        ProfileIcon icon;
        if (accountItemIcon != null) {
          icon = accountItemIcon.getValue();
        } else {
          icon = null;
        }
        if (icon != null) {
          iconImageUrl = icon.getIconImageUrl();
        } else {
          iconImageUrl = null;
        }
      } else {
        iconImageUrl = null;
      }
      if ((dirtyFlags & 0x308L) != 0) {
        LiveData<Boolean> accountItemChanged;
        if (accountItem != null) {
          accountItemChanged = accountItem.getChanged();
        } else {
          accountItemChanged = null;
        }
        updateLiveDataRegistration(3, accountItemChanged);
        Boolean changedValue;
        if (accountItemChanged != null) {
          changedValue = accountItemChanged.getValue();
        } else {
          changedValue = null;
        }
        // A null or absent value counts as false, which disables submitButton.
        if (changedValue != null) {
          changed = changedValue;
        } else {
          changed = false;
        }
      } else {
        changed = false;
      }
    } else {
      hintTextColor = 0;
      hintText = null;
      iconImageUrl = null;
      changed = false;
      hintEmpty = false;
      hintVisibility = 0;
    }
    // Each write below uses the same mask as the value it reads, so a default from a branch that
    // was not taken is never applied to a view.
    if ((dirtyFlags & 0x308L) != 0) {
      this.submitButton.setEnabled(changed);
    }
    if ((dirtyFlags & 0x301L) != 0) {
      // inputField is enabled only when the hint is an empty string.
      this.inputField.setEnabled(hintEmpty);
      this.inputField.setTextColor(hintTextColor);
      TextViewBindingAdapter.setText(this.titleText, hintText);
      this.titleText.setVisibility(hintVisibility);
    }
    if ((dirtyFlags & 0x222L) != 0) {
      // inputField also takes the UI state text, and that write is independent of the hint block
      // above.
      TextViewBindingAdapter.setText(this.inputField, uiStateText);
    }
    if ((dirtyFlags & 0x304L) != 0) {
      // The same drawable resource is passed as both drawable arguments. The call is still made
      // with a null URL whenever the icon bits are dirty.
      ImageBindingAdaptersKt.loadImage(this.clearIcon, iconImageUrl,
          AppCompatResources.getDrawable(this.clearIcon.getContext(), 2131231402),
          AppCompatResources.getDrawable(this.clearIcon.getContext(), 2131231402));
    }
    if ((dirtyFlags & 0x2c0L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, valuesText);
    }
  }
}
