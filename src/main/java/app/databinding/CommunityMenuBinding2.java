/*
 * Binds a community input form to a CommunityInputViewModel. Three LiveData values (an input text,
 * a UI state and a submit flag) are observed in slots 0 to 2. Each change sets one dirty bit.
 * executeBindings snapshots the bits and rereads only the LiveData that the set bits reach, then
 * updates a text view, a progress bar's visibility, and the enabled state and click listener of
 * emailView. The progress bar shows only while the state is Loading. Submitting is enabled only
 * when the state is not Loading and the submit flag is true. A click calls the current view
 * model's submit with inputField.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;


public class CommunityMenuBinding2 extends CommunityFormBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The map gives the slot in the 15-entry bindings array for
        // each view found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_view, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.email_view, 6);
        sViewsWithIds.put(R.id.small_label, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.team_select, 9);
        sViewsWithIds.put(R.id.team_empty_label, 10);
        sViewsWithIds.put(R.id.feedback_input_title, 11);
        sViewsWithIds.put(R.id.feedback_input_text, 12);
        sViewsWithIds.put(R.id.input_errors, 13);
        sViewsWithIds.put(R.id.submit_button, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ProgressBar mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CommunityMenuBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 3 hold views that the layout tags for binding, and slots 4 to 14 hold views
        // from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CommunityMenuBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count. Slots 0, 1 and 2 hold the LiveData objects registered in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Bound views have their mapping tags cleared once mapBindings has used them.
        this.emailView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in both the 0x31 and 0x36 masks of executeBindings. The next pass
                // therefore reads every LiveData and also sets the click listener.
                mDirtyFlags = 0x20L;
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
            // 44 and 91 are binding variable ids. A value of the wrong type fails its cast with
            // ClassCastException, while null passes through. Unknown ids return false.
            if (44 == variableId) {
                setEnabledValue((java.lang.Boolean) variable);
            }
            else if (91 == variableId) {
                setViewModel((jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setEnabledValue(@Nullable java.lang.Boolean value) {
        this.enabled = value;    }

    @Override
    public void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel value) {
        this.viewModel = value;
        synchronized(this) {
            // Bit 0x10 lies in both the 0x31 and 0x36 masks, so a new view model rereads the text,
            // the state and the submit flag. notifyPropertyChanged(91) informs property observers,
            // and requestRebind schedules the pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the text, 1 is the
        // state and 2 is the submit flag. LiveData value changes arrive with fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onStateChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is tested only by the 0x31 mask, so a text change refreshes only
                        // the text view.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState> State, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 lies in the 0x32 and 0x36 masks, so a state change recomputes
                        // both the progress visibility and the enabled state.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 lies only in the 0x36 mask, so a change in the submit flag
                        // recomputes the enabled state without touching visibility or text.
                        mDirtyFlags |= 0x4L;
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
            // The bits are copied and cleared under the lock. A change that arrives during the
            // pass sets fresh bits and leads to another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel viewModel = this.viewModel;
        LiveData<java.lang.String> viewModelInputText = null;
        java.lang.String viewModelInputTextValue = null;
        LiveData<jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState> viewModelState = null;
        jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState viewModelStateValue = null;
        boolean viewModelStateInstanceofLoading = false;
        int viewModelStateLoadingVisibility = 0;
        LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        boolean viewModelCanSubmitValue = false;
        boolean submitEnabled = false;

        // 0x37 covers text, state, submit flag, view model and full invalidate. Any of these means
        // at least one LiveData has to be read.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 is a text change, a new view model or a full pass.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inputText
                        viewModelInputText = viewModel.getInputText();
                    }
                    // Observes the text LiveData in slot 0 and replaces any earlier one. With a
                    // null view model, null is passed, which ends the observation in that slot.
                    updateLiveDataRegistration(0, viewModelInputText);

                    if (viewModelInputText != null) {
                        // read viewModel.inputText.value
                        viewModelInputTextValue = viewModelInputText.getValue();
                    }
            }
            if ((dirtyFlags & 0x36L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelState = viewModel.getUiState();
                    }
                    // Slot 1 follows the state LiveData the same way. A null state value counts as
                    // not Loading in the instanceof test.
                    updateLiveDataRegistration(1, viewModelState);

                    if (viewModelState != null) {
                        // read viewModel.uiState.value
                        viewModelStateValue = viewModelState.getValue();
                    }
                    // read viewModel.uiState.value instanceof UiState.Loading
                    viewModelStateInstanceofLoading = viewModelStateValue instanceof jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel.UiState.Loading;
                    // The derived bits record which way the Loading test went: 0x80 or 0x40 for
                    // visibility, and 0x200 or 0x100 for submit. Only 0x100 is tested below, so
                    // the submit flag is read only when the state is not Loading.
                    if ((dirtyFlags & 0x32L) != 0) {
                            if (viewModelStateInstanceofLoading) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                    }
                    if ((dirtyFlags & 0x36L) != 0) {
                            if (viewModelStateInstanceofLoading) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                    }
                    // Visibility is recomputed only under 0x32, that is, on a state change, a new
                    // view model or a full pass.
                    if ((dirtyFlags & 0x32L) != 0) {
                            // the progress bar is only shown while loading
                            viewModelStateLoadingVisibility = ((viewModelStateInstanceofLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
        }

        // Example: if only the submit LiveData fires, the flags are 0x4. The state is reread under
        // 0x36. When the state is not Loading, 0x100 is set and the flag below is read. Text
        // (0x31) and visibility (0x32) are left untouched.
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                // Slot 2 is registered only on this path, so no new registration is made for it
                // while Loading.
                updateLiveDataRegistration(2, viewModelCanSubmit);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.value)
                viewModelCanSubmitValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
        }
        // If Loading, 0x100 was never set and viewModelCanSubmitValue keeps its default false, so
        // the result is false either way.
        if ((dirtyFlags & 0x36L) != 0) {
                // submitting is disabled while loading
                submitEnabled = ((viewModelStateInstanceofLoading) ? (false) : (viewModelCanSubmitValue));
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // emailView's enabled state follows submitEnabled whenever the state, the submit flag
            // or the view model changes.
            this.emailView.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // mCallback1 is final, so it is attached only on a full pass (0x20) and not on every
            // change.
            this.emailView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelInputTextValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Applied under the same 0x32 mask that computed the value, so a stale default of 0 is
            // never written.
            this.mboundView3.setVisibility(viewModelStateLoadingVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int flag, android.view.View view) {
            // The flag is not checked because id 1 is the only callback. The view model is read at
            // click time, so the current one receives inputField, and a null view model makes the
            // click a no-op.
            jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.submit(this.inputField);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputText
        flag 1 (0x2L): viewModel.uiState
        flag 2 (0x4L): viewModel.canSubmit
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.uiState.value instanceof UiState.Loading ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.uiState.value instanceof UiState.Loading ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.uiState.value instanceof UiState.Loading ? false : viewModel.canSubmit.value
        flag 9 (0x200L): viewModel.uiState.value instanceof UiState.Loading ? false : viewModel.canSubmit.value
        flag mapping end*/
}
