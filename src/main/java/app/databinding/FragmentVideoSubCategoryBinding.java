/*
 * Shows or hides a ProgressBar according to the FavoriteState held in a FavoriteVideoViewModel's
 * LiveData. Setting the view model through setViewModel, or through setVariable with id 91, marks
 * a dirty bit and requests a rebind. executeBindings then fetches getState(), registers that
 * LiveData as observed local field 0 and reads its current value. Later emissions come back
 * through onFieldChange and onDataChanged, which set bit 0x1 so the next rebind re-reads the
 * value. Each method that reads or writes mDirtyFlags does so under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.pages.FavoriteVideoViewModel;

public class FragmentVideoSubCategoryBinding extends ListBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes=null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds=new SparseIntArray();
    sViewsWithIds.put(2131363072, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ProgressBar mboundView1;
  /**
   * Bits: 0x1 state value changed, 0x2 view model replaced, 0x4 full invalidation; the initial -1
   * keeps hasPendingBindings true until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags=-1L;

  public FragmentVideoSubCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
  }
  private FragmentVideoSubCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count because one observable, the state LiveData, is tracked.
    super(bindingComponent,root,1 ,(RecyclerView)bindings[2]);
    this.mboundView0=(LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    this.mboundView1=(ProgressBar)bindings[1];
    this.mboundView1.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }
@Override
public void invalidateAll(){
    synchronized(this){
            mDirtyFlags=0x4L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings(){
    synchronized(this){
            if(mDirtyFlags != 0){
                return true;
            }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable){
    boolean variableSet;
    if(91 == variableId){
        setViewModel((FavoriteVideoViewModel)variable);
        variableSet=true;
    }
    else{
        variableSet=false;
    }
    return variableSet;
}

@Override
public void setViewModel(@Nullable FavoriteVideoViewModel ViewModel){
    this.viewModel=ViewModel;
    synchronized(this){
        mDirtyFlags|=0x2L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
}

@Override
protected boolean onFieldChange(int localFieldId,Object object,int fieldId){
    switch(localFieldId){
        case 0:
            return onDataChanged((MutableLiveData<FavoriteVideoViewModel.FavoriteState>)object,fieldId);
        }
        return false;
    }

/**
 * Only fieldId 0 marks the binding dirty; any other field id is ignored and returns false.
 */
private boolean onDataChanged(MutableLiveData<FavoriteVideoViewModel.FavoriteState> Data,int fieldId){
    switch(fieldId){
        case 0:{
        synchronized(this){
                mDirtyFlags|=0x1L;
                    }
            return true;
        }
    }
    return false;
}

@Override
protected void executeBindings(){
    long dirtyFlags;
    synchronized(this){
        dirtyFlags=mDirtyFlags;
        mDirtyFlags=0;
    }
    // Example: after setViewModel, dirtyFlags is 0x2, and 0x2 & 0x7 is non-zero, so the state is
    // fetched; a null view model leaves both the LiveData and its value null, passes null to the
    // registration and hides the bar.
    FavoriteVideoViewModel viewModel=this.viewModel;
    int viewModelVisibilityParse=View.VISIBLE;

    if((dirtyFlags & 0x7L) != 0){
                LiveData<FavoriteVideoViewModel.FavoriteState> liveDataData=null;
                if(viewModel != null){
                    liveDataData=viewModel.getState();
                }

                        // Registering on every pass keeps field 0 pointing at whichever LiveData
                        // the current view model returns.
                        updateLiveDataRegistration(0,liveDataData);

                FavoriteVideoViewModel.FavoriteState dataValue=null;
                if(liveDataData != null){
                    dataValue=liveDataData.getValue();
                }

                        // the progress bar is shown only while the state is Idle
                        boolean isStateIdle=dataValue instanceof FavoriteVideoViewModel.FavoriteState.Idle;
                if((dirtyFlags & 0x7L) != 0){
                    if(isStateIdle) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                        if(!isStateIdle){
                            viewModelVisibilityParse=View.GONE;
                        }
    }
    if((dirtyFlags & 0x7L) != 0){
            this.mboundView1.setVisibility(viewModelVisibilityParse);
    }
}
}
