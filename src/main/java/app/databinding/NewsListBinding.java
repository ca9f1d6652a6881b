/*
 * Binds a news comment list screen to a view model. It observes the view model's news LiveData and
 * shows the included header only when the news item has a nonzero thread id. Setters and LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind; executeBindings snapshots and clears
 * them under the lock and recomputes header visibility when bit 0x1, 0x4 or 0x8 is set. The header
 * binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * alongside this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsListBinding extends NewsListBinding3  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root, slot 0, holds one include whose binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"common_comment_footer"},
            new int[] {1},
            new int[] {2131558488});
        // The two ids map to slots 2 and 3, which the constructor casts to the SwipeRefreshLayout
        // and the RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363305, 2);
        sViewsWithIds.put(2131362752, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewsListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the news LiveData and 1 for the header binding, as
        // onFieldChange routes them.
        super(bindingComponent, root, 2
            , (SearchBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        setContainedBinding(this.headerBinding);
        // The root layout has no field in the base class, so it is kept here and its tag cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, which lies in the 0xd mask, so the next pass
                // recomputes header visibility.
                mDirtyFlags = 0x8L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 91 routes to setViewModel; other ids return false.
        if (91 == variableId) {
            setViewModel((jp.co.valvilio.nba.screen.news.NewsCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.valvilio.nba.screen.news.NewsCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xd mask, so a new model re-reads its news LiveData and
            // re-registers the observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<app.model.NewsDetailResponse.NewsDetail>) object, fieldId);
            case 1 :
                return onChangeCommentFooter((SearchBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<app.model.NewsDetailResponse.NewsDetail> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentFooter(SearchBarBinding CommentFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is outside 0xd, so a header change recomputes nothing here and
                    // reaches the header only through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that bits set during this pass wait for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<app.model.NewsDetailResponse.NewsDetail> viewModelData = null;
        jp.co.valvilio.nba.screen.news.NewsCommentViewModel viewModel = mViewModel;
        boolean viewModelDataThreadIdInt0EqualsZero = false;
        app.model.NewsDetailResponse.NewsDetail viewModelDataValue = null;
        boolean isThreadIdZero = false;
        int viewModelDataThreadIdInt0 = 0;

        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getNewsData();
                }
                // Re-registered on each pass so slot 0 follows whichever LiveData the current
                // model returns.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataValue = viewModelData.getValue();
                }

                // A null model, LiveData or value leaves the thread id at 0, so the header is
                // hidden.
                if (viewModelDataValue != null) {
                    // read viewModel.data.getValue().getThreadId()
                    viewModelDataThreadIdInt0 = viewModelDataValue.getThreadId();
                }

                // read viewModel.data.getValue().getThreadId() == 0
                viewModelDataThreadIdInt0EqualsZero = (viewModelDataThreadIdInt0) == (0);
            // Local-only bits record the branch taken: 0x20 for thread id 0, 0x10 otherwise. For
            // example, thread id 42 gives 0x10 and a visible header.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelDataThreadIdInt0EqualsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.data.getValue().getThreadId() == 0 ? View.GONE : View.VISIBLE
                isThreadIdZero = viewModelDataThreadIdInt0EqualsZero;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Hides or shows the whole included layout through its root view rather than any
            // single child.
            this.headerBinding.getRoot().setVisibility(((isThreadIdZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        // Runs the header's own pending bindings in this same pass.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): commentFooter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.data.getValue().getThreadId() == 0 ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.data.getValue().getThreadId() == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
