/*
 * Binds a video detail screen layout to a `VideoViewModel` and a nullable favorite `Boolean`, and
 * holds an included comment footer binding. `setFavorite` and `setViewModel` set dirty bits and
 * request a rebind, and `onFieldChange` sets bits when one of the observed `LiveData` values
 * changes. `executeBindings` snapshots and clears those bits under the object lock, recomputes
 * only the groups whose bits are set, re-registers the `LiveData` observers in slots 0, 1, 2 and 4
 * against the current view model, and then writes the views. Slot 3 tracks the included footer,
 * whose own bindings run last in every pass. A swipe on the refresh layout calls back into
 * `_internalCallbackOnRefresh`, which forwards to the current view model.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.DateTextKt;
import app.binding.TextViewBindingKt;
import app.favorite.PlayableRolesMerger;
import app.model.VideoResponse2;
import app.nba.model.PlayableRole;
import app.view.binding.ChangeHighlightBindings;
import app.view.binding.ObservableBottomScrollViewBindings;

import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import jp.co.valvilio.nba.screen.download.DownloadProgressView;
import jp.co.valvilio.nba.screen.video.VideoDetailCommentViewModel;
import jp.co.valvilio.nba.screen.video.VideoViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ChangeHighlightView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;
import jp.co.valvilio.nba.screen.view.ObservableBottomScrollView;

import kotlin.Pair;

public class VideoFragmentBinding extends VideoDetailBinding implements OnRefreshListener.Listener {

    /**
     * Static layout tables shared by every instance and read once by `mapBindings` in the public
     * constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 37 is the number of binding slots, indexes 0 to 36, which matches the highest index cast
        // in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The root (index 0) includes one layout, placed at slot 24, which the constructor casts
        // to `SearchBarBinding` and exposes as `commentFooter`.
        sIncludes.setIncludes(0, new String[] {"common_comment_footer"}, new int[] {24}, new int[] {2131558488});
        // Maps view ids to slots 25 to 36 for views that are only looked up by id; none of these
        // slots is written in `executeBindings`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361971, 25);
        sViewsWithIds.put(2131363483, 26);
        sViewsWithIds.put(2131362748, 27);
        sViewsWithIds.put(2131362166, 28);
        sViewsWithIds.put(2131362163, 29);
        sViewsWithIds.put(2131362161, 30);
        sViewsWithIds.put(2131362028, 31);
        sViewsWithIds.put(2131363083, 32);
        sViewsWithIds.put(2131363081, 33);
        sViewsWithIds.put(2131363082, 34);
        sViewsWithIds.put(2131363322, 35);
        sViewsWithIds.put(2131362119, 36);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The `mboundView` fields are bound views the parent class does not expose; the number in each
     * name is its slot in the bindings array.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final ImageView mboundView9;
    // listeners
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback9;
    // dirty flags: 0x1-0x10 observed live data and the included footer, 0x20 favorite, 0x40 view model, 0x80 initial bindings
    private long mDirtyFlags = -1L;

    /**
     * `mapBindings` walks the inflated view tree under `root` and fills a 37-slot array that the
     * private constructor then unpacks.
     */
    public VideoFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the parent is the number of observable slots, matching the local field ids 0
     * to 4 handled in `onFieldChange`.
     */
    private VideoFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[25]
            , (BounceCheckbox) bindings[18]
            , (ImageView) bindings[31]
            , (ChangeHighlightView) bindings[6]
            , (ChangeHighlightView) bindings[7]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (RecyclerView) bindings[36]
            , (SearchBarBinding) bindings[24]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[29]
            , (FitChildViewSizeFrameLayout) bindings[28]
            , (TextView) bindings[19]
            , (ImageView) bindings[17]
            , (DownloadProgressView) bindings[8]
            , (ConstraintLayout) bindings[27]
            , (ProgressBar) bindings[23]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[20]
            , (RecyclerView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[32]
            , (ObservableBottomScrollView) bindings[5]
            , (FlowLayout) bindings[35]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (Toolbar) bindings[2]
            , (MediaRouteButton) bindings[26]
            , (TextView) bindings[3]
            );
        // Clearing the tags removes the markers that `mapBindings` used to find each bound view,
        // once the view is held in a field.
        this.frame.setTag(null);
        this.checkbox.setTag(null);
        this.highlightStart.setTag(null);
        this.highlightEnd.setTag(null);
        this.endTimeText.setTag(null);
        this.emptyText.setTag(null);
        // Registers the footer as a child binding so that it is treated as part of this binding.
        setContainedBinding(this.commentFooter);
        this.descriptionText.setTag(null);
        this.unavailableImage.setTag(null);
        this.downloadProgress.setTag(null);
        // Slot 0 is the layout root.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.noRelatedText.setTag(null);
        this.scrollView.setTag(null);
        this.warningText.setTag(null);
        this.noticeText.setTag(null);
        this.currentTimeText.setTag(null);
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
        // Attaches this binding to the root view so that it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new OnRefreshListener(this, 1);
        // Runs last because the first pass reads `mCallback9` and the view fields under the 0x80
        // bit, so they must already be assigned.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the footer.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x80 alone; every mask tested in `executeBindings`
                // includes 0x80, so the next pass recomputes and writes every view.
                mDirtyFlags = 0x80L;
        }
        // The footer keeps its own dirty flags, so it has to be invalidated separately.
        commentFooter.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or the footer still has bindings
     * to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 39 is routed to the favorite setter and 91 to the view model setter; any other
     * id returns false. A value of the wrong type for a known id fails with a `ClassCastException`
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setFavorite((Boolean) variable);
        }
        else if (91 == variableId) {
            setViewModel((VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavorite(@Nullable Boolean Favorite) {
        // The field is assigned before the dirty bit is set, so the pass scheduled by
        // `requestRebind` reads the new value.
        this.mFavorite = Favorite;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    /**
     * Marks 0x40, which every mask except 0xa0 includes, so swapping the view model re-reads all
     * four observed `LiveData` values.
     */
    @Override
    public void setViewModel(@Nullable VideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * Passes the owner on so that the footer's `LiveData` observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commentFooter.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each observable slot to its handler: 0 is the download state, 1 the related-video pair,
     * 2 the video data, 3 the footer binding and 4 the UI events.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoInfo((LiveData<VideoViewModel.DownloadState>) object, fieldId);
            case 1 :
                return onChangeRelatedVideos((MutableLiveData<Pair<VideoViewModel.RefreshType, List<VideoDetailCommentViewModel>>>) object, fieldId);
            case 2 :
                return onChangeVideoState((MutableLiveData<VideoViewModel.VideoData>) object, fieldId);
            case 3 :
                return onChangeCommentFooter((SearchBarBinding) object, fieldId);
            case 4 :
                return onChangeVideoExtras((MutableLiveData<VideoViewModel.UiEvent>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoInfo(LiveData<VideoViewModel.DownloadState> VideoInfo, int fieldId) {
        // Field id 0 means that the whole observed object changed; only that case marks the slot
        // dirty and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelatedVideos(MutableLiveData<Pair<VideoViewModel.RefreshType, List<VideoDetailCommentViewModel>>> RelatedVideos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoState(MutableLiveData<VideoViewModel.VideoData> VideoState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentFooter(SearchBarBinding CommentFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoExtras(MutableLiveData<VideoViewModel.UiEvent> VideoExtras, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock; a change that arrives during the pass
        // sets fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean favorite = mFavorite;
        VideoViewModel viewModel = mViewModel;
        // 0xe4 covers initial, view model, favorite and video-data changes, which are the inputs
        // to the favorite mode and the comment footer. For example, `setFavorite(true)` alone
        // gives flags 0x20, and 0x20 & 0xe4 is non-zero, so this block runs.
        long favoriteFlags = dirtyFlags & 0xe4L;
        boolean favoriteUnboxed;
        boolean refreshEnabled;
        int favoriteVisibility;
        if (favoriteFlags != 0L) {
            // `safeUnbox` turns a null favorite into false.
            favoriteUnboxed = ViewDataBinding.safeUnbox(favorite);
            if (favoriteFlags != 0L) {
                // Bit 0x1000 (favorite bits dirty and favorite false) is what later makes the pass
                // read the comment count for the footer.
                if (favoriteUnboxed) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0L) {
                dirtyFlags |= favoriteUnboxed ? 536870912L : 268435456L;
            }
            // 0xa0 is initial or favorite. In favorite mode refresh is disabled and the frame and
            // toolbar become GONE (8); otherwise refresh is enabled and they are VISIBLE (0).
            if ((dirtyFlags & 0xa0L) != 0L) {
                refreshEnabled = !favoriteUnboxed;
                favoriteVisibility = favoriteUnboxed ? 8 : 0;
            } else {
                refreshEnabled = false;
                favoriteVisibility = 0;
            }
        } else {
            favoriteUnboxed = false;
            refreshEnabled = false;
            favoriteVisibility = 0;
        }
        MutableLiveData<VideoViewModel.VideoData> videoDataLiveData = null;
        Object liveValue = null;
        VideoViewModel.DownloadState downloadState;
        boolean isDownloading;
        String warning;
        VideoViewModel.VideoData videoData;
        VideoResponse2.VideoData video;
        String publishAtText;
        int warningVisibility;
        int noticeVisibility;
        int loadingVisibility;
        boolean isFavorite;
        String currentTime;
        int emptyVisibility;
        String japaneseLabel;
        int currentTimeVisibility;
        String description;
        int duration;
        String notice;
        int playableRoleVisibility;
        int descriptionVisibility;
        int unavailableVisibility;
        String endTime;
        int noRelatedVisibility;
        String title;
        // 0xd7 leaves out 0x08 (footer) and 0x20 (favorite), so a favorite-only change skips every
        // `LiveData` read here and keeps the defaults below. Those defaults are only written under
        // masks that 0x20 alone does not reach.
        if ((dirtyFlags & 0xd7L) != 0L) {
            // 0xc1 is initial, view model or download-state change.
            long downloadFlags = dirtyFlags & 0xc1L;
            if (downloadFlags != 0L) {
                LiveData<VideoViewModel.DownloadState> downloadStateLiveData;
                if (viewModel != null) {
                    downloadStateLiveData = viewModel.getDownloadState();
                } else {
                    downloadStateLiveData = null;
                }
                // Moves the slot-0 observer onto the current `LiveData`, or drops it when there is
                // no view model, so a replaced view model stops driving these views.
                updateLiveDataRegistration(0, downloadStateLiveData);
                if (downloadStateLiveData != null) {
                    downloadState = downloadStateLiveData.getValue();
                } else {
                    downloadState = null;
                }
                // `instanceof` is false for null, so a missing state counts as neither downloading
                // nor not started.
                isDownloading = downloadState instanceof VideoViewModel.DownloadState.Downloading;
                boolean isUnavailable = downloadState instanceof VideoViewModel.DownloadState.NotStarted;
                if (downloadFlags != 0L) {
                    if (isDownloading) {
                        // Bit 0x4000000 (not downloading) gates the `Downloaded` check after this
                        // block.
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0L) {
                    dirtyFlags |= isUnavailable ? 32768L : 16384L;
                }
                // The unavailable image is VISIBLE (0) only for `NotStarted`; otherwise it is
                // INVISIBLE (4) and keeps its space.
                unavailableVisibility = isUnavailable ? 0 : 4;
            } else {
                downloadState = null;
                unavailableVisibility = 0;
                isDownloading = false;
            }
            // 0xc2 is initial, view model or related-videos change.
            long relatedFlags = dirtyFlags & 0xc2L;
            if (relatedFlags != 0L) {
                LiveData<Pair<VideoViewModel.RefreshType, List<VideoDetailCommentViewModel>>> relatedVideosLiveData;
                if (viewModel != null) {
                    relatedVideosLiveData = viewModel.getRelatedVideos();
                } else {
                    relatedVideosLiveData = null;
                }
                updateLiveDataRegistration(1, relatedVideosLiveData);
                Pair<VideoViewModel.RefreshType, List<VideoDetailCommentViewModel>> relatedPair;
                if (relatedVideosLiveData != null) {
                    relatedPair = relatedVideosLiveData.getValue();
                } else {
                    relatedPair = null;
                }
                List<VideoDetailCommentViewModel> relatedList;
                if (relatedPair != null) {
                    relatedList = relatedPair.getSecond();
                } else {
                    relatedList = null;
                }
                boolean relatedEmpty;
                if (relatedList != null) {
                    relatedEmpty = relatedList.isEmpty();
                } else {
                    // A missing pair or list counts as not empty, so the empty text stays
                    // INVISIBLE until an actually empty list arrives.
                    relatedEmpty = false;
                }
                if (relatedFlags != 0L) {
                    dirtyFlags |= relatedEmpty ? 137438953472L : 68719476736L;
                }
                if (!relatedEmpty) {
                    emptyVisibility = 4;
                } else {
                    emptyVisibility = 0;
                }
            } else {
                emptyVisibility = 0;
            }
            // 0xc4 is initial, view model or video-data change, and it drives every text field of
            // the video.
            long videoFlags = dirtyFlags & 0xc4L;
            if (videoFlags != 0L) {
                if (viewModel != null) {
                    videoDataLiveData = viewModel.getVideoData();
                } else {
                    videoDataLiveData = null;
                }
                // Slot 2 is also re-registered in the comment-footer step below, which can run
                // when this block was skipped.
                updateLiveDataRegistration(2, videoDataLiveData);
                if (videoDataLiveData != null) {
                    videoData = videoDataLiveData.getValue();
                } else {
                    videoData = null;
                }
                List<VideoResponse2.VideoData> relatedVideos;
                if (videoData != null) {
                    video = videoData.getVideoData();
                    relatedVideos = videoData.getRelatedVideoList();
                } else {
                    video = null;
                    relatedVideos = null;
                }
                int japanese;
                String publishAt;
                PlayableRole playableRole;
                boolean all;
                int favoriteState;
                // With no video every string is null and every number is 0, so the texts are
                // cleared and the checkbox is unchecked.
                if (video != null) {
                    currentTime = video.getAttention();
                    japanese = video.getJapaneseFlag();
                    playableRole = video.getPlayableRoles();
                    title = video.getTitle();
                    favoriteState = video.getFavoriteFlag();
                    description = video.getDescription();
                    warning = video.getWarning();
                    endTime = video.getCommentText();
                    duration = video.getDuration();
                    notice = video.getNotice();
                    publishAt = video.getPublishAt();
                    all = video.isAllPass();
                } else {
                    playableRole = null;
                    currentTime = null;
                    title = null;
                    description = null;
                    warning = null;
                    endTime = null;
                    notice = null;
                    publishAt = null;
                    favoriteState = 0;
                    japanese = 0;
                    duration = 0;
                    all = false;
                }
                boolean relatedVideosEmpty;
                if (relatedVideos != null) {
                    relatedVideosEmpty = relatedVideos.isEmpty();
                } else {
                    // A null related list also counts as non-empty, which leaves the no-related
                    // text INVISIBLE.
                    relatedVideosEmpty = false;
                }
                if (videoFlags != 0L) {
                    dirtyFlags |= relatedVideosEmpty ? 524288L : 262144L;
                }
                boolean currentTimeEmpty = TextUtils.isEmpty(currentTime);
                int japaneseZero;
                // A Japanese flag of 0 selects one string resource for `mboundView10`, and any
                // other value selects the other.
                if (japanese == 0) {
                    japaneseZero = 1;
                } else {
                    japaneseZero = 0;
                }
                // Only a favorite flag of exactly 1 checks the checkbox.
                isFavorite = favoriteState == 1;
                boolean descriptionEmpty = TextUtils.isEmpty(description);
                boolean warningEmpty = TextUtils.isEmpty(warning);
                boolean noticeEmpty = TextUtils.isEmpty(notice);
                publishAtText = DateTextKt.formatTimeOfDay(publishAt);
                // Combines the video's playable roles with its all-pass flag; a null merged result
                // counts as not playable.
                PlayableRolesMerger.MergedPlayableRole mergedRole = PlayableRolesMerger.mergePlayableRoles(playableRole, all);
                noRelatedVisibility = relatedVideosEmpty ? 0 : 4;
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= japaneseZero != 0 ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= descriptionEmpty ? 131072L : 65536L;
                }
                boolean hasCurrentTime = !currentTimeEmpty;
                Resources resources;
                int labelRes;
                if (japaneseZero != 0) {
                    resources = mboundView10.getResources();
                    labelRes = 2131952162;
                } else {
                    resources = mboundView10.getResources();
                    labelRes = 2131952376;
                }
                japaneseLabel = resources.getString(labelRes);
                // Empty or null text hides a view with GONE (8). For example, a null description
                // makes `descriptionText` GONE, and "abc" makes it VISIBLE.
                descriptionVisibility = descriptionEmpty ? 8 : 0;
                boolean hasWarning = !warningEmpty;
                boolean hasNotice = !noticeEmpty;
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= hasCurrentTime ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= hasWarning ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= hasNotice ? 8388608L : 4194304L;
                }
                boolean rolePlayable;
                if (mergedRole != null) {
                    rolePlayable = mergedRole.isPlayable();
                } else {
                    rolePlayable = false;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    dirtyFlags |= rolePlayable ? 8589934592L : 4294967296L;
                }
                currentTimeVisibility = hasCurrentTime ? 0 : 8;
                if (hasWarning) {
                    warningVisibility = 0;
                } else {
                    warningVisibility = 8;
                }
                if (hasNotice) {
                    noticeVisibility = 0;
                } else {
                    noticeVisibility = 8;
                }
                // `mboundView9` is shown only when the merged role is playable.
                playableRoleVisibility = rolePlayable ? 0 : 8;
            } else {
                videoDataLiveData = null;
                japaneseLabel = null;
                video = null;
                videoData = null;
                currentTime = null;
                title = null;
                description = null;
                warning = null;
                endTime = null;
                notice = null;
                publishAtText = null;
                currentTimeVisibility = 0;
                playableRoleVisibility = 0;
                noRelatedVisibility = 0;
                isFavorite = false;
                duration = 0;
                descriptionVisibility = 0;
                warningVisibility = 0;
                noticeVisibility = 0;
            }
            // 0xd0 is initial, view model or UI-event change.
            long uiEventFlags = dirtyFlags & 0xd0L;
            if (uiEventFlags != 0L) {
                LiveData<VideoViewModel.UiEvent> uiEventsLiveData;
                if (viewModel != null) {
                    uiEventsLiveData = viewModel.getUiEvents();
                } else {
                    uiEventsLiveData = null;
                }
                // Slot 4 observes the UI events; only the `Loading` event shows the progress bar,
                // and any other value, or none, makes it GONE.
                updateLiveDataRegistration(4, uiEventsLiveData);
                if (uiEventsLiveData != null) {
                    liveValue = uiEventsLiveData.getValue();
                }
                boolean isLoading = liveValue instanceof VideoViewModel.UiEvent.Loading;
                if (uiEventFlags != 0L) {
                    dirtyFlags |= isLoading ? 2048L : 1024L;
                }
                liveValue = videoDataLiveData;
                loadingVisibility = isLoading ? 0 : 8;
            } else {
                liveValue = videoDataLiveData;
                loadingVisibility = 0;
            }
        } else {
            publishAtText = null;
            japaneseLabel = null;
            downloadState = null;
            endTime = null;
            description = null;
            video = null;
            videoData = null;
            currentTime = null;
            notice = null;
            warning = null;
            title = null;
            isFavorite = false;
            duration = 0;
            descriptionVisibility = 0;
            isDownloading = false;
            loadingVisibility = 0;
            unavailableVisibility = 0;
            emptyVisibility = 0;
            currentTimeVisibility = 0;
            noRelatedVisibility = 0;
            playableRoleVisibility = 0;
            warningVisibility = 0;
            noticeVisibility = 0;
        }
        boolean showDownloadProgress;
        // Reached only when the download block ran and the state was not `Downloading`; there a
        // `Downloaded` state also shows the progress view.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            showDownloadProgress = downloadState instanceof VideoViewModel.DownloadState.Downloaded;
        } else {
            showDownloadProgress = false;
        }
        int hideCommentFooter;
        // This branch can run on a favorite-only change that skipped the `LiveData` block above,
        // so it fetches the video data from the view model itself and registers slot 2 again. A
        // missing video or a comment count of 0 hides the footer.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (viewModel != null) {
                videoDataLiveData = viewModel.getVideoData();
                liveValue = videoDataLiveData;
            }
            MutableLiveData<VideoViewModel.VideoData> videoDataSource = videoDataLiveData;
            updateLiveDataRegistration(2, videoDataSource);
            if (videoDataSource != null) {
                videoData = videoDataSource.getValue();
            }
            if (videoData != null) {
                video = videoData.getVideoData();
            }
            if ((video != null ? video.getCommentNum() : 0) == 0) {
                hideCommentFooter = 1;
            } else {
                hideCommentFooter = 0;
            }
        } else {
            hideCommentFooter = 0;
        }
        long footerFlags = dirtyFlags & 0xe4L;
        int commentFooterVisibility;
        if (footerFlags != 0L) {
            // Favorite mode always hides the footer, whatever the comment count.
            if (favoriteUnboxed) {
                hideCommentFooter = 1;
            }
            if (footerFlags != 0L) {
                dirtyFlags |= hideCommentFooter != 0 ? 2147483648L : 1073741824L;
            }
            // For example, not favorite with 3 comments gives 0 and a VISIBLE footer; 0 comments,
            // or favorite mode, gives GONE.
            if (hideCommentFooter != 0) {
                commentFooterVisibility = 8;
            } else {
                commentFooterVisibility = 0;
            }
        } else {
            commentFooterVisibility = 0;
        }
        long progressFlags = dirtyFlags & 0xc1L;
        int downloadProgressVisibility;
        if (progressFlags != 0L) {
            // The download progress is VISIBLE while `Downloading` or once `Downloaded`, and GONE
            // for any other state or for null.
            if (isDownloading) {
                showDownloadProgress = true;
            }
            if (progressFlags != 0L) {
                dirtyFlags |= showDownloadProgress ? 512L : 256L;
            }
            downloadProgressVisibility = showDownloadProgress ? 0 : 8;
        } else {
            downloadProgressVisibility = 0;
        }
        if ((0xa0L & dirtyFlags) != 0L) {
            this.frame.setVisibility(favoriteVisibility);
            this.refreshLayout.setEnabled(refreshEnabled);
            // Puts the scroll view into full-screen mode while favorite is true.
            ObservableBottomScrollViewBindings.bindFullscreen(this.scrollView, favoriteUnboxed);
            this.toolbar.setVisibility(favoriteVisibility);
        }
        // Writes every view that depends on the video data; the title goes to both the body and
        // the toolbar.
        if ((dirtyFlags & 0xc4L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, isFavorite);
            TextViewBindingAdapter.setText(this.endTimeText, endTime);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            this.descriptionText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.mboundView10, japaneseLabel);
            TextViewBindingKt.setDuration(this.mboundView11, duration);
            TextViewBindingAdapter.setText(this.mboundView16, publishAtText);
            this.mboundView9.setVisibility(playableRoleVisibility);
            this.noRelatedText.setVisibility(noRelatedVisibility);
            TextViewBindingAdapter.setText(this.warningText, warning);
            this.warningText.setVisibility(warningVisibility);
            TextViewBindingAdapter.setText(this.noticeText, notice);
            this.noticeText.setVisibility(noticeVisibility);
            TextViewBindingAdapter.setText(this.currentTimeText, currentTime);
            this.currentTimeText.setVisibility(currentTimeVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.toolbarTitle, title);
        }
        // One-time setup done only on the first pass or after `invalidateAll`: the fixed highlight
        // values and the refresh listener.
        if ((0x80L & dirtyFlags) != 0L) {
            ChangeHighlightView highlightStart = this.highlightStart;
            ChangeHighlightBindings.bindText(highlightStart, highlightStart.getResources().getString(2131952600));
            ChangeHighlightBindings.bindHighlight(this.highlightEnd, 0);
            this.refreshLayout.setOnRefreshListener(mCallback9);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.emptyText.setVisibility(emptyVisibility);
        }
        if ((0xe4L & dirtyFlags) != 0L) {
            // Only the footer's root visibility is set here; its content is bound by its own
            // `executeBindings`.
            this.commentFooter.getRoot().setVisibility(commentFooterVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.unavailableImage.setVisibility(unavailableVisibility);
            this.downloadProgress.setVisibility(downloadProgressVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        // Runs the footer's pending bindings after this binding's views on every pass.
        executeBindingsOn(this.commentFooter);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Reads the view model at the moment of the swipe; with no view model the swipe is
        // ignored.
        VideoViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onSwipeRefresh(refreshLayout);
        }
    }
}
