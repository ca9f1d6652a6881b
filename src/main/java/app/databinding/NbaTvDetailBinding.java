/*
 * Binds an NbaTvViewModel to a detail screen. Three LiveData sources from the view model (schedule
 * state, load state and program detail) set the visibility of the list, the live-time label and
 * the rating and progress layouts, and fill in the title, subtitle, duration text and image. Each
 * source owns one bit in dirtyFlags. setViewModel, invalidateAll and the onChange handlers set
 * bits, requestRebind schedules executeBindings, and executeBindings recomputes only the groups
 * whose mask has a set bit.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.model.VideoDetailResponse;
import jp.co.valvilio.nba.screen.nbatv.NbaTvViewModel;
import jp.co.valvilio.nba.screen.view.CustomNestedScrollView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

public class NbaTvDetailBinding extends NbaTvBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ConstraintLayout ratingLayout;

  @NonNull
  private final TextView titleView;

  @NonNull
  private final TextView subtitleView;

  @NonNull
  private final ConstraintLayout progressLayout;

  @NonNull
  private final TextView durationView;

  @NonNull
  private final TextView liveTimeView;

  /**
   * Bits: 0x1 schedule state, 0x2 load state, 0x4 program detail, 0x8 view model, 0x10 full
   * invalidation. It starts at -1, so every bit is set until the constructor's invalidateAll
   * replaces it with 0x10.
   */
  private long dirtyFlags = -1L;

  static {
    // There are no included layouts, so mapBindings gets null and finds views only by tag and by
    // id.
    sIncludes = null;
  }
  static {
    // Maps resource ids to slots in the bindings array, which fills slots 10 to 17. Slots 0 to 9
    // are found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363172, 10);
    sViewsWithIds.put(2131362166, 11);
    sViewsWithIds.put(2131363457, 12);
    sViewsWithIds.put(2131363449, 13);
    sViewsWithIds.put(2131362193, 14);
    sViewsWithIds.put(2131362192, 15);
    sViewsWithIds.put(2131362765, 16);
    sViewsWithIds.put(2131363460, 17);
  }

  public NbaTvDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates 18 slots, one for each index 0 to 17 used by the private constructor, and fills
    // them by walking the view tree under root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private NbaTvDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the count of local observable fields, matching the LiveData registrations in slots
    // 0, 1 and 2 in executeBindings.
    super(bindingComponent, root, 3
        , (FlexibleListView) bindings[8]
        , (FitChildViewSizeFrameLayout) bindings[11]
        , (CardView) bindings[15]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (CustomNestedScrollView) bindings[10]
        , (ImageView) bindings[3]
        , (ImageView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[17]
        , (TextView) bindings[4]
        );
    // Each tag used for lookup is cleared to null. setRootTag then records this binding on the
    // root view.
    this.listView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.ratingLayout = (ConstraintLayout) bindings[1];
    this.ratingLayout.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[5];
    this.subtitleView.setTag(null);
    this.progressLayout = (ConstraintLayout) bindings[6];
    this.progressLayout.setTag(null);
    this.durationView = (TextView) bindings[7];
    this.durationView.setTag(null);
    this.liveTimeView = (TextView) bindings[9];
    this.liveTimeView.setTag(null);
    this.imageA.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Without this call the views stay unbound until a variable or LiveData changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside each group mask (0x19, 0x1a, 0x1c), so the next pass recomputes every
        // group. Overwriting the other pending bits loses nothing, because 0x10 covers them.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including one left only by invalidateAll.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 91 is accepted. Any other id returns false so the caller knows nothing was
    // applied, and a variable of the wrong type throws ClassCastException at the cast.
    if (91 == variableId) {
      setViewModel((NbaTvViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NbaTvViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in all three masks, so a new view model makes the next pass re-read and re-register
      // all three LiveData sources.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 holds the schedule state, 1
    // the load state and 2 the program detail. Returning true asks for a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangePrimaryState((MutableLiveData<NbaTvViewModel.LoadState2>) object, fieldId);
      case 1 :
        return onChangeLiveState((MutableLiveData<NbaTvViewModel.LoadState2>) object, fieldId);
      case 2 :
        return onChangeProgram((MutableLiveData<VideoDetailResponse.VideoDetail>) object, fieldId);
    }
    return false;
  }
  private boolean onChangePrimaryState(MutableLiveData<NbaTvViewModel.LoadState2> PrimaryState, int fieldId) {
    // Only fieldId 0 sets bit 0x1, which feeds group 0x19. Other ids return false and cause no
    // rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLiveState(MutableLiveData<NbaTvViewModel.LoadState2> LiveState, int fieldId) {
    // Same pattern for slot 1, which sets 0x2 and so feeds group 0x1a.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeProgram(MutableLiveData<VideoDetailResponse.VideoDetail> Program, int fieldId) {
    // Same pattern for slot 2, which sets 0x4 and so feeds group 0x1c.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Snapshot and clear under the lock. A change raised while the views are being updated
        // sets fresh bits and leads to another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Read once into a local, so every group in this pass uses the same view model instance.
    NbaTvViewModel viewModel = this.mViewModel;
    boolean scheduleFailed;
    boolean scheduleEmpty;
    int liveTimeVisibility;
    boolean loadEmpty;
    boolean loadFailed;
    String durationText;
    VideoDetailResponse.VideoDetail program;
    String programTitle;
    String programDescription;
    String programImageLarge;
    boolean programImageLargeEmpty;
    // 0x1f is the union of every source bit. When none is set, all derived values take defaults
    // and no view is written.
    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x19 is schedule state 0x1 plus view model 0x8 plus invalidation 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<NbaTvViewModel.LoadState2> scheduleState;
                if (viewModel != null) {
                    scheduleState = viewModel.getScheduleState();
                }
                else {
                    scheduleState = null;
                }
                // Stores the current LiveData in slot 0, replacing any earlier one, so later
                // changes arrive at onFieldChange case 0. A null view model passes null here.
                updateLiveDataRegistration(0, scheduleState);

                NbaTvViewModel.LoadState2 scheduleStateValue;
                if (scheduleState != null) {
                    scheduleStateValue = scheduleState.getValue();
                }
                else {
                    scheduleStateValue = null;
                }

                // instanceof is false for null, so a missing view model or an unset value counts
                // as neither failed nor empty. Example: a null value gives false and false, so the
                // list shows and the live-time label is gone.
                scheduleFailed = scheduleStateValue instanceof NbaTvViewModel.LoadState2.FailedState;
                scheduleEmpty = scheduleStateValue instanceof NbaTvViewModel.LoadState2.EmptyState;
            if((dirtyFlags & 0x19L) != 0) {
                if(scheduleFailed) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(scheduleEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // The live-time label appears only for a failed schedule. An empty schedule hides
                // it, as it does the list.
                liveTimeVisibility = scheduleFailed ? View.VISIBLE : View.GONE;
        }
        else {
            // These defaults are never written to views, because the updates at the end test the
            // same mask.
            liveTimeVisibility = 0;
            scheduleEmpty = false;
            scheduleFailed = false;
        }

        // 0x1a is load state 0x2 plus 0x8 plus 0x10.
        if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<NbaTvViewModel.LoadState2> loadState;
                if (viewModel != null) {
                    loadState = viewModel.getLoadState();
                }
                else {
                    loadState = null;
                }
                updateLiveDataRegistration(1, loadState);

                NbaTvViewModel.LoadState2 loadStateValue;
                if (loadState != null) {
                    loadStateValue = loadState.getValue();
                }
                else {
                    loadStateValue = null;
                }

                loadEmpty = loadStateValue instanceof NbaTvViewModel.LoadState2.EmptyState;
                loadFailed = loadStateValue instanceof NbaTvViewModel.LoadState2.FailedState;
            if((dirtyFlags & 0x1aL) != 0) {
                if(loadEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(loadFailed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Picks one of two string resources by loadFailed alone, so an empty load shows
                // the same text as a successful one.
                durationText = durationView.getResources().getString(loadFailed ? 2131953054 : 2131953060);
        }
        else {
            durationText = null;
            loadEmpty = false;
            loadFailed = false;
        }

        // 0x1c is program detail 0x4 plus 0x8 plus 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<VideoDetailResponse.VideoDetail> programDetail;
                if (viewModel != null) {
                    programDetail = viewModel.getProgramDetail();
                }
                else {
                    programDetail = null;
                }
                updateLiveDataRegistration(2, programDetail);

                if (programDetail != null) {
                    program = programDetail.getValue();
                }
                else {
                    program = null;
                }
                if (program != null) {
                    programTitle = program.getTitle();
                    programDescription = program.getDescription();
                    programImageLarge = program.getImageLarge();
                }
                else {
                    programTitle = null;
                    programDescription = null;
                    programImageLarge = null;
                }

                // TextUtils.isEmpty treats null and "" alike, so both a missing program and a
                // missing large image take the fallback path.
                programImageLargeEmpty = TextUtils.isEmpty(programImageLarge);
            if((dirtyFlags & 0x1cL) != 0) {
                if(programImageLargeEmpty) {
                        // Bit 0x100 is read later to decide whether program.getImage() is called
                        // for a fallback URL.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            program = null;
            programTitle = null;
            programDescription = null;
            programImageLarge = null;
            programImageLargeEmpty = false;
        }
    }
    else {
        program = null;
        programTitle = null;
        programDescription = null;
        durationText = null;
        programImageLarge = null;
        liveTimeVisibility = 0;
        scheduleEmpty = false;
        scheduleFailed = false;
        loadEmpty = false;
        loadFailed = false;
        programImageLargeEmpty = false;
    }

    int listVisibility;
    if ((dirtyFlags & 0x19L) != 0) {
        // the list is hidden while the schedule has failed or is empty
        boolean scheduleUnavailable = scheduleFailed || scheduleEmpty;
        if((dirtyFlags & 0x19L) != 0) {
            if(scheduleUnavailable) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        // Example: a failed schedule gives list GONE and live time VISIBLE. An empty one gives
        // both GONE. Any other value gives list VISIBLE and live time GONE.
        listVisibility = scheduleUnavailable ? View.GONE : View.VISIBLE;
    }
    else {
        listVisibility = 0;
    }

    // fallback image, only read when the large image is empty
    String programImage = ((dirtyFlags & 0x100L) != 0 && program != null) ? program.getImage() : null;

    int ratingVisibility;
    int progressVisibility;
    if ((dirtyFlags & 0x1aL) != 0) {
        // The rating and progress layouts swap. A failed or empty load shows progressLayout and
        // hides ratingLayout, and any other value does the reverse.
        boolean loadUnavailable = loadFailed || loadEmpty;
        if((dirtyFlags & 0x1aL) != 0) {
            if(loadUnavailable) {
                    dirtyFlags |= 0x14000L;
            }
            else {
                    dirtyFlags |= 0xA000L;
            }
        }
        ratingVisibility = loadUnavailable ? View.GONE : View.VISIBLE;
        progressVisibility = loadUnavailable ? View.VISIBLE : View.GONE;
    }
    else {
        ratingVisibility = 0;
        progressVisibility = 0;
    }

    // Example: a large image "" with getImage() "a.jpg" gives "a.jpg". A large image "b.jpg" gives
    // "b.jpg". A null program gives null, because programImage also stays null.
    String imageUrl = (dirtyFlags & 0x1cL) != 0 ? (programImageLargeEmpty ? programImage : programImageLarge) : null;

    // Each block writes only the views of its own dirty group, so a change to one LiveData leaves
    // the other groups' views untouched.
    if ((dirtyFlags & 0x19L) != 0) {
        this.listView.setVisibility(listVisibility);
        this.liveTimeView.setVisibility(liveTimeVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        this.ratingLayout.setVisibility(ratingVisibility);
        this.progressLayout.setVisibility(progressVisibility);
        TextViewBindingAdapter.setText(this.durationView, durationText);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // titleView gets the whole program object, which may be null, while titleText gets only
        // its title string.
        TextViewBindingKt.setBroadcastTime(this.titleView, program);
        TextViewBindingAdapter.setText(this.subtitleView, programDescription);
        ImageView imageA = this.imageA;
        // The same drawable id is resolved twice from the image's context and passed as both
        // placeholder arguments.
        ImageBindingAdaptersKt.loadUrlWithPlaceholders(imageA, imageUrl,
            AppCompatResources.getDrawable(imageA.getContext(), 2131231506),
            AppCompatResources.getDrawable(this.imageA.getContext(), 2131231506));
        TextViewBindingAdapter.setText(this.titleText, programTitle);
    }
  }
}
