/*
 * Binds a subscription plan card to a view model exposing two LiveData values: the purchased plan
 * summary and a loading state. setViewModel marks bit 0x4. executeBindings registers each LiveData
 * as local field 0 or 1, so later changes come back through onFieldChange as bit 0x1 or 0x2. It
 * then updates two groups of views. The summary group (mask 0xd) covers texts, the icon, a notice
 * label and summary view visibility, while the state group (mask 0xe) switches between the card
 * and a progress bar, so a state-only change leaves the summary views alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdaptersKt;
import app.nba.model.LeaguePassPlan;
import app.nba.model.PurchasedItem;
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanViewModel;

public class SubscriptionStatusBinding extends SubscriptionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Two views found by id land in slots 11 and 12 of the thirteen-slot array; slots 0 to 10
        // hold the remaining views.
        sViewsWithIds.put(2131363409, 11);
        sViewsWithIds.put(2131363410, 12);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView10;
    @NonNull
    private final ConstraintLayout mboundView6;

    public SubscriptionStatusBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SubscriptionStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the ids 0 and 1 used in
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (TextView) bindings[8]
            , (Button) bindings[9]
            , (CardView) bindings[1]
            , (View) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        this.labelText.setTag(null);
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.divider.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 91 is accepted, and the value must be a SubscriptionPlanViewModel or the cast
        // throws ClassCastException; any other id returns false.
        if (91 == variableId) {
            setViewModel((SubscriptionPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubscriptionPlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the summary LiveData and 1 the state LiveData, the same ids passed to
        // updateLiveDataRegistration; returning true lets the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSummary((MutableLiveData<PurchasedItem>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((MutableLiveData<SubscriptionPlanViewModel.SubscriptionPlanState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSummary(MutableLiveData<PurchasedItem> ViewModelSummary, int fieldId) {
        // Only fieldId 0 marks the summary dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(MutableLiveData<SubscriptionPlanViewModel.SubscriptionPlanState> ViewModelStatus, int fieldId) {
        // Same rule as for the summary, setting the state bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a LiveData change during this pass sets
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionPlanViewModel viewModel = mViewModel;
        PurchasedItem summary;
        boolean summaryIsNull;
        boolean hasSummary;
        String planTitle;
        String subTitleText;
        int noticeVisibility;
        int cardVisibility;
        int progressVisibility;
        String statusText;
        int summaryVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines summary, view model and invalidate-all; a change to the state alone
            // skips this block.
            long summaryDirty = dirtyFlags & 0xdL;
            if (summaryDirty != 0) {
                LiveData<PurchasedItem> viewModelSummary;
                if (viewModel != null) {
                    viewModelSummary = viewModel.getPlan();
                } else {
                    viewModelSummary = null;
                }
                // Re-registers slot 0 against the current model's plan LiveData, replacing any
                // earlier registration; with no model, null is registered.
                updateLiveDataRegistration(0, viewModelSummary);
                if (viewModelSummary != null) {
                    summary = viewModelSummary.getValue();
                } else {
                    summary = null;
                }
                LeaguePassPlan productType;
                if (summary != null) {
                    productType = summary.getProductType();
                    statusText = summary.getStatusText();
                } else {
                    productType = null;
                    statusText = null;
                }
                // Example: a null summary gives GONE for the action button, divider, icon and
                // inner layout, a null status text, a visible notice label and the fallback string
                // in priceText.
                summaryIsNull = summary == null;
                hasSummary = summary != null;
                if (summaryDirty != 0) {
                    if (summaryIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    // The 0x8000 bit set here is what later allows getPlanName to be read.
                    dirtyFlags |= hasSummary ? 0x8080L : 0x4040L;
                }
                boolean noticeHidden;
                if (productType != null) {
                    planTitle = productType.getDisplayName();
                    noticeHidden = productType.isNoticeHidden();
                } else {
                    noticeHidden = false;
                    planTitle = null;
                }
                summaryVisibility = hasSummary ? View.VISIBLE : View.GONE;
                // Embeds the plan type's display name as a format argument; the string is built
                // even when the subtitle ends up hidden.
                subTitleText = subtitleText.getResources().getString(2131952590, planTitle);
                boolean hideNotice = ViewDataBinding.safeUnbox(Boolean.valueOf(noticeHidden));
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= hideNotice ? 0x20000L : 0x10000L;
                }
                // The notice label is shown unless the plan type asks to hide it, and a missing
                // plan type shows it.
                noticeVisibility = hideNotice ? View.GONE : View.VISIBLE;
            } else {
                planTitle = null;
                subTitleText = null;
                noticeVisibility = 0;
                summary = null;
                statusText = null;
                summaryIsNull = false;
                hasSummary = false;
                summaryVisibility = 0;
            }
            // 0xe combines state, view model and invalidate-all.
            long stateDirty = dirtyFlags & 0xeL;
            if (stateDirty != 0) {
                LiveData<SubscriptionPlanViewModel.SubscriptionPlanState> viewModelStatus;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getState();
                } else {
                    viewModelStatus = null;
                }
                updateLiveDataRegistration(1, viewModelStatus);
                // A null model, a null LiveData or a null value all count as not loading, since
                // instanceof is false for null.
                boolean loading = (viewModelStatus != null ? viewModelStatus.getValue() : null)
                        instanceof SubscriptionPlanViewModel.SubscriptionPlanState.SubscriptionPlanLoading;
                if (stateDirty != 0) {
                    dirtyFlags |= loading ? 0x220L : 0x110L;
                }
                // while loading the card keeps its space and the progress bar is shown
                cardVisibility = loading ? View.INVISIBLE : View.VISIBLE;
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
                cardVisibility = 0;
            }
        } else {
            progressVisibility = 0;
            planTitle = null;
            summaryVisibility = 0;
            subTitleText = null;
            noticeVisibility = 0;
            cardVisibility = 0;
            statusText = null;
            summary = null;
            summaryIsNull = false;
            hasSummary = false;
        }
        // planName is read only when a summary exists, signalled by bit 0x8000.
        String planName = (dirtyFlags & 0x8000L) != 0 && summary != null ? summary.getPlanName() : null;
        // With a summary, the subtitle hides only for an empty display name, and a null display
        // name keeps it visible; just below, a missing summary forces it hidden.
        boolean hideSubTitle = (dirtyFlags & 0x400L) != 0 && planTitle != null ? planTitle.isEmpty() : false;
        long summaryDirty = dirtyFlags & 0xdL;
        String subTitleNameText;
        int subTitleVisibility;
        if (summaryDirty != 0) {
            if (summaryIsNull) {
                hideSubTitle = true;
            }
            // With a summary, priceText shows the plan name, otherwise a fixed fallback string.
            subTitleNameText = hasSummary ? planName : priceText.getResources().getString(2131952595);
            if (summaryDirty != 0) {
                dirtyFlags |= hideSubTitle ? 0x2000L : 0x1000L;
            }
            subTitleVisibility = hideSubTitle ? View.GONE : View.VISIBLE;
        } else {
            subTitleVisibility = 0;
            subTitleNameText = null;
        }
        // Summary-side views are written only under mask 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            this.labelText.setVisibility(noticeVisibility);
            this.actionButton.setVisibility(summaryVisibility);
            this.divider.setVisibility(summaryVisibility);
            ImageBindingAdaptersKt.setSubscriptionLabel(this.iconImage, summary);
            this.iconImage.setVisibility(summaryVisibility);
            this.mboundView6.setVisibility(summaryVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subTitleText);
            this.subtitleText.setVisibility(subTitleVisibility);
            TextViewBindingAdapter.setText(this.priceText, subTitleNameText);
            TextViewBindingAdapter.setText(this.titleText, statusText);
        }
        // Only the card and the progress bar depend on the loading state, under mask 0xe.
        if ((dirtyFlags & 0xeL) != 0) {
            this.cardView.setVisibility(cardVisibility);
            this.mboundView10.setVisibility(progressVisibility);
        }
    }
    // dirty bits: 0x1 summary, 0x2 state, 0x4 viewModel, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
