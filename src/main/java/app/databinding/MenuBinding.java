package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ImageBindingAdaptersKt;
import app.binding.ViewBindingsKt;
import app.favorite.Language;
import jp.co.valvilio.nba.R;
import app.nba.model.PurchasedItem;

/**
 * Binds the menu screen to MenuViewModel. The profile LiveData drives row visibility, switches and
 * the user header, uiState drives the progress bar, and every click goes through one numbered
 * callback.
 */
public class MenuBinding extends MenuFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 30 to 36; the 37 passed to mapBindings is the array size
        // covering slots 0 to 36.
        sViewsWithIds.put(R.id.top_layout, 30);
        sViewsWithIds.put(R.id.applications, 31);
        sViewsWithIds.put(R.id.help_icon, 32);
        sViewsWithIds.put(R.id.help, 33);
        sViewsWithIds.put(R.id.contact_icon, 34);
        sViewsWithIds.put(R.id.contact_item, 35);
        sViewsWithIds.put(R.id.approve_icon, 36);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final View mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.ProgressBar mboundView29;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public MenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private MenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for viewModel.profile and 1 for viewModel.uiState. The order of
        // the casts must match the base constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            );
        this.accountRow.setTag(null);
        this.faqRow.setTag(null);
        this.infoRow.setTag(null);
        this.languageSwitch.setTag(null);
        this.launchScreenRow.setTag(null);
        this.launchScreenSwitch.setTag(null);
        this.legalRow.setTag(null);
        this.logout.setTag(null);
        this.menuRow.setTag(null);
        this.subscriptionIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (androidx.cardview.widget.CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.ProgressBar) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.loginLayout.setTag(null);
        this.privacyRow.setTag(null);
        this.rateRow.setTag(null);
        this.revision.setTag(null);
        this.share.setTag(null);
        this.socialSwitch.setTag(null);
        this.termsRow.setTag(null);
        this.welcome.setTag(null);
        this.welcomeIcon.setTag(null);
        this.welcomeUnreadBadge.setTag(null);
        this.welcomeUserIcon.setTag(null);
        this.welcomeUserText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 12);
        mCallback16 = new OnClickListener(this, 16);
        mCallback6 = new OnClickListener(this, 6);
        mCallback14 = new OnClickListener(this, 14);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback13 = new OnClickListener(this, 13);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 10);
        mCallback2 = new OnClickListener(this, 2);
        mCallback15 = new OnClickListener(this, 15);
        mCallback11 = new OnClickListener(this, 11);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone makes the first pass run every block, including the one-time listener
                // setup.
                mDirtyFlags = 0x8L;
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
        // The same id is passed by setViewModel to notifyPropertyChanged.
        if (91 == variableId) {
            setViewModel((jp.co.valvilio.nba.screen.menu.MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.MenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls in both 0xd and 0xe, so a new viewModel rebinds the profile and uiState
            // views and re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of updateLiveDataRegistration in executeBindings:
        // 0 carries ProfileData and 1 carries MenuState.
        switch (localFieldId) {
            case 0 :
                return onMenuStateChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.ProfileData>) object, fieldId);
            case 1 :
                return onActionStateChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.MenuState>) object, fieldId);
        }
        return false;
    }
    private boolean onMenuStateChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.ProfileData> MenuStateLiveData, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value itself changed; any other id is ignored and
            // returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onActionStateChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.MenuState> ActionStateLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock; changes arriving during this pass set new bits and
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.valvilio.nba.screen.menu.MenuViewModel viewModel = this.viewModel;
        int viewModelUiStateLoadingVisibleGone = 0;
        boolean profileLoggedIn = false;
        boolean launchScreenTypeEqualsGame = false;
        boolean languageTypeEnglish = false;
        int unreadBadgeVisibleGone = 0;
        java.lang.String viewModelCurrentData = null;
        boolean notSpoiler = false;
        java.lang.String viewModelUserData = null;
        int loggedInGoneVisible = 0;
        PurchasedItem viewModelCurrentSubscription = null;
        int loggedInVisibleGone = 0;

        // 0xd is profile, viewModel or full refresh; 0xe is uiState, viewModel or full refresh.
        // 0xf is the union of both.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.ProfileData> viewModelProfileLiveData = null;
                    jp.co.valvilio.nba.screen.menu.MenuViewModel.ProfileData viewModelProfileLiveDataValue = null;
                    boolean existsUnreadMessage = false;
                    boolean spoiler = false;
                    boolean loggedIn = false;
                    Language languageType = null;
                    jp.co.valvilio.nba.screen.top.TopActivity.TabType launchScreenType = null;

                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfileLiveData = viewModel.getProfile();
                    }
                    // Registration follows whatever LiveData the current viewModel returns; null
                    // drops the previous observer.
                    updateLiveDataRegistration(0, viewModelProfileLiveData);


                    if (viewModelProfileLiveData != null) {
                        // read viewModel.profile.getValue()
                        viewModelProfileLiveDataValue = viewModelProfileLiveData.getValue();
                    }


                    // A null profile value leaves every field at its default: not logged in, no
                    // unread badge, not a spoiler, and no icon url, user info, language,
                    // subscription or launch type.
                    if (viewModelProfileLiveDataValue != null) {
                        // read viewModel.profile.getValue().userIconUrl
                        viewModelCurrentData = viewModelProfileLiveDataValue.getUserIconUrl();
                        // read viewModel.profile.getValue().isExistsUnreadMessage
                        existsUnreadMessage = viewModelProfileLiveDataValue.isExistsUnreadNotice();
                        // read viewModel.profile.getValue().userInfo
                        viewModelUserData = viewModelProfileLiveDataValue.getUserName();
                        // read viewModel.profile.getValue().isSpoiler
                        spoiler = viewModelProfileLiveDataValue.isSpoiler();
                        // read viewModel.profile.getValue().languageType
                        languageType = viewModelProfileLiveDataValue.getLanguageType();
                        // read viewModel.profile.getValue().currentSubscription
                        viewModelCurrentSubscription = viewModelProfileLiveDataValue.getCurrentSubscription();
                        // read viewModel.profile.getValue().isLoggedIn
                        loggedIn = viewModelProfileLiveDataValue.isLoggedIn();
                        // read viewModel.profile.getValue().launchScreenType
                        launchScreenType = viewModelProfileLiveDataValue.getLaunchScreenType();
                    }


                    boolean unreadBadgeShown = androidx.databinding.ViewDataBinding.safeUnbox(existsUnreadMessage);
                    // Example: a null profile gives spoiler false, so socialSwitch is shown
                    // checked.
                    boolean notSpoilerValue = !spoiler;
                    profileLoggedIn = androidx.databinding.ViewDataBinding.safeUnbox(loggedIn);
                    // A null launchScreenType compares unequal, which leaves launchScreenSwitch
                    // unchecked.
                    boolean launchScreenIsGame = launchScreenType == jp.co.valvilio.nba.screen.top.TopActivity.TabType.Game;
                // Branch bits go only into the local copy. Of these, only 0x800 is read later, and
                // it is set only when logged in.
                if((dirtyFlags & 0xdL) != 0) {
                    if(unreadBadgeShown) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(profileLoggedIn) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.profile.getValue().languageType.isEnglish()
                boolean english = languageType != null ? languageType.isEnglish() : false;
                // read viewModel.profile.getValue().isExistsUnreadMessage ? View.VISIBLE : View.GONE
                unreadBadgeVisibleGone = ((unreadBadgeShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.profile.getValue().isSpoiler
                notSpoiler = androidx.databinding.ViewDataBinding.safeUnbox(notSpoilerValue);
                // read viewModel.profile.getValue().isLoggedIn ? View.GONE : View.VISIBLE
                loggedInGoneVisible = ((profileLoggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.profile.getValue().isLoggedIn ? View.VISIBLE : View.GONE
                loggedInVisibleGone = ((profileLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                launchScreenTypeEqualsGame = androidx.databinding.ViewDataBinding.safeUnbox(launchScreenIsGame);
                languageTypeEnglish = androidx.databinding.ViewDataBinding.safeUnbox(english);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.menu.MenuViewModel.MenuState> viewModelUiState = null;
                    jp.co.valvilio.nba.screen.menu.MenuViewModel.MenuState viewModelUiStateValue = null;

                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelUiState = viewModel.getUiState();
                    }
                    updateLiveDataRegistration(1, viewModelUiState);


                    if (viewModelUiState != null) {
                        // read viewModel.uiState.getValue()
                        viewModelUiStateValue = viewModelUiState.getValue();
                    }


                    // read viewModel.uiState.getValue() instanceof MenuViewModel.MenuState.Loading
                    boolean viewModelUiStateLoading = viewModelUiStateValue instanceof jp.co.valvilio.nba.screen.menu.MenuViewModel.MenuState.Loading;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelUiStateLoading) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.uiState.getValue() instanceof MenuViewModel.MenuState.Loading ? View.VISIBLE : View.GONE
                viewModelUiStateLoadingVisibleGone = ((viewModelUiStateLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // only evaluated while logged in
        int viewModelEnglishGoneVisible = 0;
        // Bit 0x800 exists only in the local copy of this pass. When it is absent,
        // viewModelEnglishGoneVisible stays 0, and the logged-out branch below picks GONE instead.
        if ((dirtyFlags & 0x800L) != 0) {

                // read viewModel.english
                boolean viewModelEnglish = androidx.databinding.ViewDataBinding.safeUnbox(viewModel != null ? viewModel.isEnglish() : false);
            if((dirtyFlags & 0x800L) != 0) {
                if(viewModelEnglish) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            // read viewModel.english ? View.GONE : View.VISIBLE
            viewModelEnglishGoneVisible = ((viewModelEnglish) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        int languageRowVisibility = 0;
        // Example: logged in with isEnglish false gives VISIBLE, logged in with isEnglish true
        // gives GONE, and logged out gives GONE regardless.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.profile.getValue().isLoggedIn ? (viewModel.english ? View.GONE : View.VISIBLE) : View.GONE
            languageRowVisibility = ((profileLoggedIn) ? (viewModelEnglishGoneVisible) : (android.view.View.GONE));
        }
        // Runs only after invalidateAll. A later setViewModel keeps these listeners, since they
        // read this.viewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingsKt.bindSafeClick(this.accountRow, mCallback12);
            ViewBindingsKt.bindSafeClick(this.faqRow, mCallback16);
            ViewBindingsKt.bindSafeClick(this.legalRow, mCallback8);
            ViewBindingsKt.bindSafeClick(this.logout, mCallback6);
            ViewBindingsKt.bindSafeClick(this.privacyRow, mCallback13);
            ViewBindingsKt.bindSafeClick(this.menuRow, mCallback5);
            ViewBindingsKt.bindSafeClick(this.infoRow, mCallback14);
            ViewBindingsKt.bindSafeClick(this.welcome, mCallback1);
            // Row containers carry the switch callbacks: mboundView7 uses 2, mboundView9 uses 3
            // and mboundView12 uses 4. Their handlers receive the switch view, not the clicked
            // row.
            ViewBindingsKt.bindSafeClick(this.mboundView12, mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, "5.2.2");
            ViewBindingsKt.bindSafeClick(this.mboundView7, mCallback2);
            ViewBindingsKt.bindSafeClick(this.mboundView9, mCallback3);
            ViewBindingsKt.bindSafeClick(this.rateRow, mCallback15);
            ViewBindingsKt.bindSafeClick(this.termsRow, mCallback10);
            ViewBindingsKt.bindSafeClick(this.welcomeIcon, mCallback11);
            ViewBindingsKt.bindSafeClick(this.share, mCallback9);
            ViewBindingsKt.bindSafeClick(this.revision, mCallback7);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // launchScreenRow, mboundView11 and mboundView14 share one visibility, shown only when
            // logged in; loginLayout gets the opposite.
            ImageBindingAdaptersKt.setSubscriptionLabel(this.subscriptionIcon, viewModelCurrentSubscription);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.languageSwitch, languageTypeEnglish);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.launchScreenSwitch, launchScreenTypeEqualsGame);
            this.launchScreenRow.setVisibility(loggedInVisibleGone);
            this.mboundView11.setVisibility(loggedInVisibleGone);
            this.mboundView12.setVisibility(languageRowVisibility);
            this.mboundView14.setVisibility(loggedInVisibleGone);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.socialSwitch, notSpoiler);
            this.loginLayout.setVisibility(loggedInGoneVisible);
            this.welcomeUnreadBadge.setVisibility(unreadBadgeVisibleGone);
            // The same drawable resource is passed for both placeholder arguments.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.welcomeUserIcon, viewModelCurrentData, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.welcomeUserIcon.getContext(), 2131231632), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.welcomeUserIcon.getContext(), 2131231632));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeUserText, viewModelUserData);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The progress bar follows uiState alone and is untouched by profile changes.
            this.mboundView29.setVisibility(viewModelUiStateLoadingVisibleGone);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModel = false;
        // viewModel
        jp.co.valvilio.nba.screen.menu.MenuViewModel viewModel = null;

        // viewModel is read from the field at click time. A click before setViewModel, or after it
        // is set to null, is ignored.
        switch(sourceId) {
            case 1: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                // Passes the bound view field rather than the clicked view
                                // callbackArg_0.
                                viewModel.onMenuClick(welcome);
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                // A click on the row container mboundView7 reports socialSwitch,
                                // not the row itself.
                                viewModel.onCommentSwitch(socialSwitch);
                }
                break;
            }
            case 3: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onLaunchScreenSwitch(launchScreenSwitch);
                }
                break;
            }
            case 4: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onLanguageSwitch(languageSwitch);
                }
                break;
            }
            case 5: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(menuRow);
                }
                break;
            }
            case 6: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(logout);
                }
                break;
            }
            case 7: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(revision);
                }
                break;
            }
            case 8: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(legalRow);
                }
                break;
            }
            case 9: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(share);
                }
                break;
            }
            case 10: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(termsRow);
                }
                break;
            }
            case 11: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(welcomeIcon);
                }
                break;
            }
            case 12: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(accountRow);
                }
                break;
            }
            case 13: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(privacyRow);
                }
                break;
            }
            case 14: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(infoRow);
                }
                break;
            }
            case 15: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(rateRow);
                }
                break;
            }
            case 16: {
                viewModel = this.viewModel;
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {

                                viewModel.onMenuClick(faqRow);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.profile
        flag 1 (0x2L): viewModel.uiState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.profile.getValue().isExistsUnreadMessage (false)
        flag 5 (0x20L): viewModel.profile.getValue().isExistsUnreadMessage (true)
        flags 6, 8, 10 (0x40L, 0x100L, 0x400L): viewModel.profile.getValue().isLoggedIn (false)
        flags 7, 9, 11 (0x80L, 0x200L, 0x800L): viewModel.profile.getValue().isLoggedIn (true)
        flag 12 (0x1000L): viewModel.uiState.getValue() instanceof Loading (false)
        flag 13 (0x2000L): viewModel.uiState.getValue() instanceof Loading (true)
        flag 14 (0x4000L): viewModel.english (false)
        flag 15 (0x8000L): viewModel.english (true)
    flag mapping end*/
}
