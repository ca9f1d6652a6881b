/*
 * Binds one video comment row to a VideoDetailCommentViewModel whose data LiveData holds a
 * CommentResponse.Comment: like checkbox and count, body, author name, icon, relative time, and a
 * notice for deleted comments. setVideo sets bit 0x2, LiveData changes set 0x1 and invalidateAll
 * sets 0x4. When any of these is set, executeBindings copies and clears them under the lock,
 * rereads every comment field and re-registers the observer. Higher bits are set only inside a
 * pass to remember which branches were taken. Two of them gate the shared view model lookup that
 * chooses between the detail container and the title view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.CommentResponse;
import app.nba.model.ItemStatus;
import jp.co.valvilio.nba.screen.video.VideoDetailCommentViewModel;
import jp.co.valvilio.nba.screen.video.VideoViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

public class VideoControlsBinding extends VideoOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No ids-only views, so all 12 mapped views carry binding expressions and are listed in
        // the constructor.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mainContainer;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout detailContainer;
    @NonNull
    private final android.widget.TextView titleView;

    // dirty flag
    private long mDirtyFlags = -1L;

    public VideoControlsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VideoControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field slot 0 for the comment LiveData; indices 0, 1 and 11 are held
        // by this class and the rest go to the base class.
        super(bindingComponent, root, 1
                , (BounceCheckbox) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (ListSpinner) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.checkbox.setTag(null);
        this.label.setTag(null);
        this.description.setTag(null);
        this.duration.setTag(null);
        this.mainContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.detailContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.detailContainer.setTag(null);
        this.titleView = (android.widget.TextView) bindings[11];
        this.titleView.setTag(null);
        this.thumbnail.setTag(null);
        this.spinner.setTag(null);
        this.name.setTag(null);
        this.icon.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only id 91 maps to setVideo; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setVideo((VideoDetailCommentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x2 and schedules a rebind; the data LiveData of the new model is registered on the
     * next pass.
     */
    @Override
    public void setVideo(@Nullable VideoDetailCommentViewModel Video) {
        this.mVideo = Video;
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
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<CommentResponse.Comment>) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the LiveData value changed; bit 0x1 makes the next pass reread the comment
     * from the same model.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<CommentResponse.Comment> ViewModelData, int fieldId) {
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
        // Copy and clear under the lock, so bits set during this pass remain for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoDetailCommentViewModel viewModel = mVideo;
        java.util.Calendar viewModelServerTime = null;
        androidx.lifecycle.LiveData<CommentResponse.Comment> viewModelData = null;
        CommentResponse.Comment viewModelValue = null;
        int viewModelValueNiceNum = 0;
        int viewModelValueNiceFlg = 0;
        java.lang.String viewModelValueBody = null;
        boolean viewModelValueIsOwnComment = false;
        java.lang.String viewModelValueCreatedUserName = null;
        int viewModelValueDispStatus = 0;
        java.lang.String viewModelValueCreatedDatetime = null;
        boolean viewModelValueNiceFlgInt1 = false;
        boolean viewModelValueIsOwnComment2 = false;
        ItemStatus viewModelValueDispStatusItemStatus = null;
        boolean viewModelValueIsDeleted = false;
        boolean viewModelValueIsNotDeleted = false;
        boolean viewModelValueIsNotOwnComment = false;
        int deletedCommentViewVISIBLEViewGONE = 0;
        int deletedCommentViewGONEViewVISIBLE = 0;
        VideoViewModel viewModelSharedViewModel = null;
        int viewModelValueCreatedUserId = 0;
        boolean viewModelSharedViewModelContainsUserId = false;
        boolean viewModelSharedViewModelNotContainsUserId = false;
        int containsUserIdViewVISIBLEViewGONE = 0;
        int notContainsUserIdViewVISIBLEViewGONE = 0;

        // Any of the three base bits reruns the whole comment block.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.serverTime
                viewModelServerTime = viewModel.getServerTime();
                // read viewModel.data
                viewModelData = viewModel.getData();
            }
            // Keeps slot 0 registered on the current model's LiveData so that value changes reach
            // onChangeViewModelData.
            updateLiveDataRegistration(0, viewModelData);


            if (viewModelData != null) {
                // read viewModel.data.getValue()
                viewModelValue = viewModelData.getValue();
            }


            // With no comment every field keeps its default: count 0, flag 0, null texts, not own
            // comment, status 0.
            if (viewModelValue != null) {
                // read viewModel.data.getValue().niceNum
                viewModelValueNiceNum = viewModelValue.getNiceNum();
                // read viewModel.data.getValue().niceFlg
                viewModelValueNiceFlg = viewModelValue.getNiceFlg();
                // read viewModel.data.getValue().body
                viewModelValueBody = viewModelValue.getBody();
                // read viewModel.data.getValue().isOwnComment()
                viewModelValueIsOwnComment = viewModelValue.isOwnComment();
                // read viewModel.data.getValue().createdUserName
                viewModelValueCreatedUserName = viewModelValue.getCreatedUserName();
                // read viewModel.data.getValue().dispStatus
                viewModelValueDispStatus = viewModelValue.getDispStatus();
                // read viewModel.data.getValue().createdDatetime
                viewModelValueCreatedDatetime = viewModelValue.getCreatedDatetime();
            }


            if ((dirtyFlags & 0x20L) != 0) {
                if (viewModelValueIsOwnComment) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // read (viewModel.data.getValue().niceFlg) == (1)
            viewModelValueNiceFlgInt1 = (viewModelValueNiceFlg) == (1);
            // read safeUnbox(viewModel.data.getValue().isOwnComment())
            viewModelValueIsOwnComment2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueIsOwnComment);
            // read ItemStatus.fromApiKey(viewModel.data.getValue().dispStatus)
            viewModelValueDispStatusItemStatus = ItemStatus.fromApiKey(viewModelValueDispStatus);

            // A niceFlg of exactly 1 checks the box; 0 or any other value leaves it unchecked.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelValueNiceFlgInt1) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Own comments cannot be liked: the checkbox is clickable only on comments by others.
            viewModelValueIsNotOwnComment = !viewModelValueIsOwnComment2;

            // If fromApiKey yields null, isDeleted stays false and the comment is shown as not
            // deleted.
            if (viewModelValueDispStatusItemStatus != null) {
                // read ItemStatus.isDeleted()
                viewModelValueIsDeleted = viewModelValueDispStatusItemStatus.isDeleted();
            }


            // Sets 0x10540 on deletion and 0x82a0 otherwise; the latter includes 0x20 and 0x200,
            // which enable the own-comment test and the shared view model lookup further down.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelValueIsDeleted) {
                    dirtyFlags |= 0x10540L;
                } else {
                    dirtyFlags |= 0x82a0L;
                }
            }
            viewModelValueIsNotDeleted = !viewModelValueIsDeleted;
            // A deleted comment shows only the notice in description; body, like checkbox, count
            // and spinner are hidden.
            if (viewModelValueIsDeleted) {
                deletedCommentViewVISIBLEViewGONE = View.VISIBLE;
                deletedCommentViewGONEViewVISIBLE = View.GONE;
            } else {
                deletedCommentViewVISIBLEViewGONE = View.GONE;
                deletedCommentViewGONEViewVISIBLE = View.VISIBLE;
            }

            // 0x10 is set only for comments that are not deleted, and together with 0x200 it opens
            // the block below.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelValueIsNotDeleted) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // 0x210 holds only for comments that are not deleted, so a deleted comment never queries
        // the shared view model.
        if ((dirtyFlags & 0x210L) != 0) {

            if (viewModel != null) {
                // read viewModel.sharedViewModel
                viewModelSharedViewModel = viewModel.getSharedViewModel();
            }


            // createdUserId defaults to 0 when there is no comment, and that 0 is still passed to
            // containsUserId if a shared view model exists.
            if (viewModelValue != null) {
                // read viewModel.data.getValue().createdUserId
                viewModelValueCreatedUserId = viewModelValue.getCreatedUserId();
            }


            if (viewModelSharedViewModel != null) {
                // read viewModel.sharedViewModel.containsUserId(viewModel.data.getValue().createdUserId)
                viewModelSharedViewModelContainsUserId = viewModelSharedViewModel.containsUserId(viewModelValueCreatedUserId);
            }


            // 0x200 is set in the same case as 0x10, so for a live comment the two flags are
            // complements.
            if ((dirtyFlags & 0x200L) != 0) {
                viewModelSharedViewModelNotContainsUserId = !viewModelSharedViewModelContainsUserId;
            }
        }
        // the thumbnail is hidden for comments of other users
        int ownCommentViewVISIBLEViewGONE = ((dirtyFlags & 0x20L) != 0 && !viewModelValueIsOwnComment) ? View.GONE : View.VISIBLE;

        // Deletion overrides the lookup: contains becomes false, notContains true and the
        // thumbnail GONE. A live comment by another user whose id the shared view model contains
        // gives titleView VISIBLE and detailContainer GONE; a deleted one gives the reverse.
        if ((dirtyFlags & 0x7L) != 0) {
            if (!viewModelValueIsNotDeleted) {
                viewModelSharedViewModelContainsUserId = false;
            }
            if (viewModelValueIsDeleted) {
                ownCommentViewVISIBLEViewGONE = View.GONE;
            }
            if (viewModelValueIsDeleted) {
                viewModelSharedViewModelNotContainsUserId = true;
            }

            // 0x100000/0x80000 and 0x4000/0x2000 only note which branch was taken.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelSharedViewModelContainsUserId) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelSharedViewModelNotContainsUserId) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            containsUserIdViewVISIBLEViewGONE = viewModelSharedViewModelContainsUserId ? View.VISIBLE : View.GONE;
            notContainsUserIdViewVISIBLEViewGONE = viewModelSharedViewModelNotContainsUserId ? View.VISIBLE : View.GONE;
        } else {
            notContainsUserIdViewVISIBLEViewGONE = 0;
            containsUserIdViewVISIBLEViewGONE = 0;
            ownCommentViewVISIBLEViewGONE = 0;
        }

        // setCount shows the like count in duration, and setTimeAgo shows createdDatetime relative
        // to the model's serverTime in name.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelValueNiceFlgInt1);
            this.checkbox.setClickable(viewModelValueIsNotOwnComment);
            this.checkbox.setVisibility(deletedCommentViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelValueBody);
            this.label.setVisibility(deletedCommentViewGONEViewVISIBLE);
            this.description.setVisibility(deletedCommentViewVISIBLEViewGONE);
            app.binding.TextViewBindingKt.setCount(this.duration, viewModelValueNiceNum);
            this.duration.setVisibility(deletedCommentViewGONEViewVISIBLE);
            this.detailContainer.setVisibility(notContainsUserIdViewVISIBLEViewGONE);
            this.titleView.setVisibility(containsUserIdViewVISIBLEViewGONE);
            this.thumbnail.setVisibility(ownCommentViewVISIBLEViewGONE);
            this.spinner.setVisibility(deletedCommentViewGONEViewVISIBLE);
            app.binding.TextViewBindingKt.setTimeAgo(this.name, viewModelValueCreatedDatetime, viewModelServerTime);
            // The icon adapter receives the whole comment, including when it is null.
            app.binding.ImageBindingAdaptersKt.setUserIcon(this.icon, viewModelValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModelValueCreatedUserName);
        }
    }

    /**
     * Only this binding's own flags count; it has no included bindings.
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

    /**
     * Sets 0x4, which lies inside the 0x7 mask, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
