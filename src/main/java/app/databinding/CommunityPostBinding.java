package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

import com.google.android.material.imageview.ShapeableImageView;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.binding.ListSpinnerBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.PlayableRolesMerger;
import app.favorite.ReadyCallbackRegistrar;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;
import app.model.DatetimeResponse;
import app.model.ThreadResponse;

import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel;
import jp.co.valvilio.nba.screen.menu.community.CommunityThreadViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CommunityPostBinding extends CommentDetailBinding implements OnClickListener.Listener, jp.co.valvilio.nba.generated.callback.ReadyCallbackRegistrar.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 23–26 of the bindings array. These views are looked up by id and
        // have no binding expressions of their own.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362463, 23);
        sViewsWithIds.put(2131362320, 24);
        sViewsWithIds.put(2131362005, 25);
        sViewsWithIds.put(2131361954, 26);
    }
    /**
     * All bits start set so the first executeBindings binds every view and attaches listeners.
     * hasPendingBindings reports true until then.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView12;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final ImageView mboundView16;
    @Nullable
    private final ReadyCallbackRegistrar mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CommunityPostBinding(@Nullable DataBindingComponent datacomponent, @NonNull View view) {
        // The count 27 is the size of the bindings array. Slots 0–22 are tagged views and 23–26
        // come from sViewsWithIds.
        this(datacomponent, view, mapBindings(datacomponent, view, 27, sIncludes, sViewsWithIds));
    }

    private CommunityPostBinding(DataBindingComponent datacomponent, View view, Object bindings[]) {
        super(datacomponent, view, 0, (View) bindings[14], (View) bindings[26], (ImageButton) bindings[25], (ListSpinner) bindings[3], (EditText) bindings[24], (FrameLayout) bindings[7], (FlowLayout) bindings[23], (ShapeableImageView) bindings[1], (BounceCheckbox) bindings[8], (ImageView) bindings[18], (ShapeableImageView) bindings[21], (TextView) bindings[20], (TextView) bindings[10], (ImageView) bindings[13], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[17], (TextView) bindings[4], (TextView) bindings[22], (CardView) bindings[11]);
        // Clears the tags mapBindings used to find each view, so they are free for other use.
        videoIndicator.setTag(null);
        menuSpinner.setTag(null);

        favoriteFrame.setTag(null);
        threadUserIcon.setTag(null);

        favoriteCheckbox.setTag(null);
        newBadge.setTag(null);

        userIcon.setTag(null);
        replyCountLabel.setTag(null);
        relationStreamLabel.setTag(null);

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);

        mboundView12 = (ConstraintLayout) bindings[12];
        mboundView12.setTag(null);

        mboundView15 = (TextView) bindings[15];
        mboundView15.setTag(null);

        mboundView16 = (ImageView) bindings[16];
        mboundView16.setTag(null);

        relationThumbnail.setTag(null);
        replyCountText.setTag(null);
        threadUserNameText.setTag(null);
        threadBodyText.setTag(null);
        postedAtText.setTag(null);
        relationPublishAtText.setTag(null);
        relationTitleText.setTag(null);
        threadTitleText.setTag(null);
        userNameText.setTag(null);
        relationCard.setTag(null);
        setRootTag(view);
        // Callback ids 1–3 must match the cases handled in onClick and onConfirm.
        mCallback2 = new jp.co.valvilio.nba.generated.callback.ReadyCallbackRegistrar(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Ids match the ClickHandler instances built in the constructor. Id 2 is a
        // ClickListenerAdapter and arrives through onConfirm instead.
        switch (i) {
            // A tap on the surrounding favorite frame is forwarded to the checkbox, so the frame
            // and the checkbox act as one control.
            case 1:
                BounceCheckbox bouncecheckbox = favoriteCheckbox;
                if (bouncecheckbox != null) {
                    bouncecheckbox.performClick();
                }
                break;
            // Tap on the relation card area. Nothing happens unless both the view model and its
            // thread bundle are set.
            case 3:
                ThreadDetailItemViewModel.DetailEntry detailentry = viewModel;
                if (detailentry != null) {
                    CommunityThreadViewModel.ThreadBundle threadbundle = detailentry.getThreadBundle();
                    if (threadbundle != null) {
                        detailentry.openRelation(threadbundle.getRelationContent(), threadbundle.getThread());
                    }
                }
                break;
        }

    }

    /**
     * The checkbox click from bindLimitClick ends up here. The checkbox and the given callback are
     * handed to the view model, and nothing runs when no view model is bound.
     */
    @Override
    public final void _internalCallbackOnReady(int i, Function0<Unit> function0) {
        ThreadDetailItemViewModel.DetailEntry detailentry = viewModel;
        if (detailentry != null) {
            detailentry.confirmFavorite(favoriteCheckbox, function0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads the flags and clears them under the lock, so a setViewModel arriving while binding
        // runs marks fresh work instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ThreadDetailItemViewModel.DetailEntry viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 3L;
        String postedAt = null;
        Calendar publishCalendar;
        String streamCaption;
        String postedAtCaption;
        String nickname;
        String threadTitle;
        String iconUrl;
        String publishAt;
        String thumbnailUrl;
        String relationTitle;
        int duration;
        String threadUserName;
        String threadIconUrl;
        String threadBody;
        int postedAtVisibility;
        String replyCount;
        String replyCountCaption;
        ArrayList<ListSpinner.Item> menuItems;
        int relationVisibility;
        int threadId;
        int favoriteVisibility;
        int menuVisibility;
        int playableVisibility;
        int videoVisibility;
        // Every value below is only applied when bit 1 or 2 is set. In the else branch the
        // defaults are never written to views.
        if (viewModelDirty != 0L) {
            CommunityThreadViewModel.UserInfo userInfo;
            CommunityThreadViewModel.ThreadBundle threadBundle;
            if (viewModel != null) {
                userInfo = viewModel.getUserInfo();
                threadBundle = viewModel.getThreadBundle();
                menuItems = viewModel.getMenuItems();
            } else {
                menuItems = null;
                userInfo = null;
                threadBundle = null;
            }
            if (userInfo != null) {
                iconUrl = userInfo.getIconUrl();
                nickname = userInfo.getNickname();
            } else {
                nickname = null;
                iconUrl = null;
            }
            DatetimeResponse.DatetimeData datetime;
            CommunityThreadViewModel.RelationContent relationContent;
            ThreadResponse.Thread thread;
            if (threadBundle != null) {
                datetime = threadBundle.getDatetime();
                relationContent = threadBundle.getRelationContent();
                thread = threadBundle.getThread();
            } else {
                thread = null;
                datetime = null;
                relationContent = null;
            }
            // Missing datetime gives a null calendar, which is passed on to bindPublishAt as is.
            publishCalendar = datetime != null ? datetime.getCalendar() : null;
            CommunityThreadViewModel.RelationType relationType;
            PurchaseStatus purchaseStatus;
            PlayableRole playableRole;
            if (relationContent != null) {
                publishAt = relationContent.getPublishAt();
                relationType = relationContent.getType();
                thumbnailUrl = relationContent.getThumbnailUrl();
                playableRole = relationContent.getPlayableRole();
                relationTitle = relationContent.getTitle();
                duration = relationContent.getDuration();
                purchaseStatus = relationContent.getPurchaseStatus();
            } else {
                playableRole = null;
                purchaseStatus = null;
                publishAt = null;
                relationType = null;
                thumbnailUrl = null;
                relationTitle = null;
                duration = 0;
            }
            boolean menuHidden;
            int replyCountValue;
            int status;
            boolean favoriteHidden;
            // A missing thread falls back to id 0, status 0 and both hidden flags false. The
            // favorite frame and menu stay visible, and the posted-at text shows because status 0
            // counts as shown.
            if (thread != null) {
                threadTitle = thread.getTitle();
                favoriteHidden = thread.isFavoriteHidden();
                status = thread.getStatus();
                threadUserName = thread.getUserName();
                threadIconUrl = thread.getIconUrl();
                threadBody = thread.getBody();
                postedAt = thread.getPostedAt();
                menuHidden = thread.isMenuHidden();
                replyCountValue = thread.getReplyCount();
                threadId = thread.getId();
            } else {
                threadTitle = null;
                threadUserName = null;
                threadIconUrl = null;
                threadBody = null;
                threadId = 0;
                favoriteHidden = false;
                status = 0;
                menuHidden = false;
                replyCountValue = 0;
            }
            if (viewModelDirty != 0L) {
                dirtyFlags |= favoriteHidden ? 512L : 256L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= menuHidden ? 32L : 16L;
            }
            favoriteVisibility = favoriteHidden ? 8 : 0;
            boolean postedAtShown = status == 0;
            String formattedPostedAt = DateTextKt.formatTimeOfDay(postedAt);
            menuVisibility = menuHidden ? 8 : 0;
            // The raw count and the captioned count come from the same value. A thread with 5
            // replies gives "5" and the caption string formatted with 5.
            replyCount = Integer.toString(replyCountValue);
            replyCountCaption = this.replyCountLabel.getResources().getString(2131951917, Integer.valueOf(replyCountValue));
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= postedAtShown ? 8192L : 4096L;
            }
            boolean video;
            boolean none;
            // With no relation type, both video and none are false. The relation card stays
            // visible and the video indicator becomes INVISIBLE (4), not GONE.
            if (relationType != null) {
                video = relationType.isVideo();
                none = relationType.isNone();
            } else {
                video = false;
                none = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= video ? 32896L : 16448L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= none ? 2048L : 1024L;
            }
            boolean purchased = purchaseStatus != null ? purchaseStatus.isAllPass() : false;
            // The indicator defaults to INVISIBLE, keeping its space in the layout, and only
            // becomes VISIBLE for video relations. The duration text reuses this value.
            videoVisibility = 4;
            // Only status 0 shows the time. Any other status leaves the text INVISIBLE so the row
            // keeps its height.
            postedAtVisibility = postedAtShown ? 0 : 4;
            postedAtCaption = this.postedAtText.getResources().getString(2131951877, formattedPostedAt);
            streamCaption = relationStreamLabel.getResources().getString(video ? 2131951899 : 2131951898);
            if (video) {
                videoVisibility = 0;
            }
            relationVisibility = none ? 8 : 0;
            // The relation is playable only when the merged result says so. A null result counts
            // as not playable, which hides the play icon with GONE (8).
            PlayableRolesMerger.MergedPlayableRole playableResult = PlayableRolesMerger.mergePlayableRoles(playableRole, purchased);
            boolean playable;
            if (playableResult != null) {
                playable = playableResult.isPlayable();
            } else {
                playable = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= playable ? 8L : 4L;
            }
            playableVisibility = playable ? 0 : 8;
        } else {
            streamCaption = null;
            menuItems = null;
            threadIconUrl = null;
            publishAt = null;
            publishCalendar = null;
            iconUrl = null;
            thumbnailUrl = null;
            replyCount = null;
            replyCountCaption = null;
            threadUserName = null;
            threadBody = null;
            postedAtCaption = null;
            relationTitle = null;
            threadTitle = null;
            nickname = null;
            menuVisibility = 0;
            favoriteVisibility = 0;
            threadId = 0;
            relationVisibility = 0;
            duration = 0;
            videoVisibility = 0;
            postedAtVisibility = 0;
            playableVisibility = 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            videoIndicator.setVisibility(videoVisibility);
            menuSpinner.setVisibility(menuVisibility);
            ListSpinnerBindingAdaptersKt.setMenuItems(menuSpinner, menuItems);
            favoriteFrame.setVisibility(favoriteVisibility);
            ShapeableImageView shapeableimageview = threadUserIcon;
            ImageBindingAdaptersKt.loadImage(shapeableimageview, threadIconUrl, AppCompatResources.getDrawable(shapeableimageview.getContext(), 2131231632), AppCompatResources.getDrawable(threadUserIcon.getContext(), 2131231632));
            FavoriteBindingAdapters.bindFavoriteChecked(favoriteCheckbox, "thread", threadId);

            ViewBindingsKt.bindPublishAt(newBadge, publishAt, publishCalendar);
            ShapeableImageView shapeableimageview1 = userIcon;
            ImageBindingAdaptersKt.loadImage(shapeableimageview1, iconUrl, AppCompatResources.getDrawable(shapeableimageview1.getContext(), 2131231632), AppCompatResources.getDrawable(userIcon.getContext(), 2131231632));
            TextViewBindingAdapter.setText(replyCountLabel, replyCountCaption);
            TextViewBindingAdapter.setText(relationStreamLabel, streamCaption);
            relationStreamLabel.setVisibility(relationVisibility);
            TextViewBindingKt.setDuration(mboundView15, duration);
            mboundView15.setVisibility(videoVisibility);
            mboundView16.setVisibility(playableVisibility);
            ImageView imageview = relationThumbnail;
            ImageBindingAdaptersKt.loadImage(imageview, thumbnailUrl, AppCompatResources.getDrawable(imageview.getContext(), 2131231508), AppCompatResources.getDrawable(relationThumbnail.getContext(), 2131231508));
            TextViewBindingAdapter.setText(replyCountText, replyCount);
            TextViewBindingAdapter.setText(threadUserNameText, threadUserName);
            TextViewBindingAdapter.setText(threadBodyText, threadBody);
            TextViewBindingAdapter.setText(postedAtText, postedAtCaption);
            postedAtText.setVisibility(postedAtVisibility);
            TextViewBindingKt.setDateJp(relationPublishAtText, publishAt);
            TextViewBindingAdapter.setText(relationTitleText, relationTitle);
            TextViewBindingAdapter.setText(threadTitleText, threadTitle);
            TextViewBindingAdapter.setText(userNameText, nickname);

            relationCard.setVisibility(relationVisibility);
        }
        // Bit 2 is set only at construction (all bits) and by invalidateAll, so listeners are
        // attached then and not on each setViewModel. The callbacks read viewModel when tapped, so
        // a view model swapped in later is still used.
        if ((dirtyFlags & 2L) != 0L) {
            ViewBindingsKt.bindLimitClick(favoriteCheckbox, mCallback2);
            ViewBindingsKt.bindSafeClick(favoriteFrame, mCallback1);

            mboundView12.setOnClickListener(mCallback3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j) {
        // No observable fields are tracked, so changes inside the view model never trigger a
        // rebind. Only setViewModel or invalidateAll does.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, yet every view-model block tests the mask 3, so this one bit
            // rebinds all views and also reattaches the click listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean flag = true;
        // 91 is the variable id that routes to setViewModel, and the same id is announced in
        // notifyPropertyChanged. Any other id is rejected with false.
        if (91 == i) {
            setViewModel((ThreadDetailItemViewModel.DetailEntry) obj);
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void setViewModel(@Nullable ThreadDetailItemViewModel.DetailEntry detailentry) {
        viewModel = detailentry;
        synchronized (this) {
            // Bit 1 marks a view-model change. That rebinds the content views but not the click
            // listeners.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }


}
