/*
 * Shows a progress bar only while the download view model's state LiveData holds a LoadingState.
 * Changes arrive as dirty bits: setDownloadModel sets 0x2, the observed state LiveData sets 0x1
 * through onFieldChange, and invalidateAll sets 0x4. executeBindings reads and clears the bits
 * under the lock, re-registers the observer and applies the computed visibility. The list and
 * title views go to the parent binding and receive no values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import jp.co.valvilio.nba.screen.download.DownloadViewModel2;

public class DownloadProgressBinding extends DownloadListBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  /**
   * Maps view ids to slots in the array built by mapBindings, so views without binding expressions
   * are still found; slots 2 and 3 become the title text and the list passed to the superclass.
   */
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(2131363470, 2);
    viewIds.put(2131363072, 3);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before any
   * binding runs.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  private final ProgressBar progress;

  public DownloadProgressBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array: slot 0 is the root, slot 1 the progress bar, slots 2
    // and 3 come from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private DownloadProgressBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of locally observed fields: only the state LiveData, registered at index
    // 0.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.progress = (ProgressBar) bindings[1];
    this.progress.setTag(null);
    setRootTag(root);
    // Schedules the first full bind so the progress bar starts with a computed visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside the 0x7 mask, so the next executeBindings recomputes the visibility even
      // if no model has been set.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 91 is accepted; any other id returns false so the caller knows this layout
    // has no such variable.
    boolean variableSet = true;
    if (91 == variableId) {
      setDownloadModel((DownloadViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDownloadModel(@Nullable DownloadViewModel2 DownloadModel) {
    this.downloadModel = DownloadModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies property observers of id 91, then schedules the rebind that the 0x2 bit will drive.
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Index 0 is where executeBindings registers the state LiveData, so every change routed
        // here comes from that LiveData.
        return onStateChanged((MutableLiveData<DownloadViewModel2.DownloadState>) object, fieldId);
    }
    return false;
  }
  private boolean onStateChanged(MutableLiveData<DownloadViewModel2.DownloadState> DownloadModelState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Returning true after setting 0x1 tells the framework to schedule a rebind; other field
          // ids are ignored.
          dirtyFlags |= 0x1L;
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
      // Copy then clear under the lock: a change arriving during this pass sets fresh bits and
      // causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DownloadViewModel2.DownloadState downloadModelState = null;
    androidx.lifecycle.LiveData<DownloadViewModel2.DownloadState> downloadModelState1 = null;
    boolean downloadModelStateIsLoadingState = false;
    DownloadViewModel2 downloadModel = this.downloadModel;
    int downloadModelStateIsLoadingStateProgressVISIBLEProgressGONE = 0;

    if ((dirtyFlags & 0x7L) != 0) {

            if (downloadModel != null) {
                // read downloadModel.state
                downloadModelState1 = downloadModel.getState();
            }
            // Registering on every pass moves the observer to the current model's LiveData; with
            // no model the argument is null, which drops any earlier registration.
            updateLiveDataRegistration(0, downloadModelState1);


            if (downloadModelState1 != null) {
                // read downloadModel.state.value
                downloadModelState = downloadModelState1.getValue();
            }


            // read downloadModel.state.value instanceof DownloadViewModel2.DownloadState.LoadingState
            downloadModelStateIsLoadingState = downloadModelState instanceof DownloadViewModel2.DownloadState.LoadingState;
        // Bits 0x8 and 0x10 only record which branch was taken; nothing later in this method reads
        // them. With a null model the state stays null, instanceof is false and the bar becomes
        // GONE.
        if((dirtyFlags & 0x7L) != 0) {
            if(downloadModelStateIsLoadingState) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // read downloadModel.state.value instanceof DownloadViewModel2.DownloadState.LoadingState ? View.VISIBLE : View.GONE
            downloadModelStateIsLoadingStateProgressVISIBLEProgressGONE = ((downloadModelStateIsLoadingState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      this.progress.setVisibility(downloadModelStateIsLoadingStateProgressVISIBLEProgressGONE);
    }
  }
}
