/*
 * Shows or hides a loading overlay on a news comment screen according to the view model's
 * loading-state LiveData, and hosts an included app bar binding. Two local field slots are
 * watched: slot 0 for the included app bar and slot 1 for the LiveData, and a change to either
 * comes back through onFieldChange as a dirty bit. executeBindings reads the state and sets the
 * loading layout's visibility, clickability and focus. It then runs the app bar's own bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also reach the included binding, so
 * it stays in step with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.news.NewsCommentViewModel;

public class NewsLoadingBinding extends NewsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at index 0, and its binding takes slot 2 using the
        // common_appbar layout.
        includedLayouts.setIncludes(0, new String[]{"common_appbar"}, new int[]{2}, new int[]{R.layout.common_appbar});
        viewIndexMap = new SparseIntArray();
        // toolbarShadow has no expression and gets fixed slot 3, which is the FrameLayout passed
        // to the superclass.
        viewIndexMap.put(R.id.toolbarShadow, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout loadingLayout;
    private long dirtyFlags = -1L;

    public NewsLoadingBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap));
    }

    private NewsLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 for the app bar binding and slot 1 for the
        // loading-state LiveData.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[3]
            , (AppBarBinding5) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (ConstraintLayout) bindings[1];
        this.loadingLayout.setTag(null);
        // Registers the app bar binding as contained in this one, so the two are treated as a
        // unit.
        setContainedBinding(this.contentBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included app bar also counts, so a caller checking this binding
        // sees that change too.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 8 lies inside mask 14, so the first bind reads the loading state even with
                // no item set.
                dirtyFlags = 8L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setItem((NewsCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable NewsCommentViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 4 is the item bit and falls inside mask 14, so a new item causes its LiveData to
            // be read again.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included binding observe its own LiveData under the same
        // lifecycle.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState((AppBarBinding5) object, fieldId);
            case 1 :
                return onChangeNewsState((MutableLiveData<NewsCommentViewModel.LoadingState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(AppBarBinding5 appBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsState(MutableLiveData<NewsCommentViewModel.LoadingState> newsState, int fieldId) {
        // Only fieldId 0 sets bit 2; mask 14 covers that bit, so the state is read again on the
        // next bind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewsCommentViewModel item = this.item;
        boolean itemLoadingState0 = false;
        boolean itemLoadingState1 = false;
        int loadingLayoutVisibility = 0;
        if ((dirtyFlags & 14L) != 0) {
            LiveData<NewsCommentViewModel.LoadingState> itemLoadingState = null;
            NewsCommentViewModel.LoadingState itemLoadingStateGetValue = null;

                // read item.getLoadingState()
            itemLoadingState = (item) != (null) ? item.getLoadingState() : null;

            // Registering slot 1 sends later LiveData changes to onChangeNewsState; passing null
            // when there is no item drops the earlier registration.
            updateLiveDataRegistration(1, itemLoadingState);
                // read item.getLoadingState().getValue()
            itemLoadingStateGetValue = (itemLoadingState != null) ? itemLoadingState.getValue() : null;

            // Both checks compare against the enum constants by reference, so a null value makes
            // both false.
            itemLoadingState0 = (itemLoadingStateGetValue) == (NewsCommentViewModel.LoadingState.LoadingNonCancelable);
            itemLoadingState1 = (itemLoadingStateGetValue) == (NewsCommentViewModel.LoadingState.Loading);

            if (itemLoadingState0) {
                dirtyFlags |= 32L;
            }
            else {
                dirtyFlags |= 16L;
            }
            if (itemLoadingState1) {
                dirtyFlags |= 128L;
            }
            else {
                dirtyFlags |= 64L;
            }
        }
        if ((dirtyFlags & 14L) != 0) {
            // the loading layout is shown for both loading states
            boolean loadingVisible = itemLoadingState1 || itemLoadingState0;
            if (loadingVisible) {
                dirtyFlags |= 512L;
            }
            else {
                dirtyFlags |= 256L;
            }
            // Example: Loading makes the layout VISIBLE but neither clickable nor focusable.
            // LoadingNonCancelable makes it VISIBLE, clickable and focusable. A null value or any
            // other state gives GONE.
            loadingLayoutVisibility = loadingVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 14L) != 0) {
            // only the non-cancelable state blocks touches on the layout
            this.loadingLayout.setClickable(itemLoadingState0);
            this.loadingLayout.setFocusable(itemLoadingState0);
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
        }
        // This runs last so the included app bar applies its own pending changes in the same pass.
        executeBindingsOn(contentBinding);
    }
}
