/*
 * Keeps the community screen's views in step with a CommunityPostViewModel through five LiveData
 * slots and one dirty-bit mask. Setting a model or invalidating marks bits and requests a rebind.
 * executeBindings then takes the mask, and for each section whose mask is hit it re-reads and
 * re-registers that LiveData before writing the count text, subtitle, submit button, empty-tags
 * label or loading overlay. Later LiveData changes come back through onFieldChange, which turns
 * the slot into its bit so that only that section is redone on the next pass. Every read and write
 * of mDirtyFlags after its initializer happens under the instance lock.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import app.R;
import app.nba.model.TagSearchModel;
import jp.co.valvilio.nba.screen.menu.community.CommunityPostViewModel;

/**
 * Binds a CommunityPostViewModel to the community screen. Dirty bits: 0x1 countText LiveData (slot 0),
 * 0x2 canSubmit (slot 1), 0x4 subtitleText (slot 2), 0x8 tags (slot 3), 0x10 submit state (slot 4),
 * 0x20 view model replaced, 0x40 full invalidation. Each section runs on its own bit, 0x20 or
 * 0x40; for example, countText uses 0x1|0x20|0x40 = 0x61.
 */
public class CommunityScreenBinding extends CommunityMenuBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions are mapped to indices 6 to 9 of the
        // bindings array. Indices 0 to 5 are the bound views, which mapBindings finds by the tags
        // the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.community_container, 6);
        sViewsWithIds.put(R.id.community_tags_container, 7);
        sViewsWithIds.put(R.id.community_loading, 8);
        sViewsWithIds.put(R.id.community_tags_group, 9);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView5;

    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites it with 0x40,
     * which still hits every section mask on the first pass.
     */
    private long mDirtyFlags = -1L;

    public CommunityScreenBinding(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Ten is the size of the bindings array, covering indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommunityScreenBinding(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The 5 is the number of observable slots, one for each LiveData registered in
        // executeBindings. The casts pick each view out of the bindings array by index, in the
        // order the base constructor expects.
        super(bindingComponent, root, 5
                , (Button) bindings[4]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[7]
                , (FlowLayout) bindings[9]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[6]
        );
        // Clearing the tags removes the markers that mapBindings used to find the bound views.
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A change on the canSubmit LiveData in slot 1 arrives with fieldId 0 and marks bit 0x2, which
     * the 0x62 mask picks up. Any other fieldId is ignored and returns false, so no rebind is
     * requested.
     */
    private boolean onChangeViewModelEnabled(MediatorLiveData<Boolean> viewModelEnabled/* receiver stored in a binding expression */, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 (subtitleText) changed; marks 0x4.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> viewModelTitle/* receiver stored in a binding expression */, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the submit-state LiveData, and marking 0x10 redoes only the overlay section
     * under mask 0x70.
     */
    private boolean onChangeViewModelLoadingState(MutableLiveData<CommunityPostViewModel.LoadState2> viewModelSubmitState/* receiver stored in a binding expression */, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the tags LiveData, and 0x8 reruns the 0x68 section that sets the empty-tags
     * label's visibility.
     */
    private boolean onChangeViewModelItems(MutableLiveData<List<TagSearchModel>> viewModelTags/* receiver stored in a binding expression */, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is registered for the countText LiveData, so this marks the countText bit 0x1.
     */
    private boolean onChangeViewModelSubtitle(MutableLiveData<String> viewModelDescription/* receiver stored in a binding expression */, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock before any work. A change that lands
        // mid-pass therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that every section in this pass uses the same
        // model reference.
        CommunityPostViewModel viewModel = this.viewModel;
        String viewModelTitleData = null;
        boolean androidTextTextUtilsIsEmptyViewModelTitleData = false;
        int anonymousViewModelTitleColorSubtitleColorMasterDark = 0;
        String anonymousViewModelTitleTitleString = null;
        boolean viewModelGetCanSubmitSubmitFab = false;
        String viewModelDescriptionData = null;
        boolean androidTextTextUtilsIsEmptyViewModelDescriptionData = false;
        int anonymousViewModelDescriptionColorSubtitleColorMasterDark = 0;
        String androidTextTextUtilsIsEmptyViewModelDescriptionDataDescriptionViewModelDescriptionDataString = null;
        int emptyTagsTextVisibility = 0;
        int mboundView5Visibility = 0;

        // 0x7f covers all seven bits, so the computation block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Example: a countText change alone gives 0x1. Since 0x1 & 0x61 is non-zero, this
            // section runs, while 0x1 & 0x62 is zero, so the canSubmit section is skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelGetTitleData = viewModel != null ? viewModel.getTitleData() : null;
                // Re-registering in slot 0 moves the observer to the current model's LiveData, or
                // drops it when the model is null. LiveData changes are only observed while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelGetTitleData);

                // A null model, a null LiveData and a null value all end as null text, which
                // TextUtils.isEmpty counts as empty just like an empty string.
                viewModelTitleData = viewModelGetTitleData != null ? (String) viewModelGetTitleData.getValue() : null;
                androidTextTextUtilsIsEmptyViewModelTitleData = TextUtils.isEmpty(viewModelTitleData);

                if ((dirtyFlags & 0x61L) != 0) {
                    if (androidTextTextUtilsIsEmptyViewModelTitleData) {
                        dirtyFlags |= 0x14000L;
                    } else {
                        dirtyFlags |= 0xa000L;
                    }
                }
                // An empty or null countText picks one colour resource and any other text picks the
                // other.
                anonymousViewModelTitleColorSubtitleColorMasterDark = androidTextTextUtilsIsEmptyViewModelTitleData ? getColorFromResource(countText, 2131100659) : getColorFromResource(countText, 2131100656);
                // an empty countText shows a placeholder string instead
                anonymousViewModelTitleTitleString = androidTextTextUtilsIsEmptyViewModelTitleData ? countText.getResources().getString(2131953031) : viewModelTitleData;
            }
            // The 0x62 mask reruns this section on a canSubmit change, a new model or a full
            // invalidation.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelGetCanSubmit1 = viewModel != null ? viewModel.getCanSubmit() : null;
                updateLiveDataRegistration(1, viewModelGetCanSubmit1);

                // A missing LiveData or a null value unboxes to false, leaving the actionButton
                // disabled.
                viewModelGetCanSubmitSubmitFab = ViewDataBinding.safeUnbox(viewModelGetCanSubmit1 != null ? (Boolean) viewModelGetCanSubmit1.getValue() : null);
            }
            // This section applies the same empty-or-text rule as the countText section, here to
            // the description LiveData and subtitleText.
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelDescriptionData1 = viewModel != null ? viewModel.getDescriptionData() : null;
                updateLiveDataRegistration(2, viewModelDescriptionData1);

                viewModelDescriptionData = viewModelDescriptionData1 != null ? (String) viewModelDescriptionData1.getValue() : null;
                androidTextTextUtilsIsEmptyViewModelDescriptionData = TextUtils.isEmpty(viewModelDescriptionData);

                if ((dirtyFlags & 0x64L) != 0) {
                    if (androidTextTextUtilsIsEmptyViewModelDescriptionData) {
                        dirtyFlags |= 0x40100L;
                    } else {
                        dirtyFlags |= 0x20080L;
                    }
                }
                // The two colour resource ids are the same pair the countText section chooses
                // between, picked by the same emptiness test.
                anonymousViewModelDescriptionColorSubtitleColorMasterDark = androidTextTextUtilsIsEmptyViewModelDescriptionData ? getColorFromResource(subtitleText, 2131100659) : getColorFromResource(subtitleText, 2131100656);
                // an empty subtitleText shows a hint string instead
                androidTextTextUtilsIsEmptyViewModelDescriptionDataDescriptionViewModelDescriptionDataString = androidTextTextUtilsIsEmptyViewModelDescriptionData ? subtitleText.getResources().getString(2131953024) : viewModelDescriptionData;
            }
            // Tags are only counted, not inspected: a null LiveData, a null list and an empty list
            // all give a count of 0.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelGetTagsData = viewModel != null ? viewModel.getTagsData() : null;
                updateLiveDataRegistration(3, viewModelGetTagsData);

                List viewModelGetTagsDataItems = viewModelGetTagsData != null ? (List) viewModelGetTagsData.getValue() : null;
                boolean viewModelGetTagsDataItemsSizeGt0 = (viewModelGetTagsDataItems != null ? viewModelGetTagsDataItems.size() : 0) > 0;

                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelGetTagsDataItemsSizeGt0) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Example: 0 tags leaves the empty-tags label (titleText) VISIBLE, while 3 tags
                // gives 3 > 0 and hides it with GONE.
                emptyTagsTextVisibility = viewModelGetTagsDataItemsSizeGt0 ? View.GONE : View.VISIBLE;
            }
            // Only the Loading value shows the overlay. A null state or any other value gives
            // GONE.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData viewModelGetSubmitState = viewModel != null ? viewModel.getSubmitState() : null;
                updateLiveDataRegistration(4, viewModelGetSubmitState);

                // Comparing with == lets a null state come out as false without a separate null
                // check.
                boolean viewModelSubmitStateAndSubmitState = (viewModelGetSubmitState != null ? (CommunityPostViewModel.LoadState2) viewModelGetSubmitState.getValue() : null) == CommunityPostViewModel.LoadState2.Loading;

                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelSubmitStateAndSubmitState) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                mboundView5Visibility = viewModelSubmitStateAndSubmitState ? View.VISIBLE : View.GONE;
            }
        }

        // Views are written only after all values are computed, each under the same mask that
        // computed its value. A skipped section therefore leaves its views as they were.
        if ((dirtyFlags & 0x62L) != 0) {
            this.actionButton.setEnabled(viewModelGetCanSubmitSubmitFab);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, androidTextTextUtilsIsEmptyViewModelDescriptionDataDescriptionViewModelDescriptionDataString);
            this.subtitleText.setTextColor(anonymousViewModelDescriptionColorSubtitleColorMasterDark);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // titleText takes the empty-tags visibility computed from the tags list, not a title
            // string.
            this.titleText.setVisibility(emptyTagsTextVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.countText, anonymousViewModelTitleTitleString);
            this.countText.setTextColor(anonymousViewModelTitleColorSubtitleColorMasterDark);
        }
    }

    /**
     * Bit 0x20 is in every section mask, so a new model makes every section re-read and
     * re-register its LiveData. A null model unregisters every slot and shows the placeholder
     * strings, the empty-text colour, a disabled button, the empty-tags label and no overlay.
     */
    @Override
    public void setViewModel(@Nullable CommunityPostViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // 91 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * Returns true while any bit is set, including the initial 0x40, until executeBindings clears
     * the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x40 alone already hits every section mask, so earlier
            // bits add nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration: 0 maps to countText bit
        // 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSubtitle((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelItems((MutableLiveData<List<TagSearchModel>>) object, fieldId);
            case 4:
                return onChangeViewModelLoadingState((MutableLiveData<CommunityPostViewModel.LoadState2>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 91 is accepted. Any other id returns false and leaves the model unchanged.
        boolean variableSet = true;
        if (91 == variableId) {
            setViewModel((CommunityPostViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
