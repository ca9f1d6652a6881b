/*
 * Binds a swipe-refresh layout around a tab layout and a ViewPager2 to a video list page model.
 * The tab layout is hidden while the model's screen mode LiveData reports fullscreen. A pull on
 * the refresh layout goes through a callback object back into this binding and on to the model.
 * Setters and the LiveData observer set bits in mDirtyFlags under the lock, and executeBindings
 * reads and clears those bits before applying views.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pages.VideoListViewModel;

public class SwipeTabsBinding extends TabPagerBinding implements jp.co.valvilio.nba.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // Only the view pager is found by id, in slot 2. Slots 0 and 1 are the tagged refresh and
        // tab layouts.
        viewIds.put(jp.co.valvilio.nba.R.id.viewPager, 2);
    }
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mboundView1Callback1;

    public SwipeTabsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root refresh layout, the tab layout and the view pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private SwipeTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the screen mode LiveData, which onFieldChange
        // handles as case 0.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (jp.co.valvilio.nba.screen.view.ScrollableFillTabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.refreshLayout.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1Callback1 = new jp.co.valvilio.nba.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 91 is the only accepted variable. Any other id returns false and leaves pageModel as
        // it is.
        if (91 == variableId) {
            setPageModel((VideoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageModel(@Nullable VideoListViewModel PageModel) {
        this.pageModel = PageModel;
        synchronized(this) {
            // Bit 0x2 is in mask 0x7, so a new model re-registers the screen mode observer and
            // recomputes tab visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<VideoListViewModel.ScreenMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(androidx.lifecycle.MutableLiveData<VideoListViewModel.ScreenMode> viewStateLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is set only for fieldId 0, that is, a new screen mode value, and
                        // it also falls in mask 0x7.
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
            // Bits set while views are being updated survive the clear here and drive the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tabVisibilityViewStateValueIsFullscreen = false;
        VideoListViewModel pageModel = this.pageModel;
        int tabVisibility = 0;
        VideoListViewModel.ScreenMode viewStateValue = null;
        androidx.lifecycle.LiveData<VideoListViewModel.ScreenMode> viewStateLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (pageModel != null) {
                    // read pageModel.viewState
                    viewStateLiveData = pageModel.getScreenMode();
                }
            // Index 0 pairs with case 0 in onFieldChange. With a null model the LiveData is null
            // and the earlier observer is dropped.
            updateLiveDataRegistration(0, viewStateLiveData);


                if (viewStateLiveData != null) {
                    // read pageModel.viewState.getValue()
                    viewStateValue = viewStateLiveData.getValue();
                }


                // A null model, LiveData or value leaves the fullscreen flag false, so the tabs
                // stay visible, for example before any screen mode is posted.
                if (viewStateValue != null) {
                    // read pageModel.viewState.getValue().isFullscreen
                    tabVisibilityViewStateValueIsFullscreen = viewStateValue.isFullscreen();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(tabVisibilityViewStateValueIsFullscreen) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read pageModel.viewState.getValue().isFullscreen ? View.GONE : View.VISIBLE
                tabVisibility = ((tabVisibilityViewStateValueIsFullscreen) ? (8) : (0));
        }
        // Bit 0x4 is set only by invalidateAll, so the listener is attached on the first pass and
        // on full refreshes, not on every model or mode change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.refreshLayout.setOnRefreshListener(mboundView1Callback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tabLayout.setVisibility(tabVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // localize variables for thread safety
        VideoListViewModel pageModel = this.pageModel;
        boolean pageModelJavaLangObjectNull = false;



        // The null check and the call use the same local copy. With no model set, a pull does
        // nothing here.
        pageModelJavaLangObjectNull = (pageModel) != (null);
        if (pageModelJavaLangObjectNull) {


            pageModel.onRefresh(refreshLayout);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageModel.viewState
        flag 1 (0x2L): pageModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): pageModel.viewState.isFullscreen false
        flag 4 (0x10L): pageModel.viewState.isFullscreen true
    flag mapping end*/
}
