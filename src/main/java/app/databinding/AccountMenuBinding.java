/*
 * Binds an account screen's views to an AccountViewModel2: setAccount stores the model, and
 * executeBindings reads its AccountUiState LiveData to set two switches, two images and two texts.
 * Changes reach the binding as bits in mDirtyFlags, guarded by synchronized(this): 0x1 when the
 * observed LiveData changes, 0x2 when a new model is set, and 0x4 after invalidateAll.
 * executeBindings takes and clears all bits in one step. Two click listeners are created in the
 * constructor and attached only on a 0x4 pass. They forward taps on termsTitle and themeTitle to
 * the model's toggleSwitch, passing pushSwitch or biometricSwitch.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdaptersKt;
import jp.co.valvilio.nba.screen.menu.account.AccountViewModel2;
import app.nba.model.PurchasedItem;

/**
 * Implements OnClickListener.Listener so the two per-view listeners can call back into
 * _internalCallbackOnClick with their numeric ids.
 */
public class AccountMenuBinding extends AccountSettingsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIndexes;

    static {
        includedLayouts = null;
        // Maps view IDs to slots 9 to 21 of the 22-slot bindings array; the library fills slots 0
        // to 8 from view tags instead, which is why the constructor clears those tags.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131363524, 9);
        viewIndexes.put(2131362318, 10);
        viewIndexes.put(2131362663, 11);
        viewIndexes.put(2131363050, 12);
        viewIndexes.put(2131362660, 13);
        viewIndexes.put(2131362926, 14);
        viewIndexes.put(2131362757, 15);
        viewIndexes.put(2131363559, 16);
        viewIndexes.put(2131362642, 17);
        viewIndexes.put(2131362541, 18);
        viewIndexes.put(2131363301, 19);
        viewIndexes.put(2131362814, 20);
        viewIndexes.put(2131362775, 21);
    }


    /**
     * Starts with every bit set, but the constructor's invalidateAll call immediately narrows it
     * to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @NonNull
    private final ScrollView rootScrollview;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final LinearLayout termsTitle;
    @NonNull
    private final LinearLayout themeTitle;

    public AccountMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the 22-slot array, which the
        // private constructor casts into the superclass fields and the four private views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includedLayouts, viewIndexes));
    }
    private AccountMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the model's UI-state LiveData,
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[10]
            , (SwitchCompat) bindings[6]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[15]
            , (Button) bindings[21]
            , (Button) bindings[20]
            , (Button) bindings[14]
            , (TextView) bindings[12]
            , (Button) bindings[19]
            , (ImageView) bindings[18]
            , (CardView) bindings[9]
            , (TextView) bindings[2]
            , (SwitchCompat) bindings[8]
            , (SwitchCompat) bindings[16]
            );
        // Clears the binding tags these views were located by.
        this.pushSwitch.setTag(null);
        this.arrowIcon.setTag(null);
        this.rootScrollview = (ScrollView) bindings[0];
        this.rootScrollview.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.termsTitle = (LinearLayout) bindings[5];
        this.termsTitle.setTag(null);
        this.themeTitle = (LinearLayout) bindings[7];
        this.themeTitle.setTag(null);
        this.avatarIcon.setTag(null);
        this.cancelButton.setTag(null);
        this.biometricSwitch.setTag(null);
        // Ties this binding to the root view so the library can find it from the view later.
        setRootTag(root);
        // Listener id 1 leads to the pushSwitch toggle and id 2 to the biometricSwitch toggle; see
        // _internalCallbackOnClick.
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        // Sets 0x4 and schedules the first executeBindings, which is also the pass that attaches
        // these two listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; nothing is lost
                // because the 0x4 pass refreshes every view anyway, as the mask 7 covers it.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted; any other id leaves the binding untouched and returns
        // false. A value not of type AccountViewModel2 throws ClassCastException in the cast.
        if (91 == variableId) {
            setAccount((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable AccountViewModel2 Account) {
        // The model is stored before the flag is raised, so the rebind requested below already
        // reads the new model.
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is always the UI-state LiveData registered in executeBindings, which the
                // unchecked cast relies on.
                return onDataChanged((MutableLiveData<AccountViewModel2.AccountUiState>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(MutableLiveData<AccountViewModel2.AccountUiState> Data, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a new LiveData value; setting 0x1 and returning true makes the
            // library schedule another pass.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a concurrent setAccount cannot swap the model halfway through
        // the pass.
        AccountViewModel2 account = mAccount;
        // bits 0x1 and 0x2: the UI state or the account changed
        long accountChanged = dirtyFlags & 7L;
        String subtitleText = null;
        boolean accountEmailIsEmpty = false;
        PurchasedItem accountImage;
        String accountEmail;
        String accountAvatarUrl;
        boolean biometricEnabled;
        boolean pushEnabled;
        String statusText;
        if (accountChanged != 0) {
            LiveData<AccountViewModel2.AccountUiState> uiStateLiveData;
            if (account != null) {
                uiStateLiveData = account.getAccountUiState();
            } else {
                uiStateLiveData = null;
            }
            // Re-registers field 0 on each pass, so after setAccount the binding follows the new
            // model's LiveData; with a null model, null is registered.
            updateLiveDataRegistration(0, uiStateLiveData);
            AccountViewModel2.AccountUiState accountUiStateValue;
            if (uiStateLiveData != null) {
                accountUiStateValue = uiStateLiveData.getValue();
            } else {
                accountUiStateValue = null;
            }
            boolean biometricValue;
            boolean loggedInValue;
            boolean pushValue;
            // Without a UI state every value falls back to null or false, and loggedIn is false
            // even for a logged-in session, since isLoggedIn is only consulted in this branch.
            if (accountUiStateValue != null) {
                biometricValue = accountUiStateValue.isWifiAlert();
                accountImage = accountUiStateValue.getSubscription();
                loggedInValue = app.favorite.UserSession.INSTANCE.isLoggedIn();
                accountEmail = accountUiStateValue.getNickname();
                accountAvatarUrl = accountUiStateValue.getIconImageUrl();
                pushValue = accountUiStateValue.getNbaMailOptIn();
            } else {
                accountImage = null;
                accountEmail = null;
                accountAvatarUrl = null;
                pushValue = false;
                biometricValue = false;
                loggedInValue = false;
            }
            // safeUnbox on a freshly boxed primitive returns the same value.
            biometricEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(biometricValue));
            boolean loggedIn = ViewDataBinding.safeUnbox(Boolean.valueOf(loggedInValue));
            pushEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(pushValue));
            if (accountChanged != 0) {
                dirtyFlags |= loggedIn ? 0x40L : 0x20L;
            }
            // A null nickname leaves accountEmailIsEmpty false, so the subtitle becomes null. Only
            // an empty string gets the fallback text.
            if (accountEmail != null) {
                accountEmailIsEmpty = accountEmail.isEmpty();
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= accountEmailIsEmpty ? 0x10L : 0x8L;
            }
            // Chooses one of two string resources by login state; with a null UI state it is
            // always the second.
            statusText = statusView.getResources().getString(loggedIn ? 2131952569 : 2131952566);
        } else {
            statusText = null;
            accountImage = null;
            accountEmail = null;
            accountAvatarUrl = null;
            pushEnabled = false;
            biometricEnabled = false;
        }
        // Uses the same mask 7, so any of the three change bits refreshes all six views together;
        // there is no per-view check.
        long uiChanged = dirtyFlags & 7L;
        if (uiChanged != 0) {
            // an empty nickname shows a fallback text instead
            subtitleText = accountEmailIsEmpty ? this.subtitleText.getResources().getString(2131952446) : accountEmail;
        }
        // With a null model on the first pass, both switches are unchecked, both texts are set to
        // null and both image adapters receive a null source.
        if (uiChanged != 0) {
            CompoundButtonBindingAdapter.setChecked(pushSwitch, pushEnabled);
            // The subscription item is shown in arrowIcon, with a fixed drawable as the extra
            // argument.
            ImageBindingAdaptersKt.setSubscriptionLabelWithPlaceholder(arrowIcon, accountImage,
                    AppCompatResources.getDrawable(arrowIcon.getContext(), 2131231410));
            TextViewBindingAdapter.setText(statusView, statusText);
            // The same drawable ID is passed for both drawable arguments.
            ImageBindingAdaptersKt.setImageUrl(avatarIcon, accountAvatarUrl,
                    AppCompatResources.getDrawable(avatarIcon.getContext(), 2131231632),
                    AppCompatResources.getDrawable(avatarIcon.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
            CompoundButtonBindingAdapter.setChecked(biometricSwitch, biometricEnabled);
        }
        // bit 0x4: first binding after invalidateAll
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only once because the listeners never change; they still act on the current
            // model, since the callback reads mAccount at click time.
            termsTitle.setOnClickListener(mCallback5);
            themeTitle.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int arrowIcon, View registerTitle) {
        // The first parameter is the listener id from the constructor, not a view: 1 comes from
        // termsTitle, 2 from themeTitle.
        switch(arrowIcon) {
            case 1: {
                // A click before setAccount, or after setAccount(null), does nothing.
                AccountViewModel2 account = mAccount;
                boolean accountJavaLangObjectNull = (account) != (null);
                if (accountJavaLangObjectNull) {

                    account.toggleSwitch(pushSwitch);
                }
                break;
            }
            case 2: {
                AccountViewModel2 account1 = mAccount;
                boolean account1JavaLangObjectNull = (account1) != (null);
                if (account1JavaLangObjectNull) {

                    account1.toggleSwitch(biometricSwitch);
                }
                break;
            }
        }
    }
}
