/*
 * Binds a list screen's root ConstraintLayout and ProgressBar to a PlayerListViewModel, and passes
 * a RecyclerView and a SwipeRefreshLayout to the superclass. setViewModel sets a bit in
 * mDirtyFlags and requests a rebind, and so does any change to the model's state LiveData.
 * executeBindings takes and clears those bits under the lock, registers the LiveData as observed
 * field 0, and sets the ProgressBar's visibility from the current state value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.items.PlayerListViewModel;

public class RefreshListBinding4 extends RefreshListBinding3 {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   @NonNull
   private final ConstraintLayout mboundView0;
   @NonNull
   private final ProgressBar mboundView1;
   /**
    * Bit 1 means the state LiveData changed, bit 2 means a new view model was set, and bit 4 means
    * a full invalidation. The constructor's -1 is replaced by 4 as soon as invalidateAll runs.
    */
   private long mDirtyFlags;
   public RefreshListBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private RefreshListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 1 reserves field 0 for the state LiveData. Slots 2 and 3 are the
      // two views that sViewsWithIds lists by ID.
      super(bindingComponent, root, 1, (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout) bindings[0];
      this.mboundView0.setTag((Object) null);
      this.mboundView1 = (ProgressBar) bindings[1];
      this.mboundView1.setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            // Field 0 is the only field that is registered, so any other id is ignored.
            return this.onLiveDataChanged(
                   (MutableLiveData<PlayerListViewModel.ListState>) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onLiveDataChanged(MutableLiveData<PlayerListViewModel.ListState> liveData, int fieldId) {
      switch (fieldId) {
         case 0:
            synchronized (this) {
               // This only marks the state as dirty. Returning true tells the base class that a
               // rebind is needed.
               this.mDirtyFlags |= 1L;
            }

            return true;
         default:
            return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // Id 91 is the only variable this layout accepts. Any other id returns false, so the caller
      // knows the value was not applied.
      if (variableId == 91) {
         this.setViewModel((PlayerListViewModel) variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }

      int emptyFlag = 0;
      LiveData<PlayerListViewModel.ListState> liveData = null;
      PlayerListViewModel viewModel = this.viewModel;
      // Mask 7 covers all three dirty bits, so any change re-reads the state.
      if ((dirtyFlags & 7L) != 0) {
         if (viewModel != null) {
            liveData = viewModel.getState();
         }

         // Registering the LiveData as field 0 is what routes its later updates to onFieldChange
         // and bit 1.
         updateLiveDataRegistration(0, liveData);

         PlayerListViewModel.ListState viewState = null;
         if (liveData != null) {
            viewState = liveData.getValue();
         }

         // A null model, a null LiveData or a null value all give false here, which hides the
         // ProgressBar. Only an EmptyState value shows it.
         boolean emptyState =
               viewState instanceof PlayerListViewModel.ListState.EmptyState;
         if ((dirtyFlags & 7L) != 0) {
            if (emptyState) {
               dirtyFlags |= 16L;
            } else {
               dirtyFlags |= 8L;
            }
         }

         if (emptyState) {
            emptyFlag = View.VISIBLE;
         } else {
            emptyFlag = View.GONE;
         }
      }

      if ((dirtyFlags & 7L) != 0) {

         this.mboundView1.setVisibility(emptyFlag);
      }
   }

   @Override
   public void setViewModel(@Nullable PlayerListViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }

      // 91 is the same id that setVariable maps to this setter.
      this.notifyPropertyChanged(91);
      super.requestRebind();
   }

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131363305, 2);
      sViewsWithIds.put(2131363072, 3);
   }
}
