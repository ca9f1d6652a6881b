/*
 * Binds a refreshable list screen to a GameListViewModel. A progress bar follows whether the
 * model's state LiveData holds the loading state, and swipe-to-refresh gestures go back to the
 * model. setModel sets dirty bit 0x2, LiveData changes set 0x1 and invalidateAll sets 0x4; when
 * any of them is set, executeBindings rereads the state and re-registers the observer. The refresh
 * listener is created once in the constructor and attached only on a full refresh. When it fires,
 * _internalCallbackOnRefresh reads the current model and hands it the refresh layout.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.team.GameListViewModel;

public class ProgressRefreshBinding extends RefreshListBinding12 implements OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has an id but no expressions; it is mapped at index 3.
        sViewsWithIds.put(2131363072, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // listeners
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ProgressRefreshBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, for the model's state LiveData.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.refreshListener = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    /**
     * Only id 91 is accepted, as the model; anything else returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setModel((GameListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2 under the lock and schedules a rebind; the LiveData of the new model is
     * registered in the next pass.
     */
    @Override
    public void setModel(@Nullable GameListViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<GameListViewModel.GameListState>) object, fieldId);
        }
        return false;
    }

    /**
     * Value changes of the LiveData arrive as field id 0 and set bit 0x1, so the progress bar is
     * recomputed without replacing the model.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<GameListViewModel.GameListState> ViewModelData, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int gameListStateViewModelDataGetValueViewVISIBLEViewGONE = 0;
        GameListViewModel.GameListState gameListStateViewModelDataGetValue = null;
        androidx.lifecycle.LiveData<GameListViewModel.GameListState> viewModelData = null;
        GameListViewModel model = mModel;

        // 0x7 means a state change, a new model or a full refresh, and each of them leads to
        // rereading the state.
        if ((dirtyFlags & 0x7L) != 0) {


            if (model != null) {
                // read model.state
                viewModelData = model.getState();
            }
            // Registering on every pass keeps slot 0 tied to the LiveData of whichever model is
            // current.
            updateLiveDataRegistration(0, viewModelData);

            // A null model or an empty LiveData leaves the state null, and null fails the
            // instanceof test, so the bar is hidden.
            if (viewModelData != null) {
                // read model.state.getValue()
                gameListStateViewModelDataGetValue = viewModelData.getValue();
            }


            // 0x10 and 0x8 only record, in this local copy, which branch was taken.
            if ((dirtyFlags & 0x7L) != 0) {
                if (gameListStateViewModelDataGetValue instanceof GameListViewModel.GameListState.GameListLoadingState) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the progress bar is only shown while loading
            if (gameListStateViewModelDataGetValue instanceof GameListViewModel.GameListState.GameListLoadingState) {
                gameListStateViewModelDataGetValueViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                gameListStateViewModelDataGetValueViewVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(gameListStateViewModelDataGetValueViewVISIBLEViewGONE);
        }
        // Only a full refresh (0x4) attaches the listener; one instance serves every model because
        // the callback reads mModel when it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
    }

    /**
     * The model is read once into a local, so a concurrent setModel cannot null it between the
     * check and the call; with no model the gesture is ignored. The callback id isn't read because
     * this layout has only one listener.
     */
    @Override
    public final void _internalCallbackOnRefresh(int callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        GameListViewModel model = mModel;


        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onRefresh(this.refreshLayout);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only 0x4, which lies inside 0x7 and also causes the listener to be attached.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
