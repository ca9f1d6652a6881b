/*
 * Binds a video card from two variables: a VideoData holder that supplies a LiveData of
 * VideoResponse2.VideoData plus a calendar, and a nullable selected flag. Dirty bits are 0x1 for a
 * new LiveData value, 0x2 for the holder, 0x4 for selected and 0x8 for a full invalidation. The
 * holder's LiveData is registered as local field 0, so each value it emits sets 0x1 through
 * onFieldChange and triggers a rebind without the holder being set again. executeBindings
 * recomputes all video-derived text, images and visibility when 0x1, 0x2 or 0x8 is set, and the
 * selection icon when 0x4 or 0x8 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.PlayableRolesMerger;
import app.model.VideoResponse2;
import app.nba.model.PlayableRole;
import app.pages.FavoriteVideoViewModel;
import jp.co.valvilio.nba.R;

public class VideoCardBinding2 extends FavoriteToggleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These three ids take slots 11 to 13 of the fourteen-slot bindings array. Slots 0 and 4
    // become the private cardView and thumbnailView, and the rest go to the superclass.
    sViewsWithIds.put(R.id.videosCardSource, 11);
    sViewsWithIds.put(R.id.videosCardSourceIcon, 12);
    sViewsWithIds.put(R.id.comment_icon, 13);
  }

  // views
  @NonNull
  private final CardView cardView;
  @NonNull
  private final ImageView thumbnailView;
  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public VideoCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private VideoCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields, reserving slot 0 for the video LiveData
    // registered in executeBindings.
    super(bindingComponent, root, 1, (android.view.View) bindings[11],
        (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[8],
        (jp.co.valvilio.nba.screen.view.BounceCheckbox) bindings[10],
        (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[3],
        (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[2],
        (android.widget.ImageView) bindings[12], (android.widget.TextView) bindings[7],
        (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[5]
    );
    this.label1.setTag(null);
    this.checkbox.setTag(null);
    this.icon5.setTag(null);
    this.label5.setTag(null);
    this.label2.setTag(null);
    this.label3.setTag(null);
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.thumbnailView = (android.widget.ImageView) bindings[4];
    this.thumbnailView.setTag(null);
    this.icon3.setTag(null);
    this.icon2.setTag(null);
    this.label4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 lies inside both masks used by executeBindings, 0xb and 0xc, so a full invalidation
      // rebinds every view.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 60 sets the VideoData holder and 48 the selected flag; any other id returns false.
    if (60 == variableId) {
      setToggleState((FavoriteVideoViewModel.VideoData) variable);
    } else if (48 == variableId) {
      setSelected((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setToggleState(
      @Nullable FavoriteVideoViewModel.VideoData ToggleState) {
    this.mToggleState = ToggleState;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable java.lang.Boolean Selected) {
    this.mSelected = Selected;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is the only observed field; its object is the LiveData passed to
        // updateLiveDataRegistration.
        return onLiveDataChanged((MutableLiveData<VideoResponse2.VideoData>) object, fieldId);
    }
    return false;
  }

  // field id 0 stands for a change of the whole value
  private boolean onLiveDataChanged(MutableLiveData<VideoResponse2.VideoData> LiveData, int fieldId) {
    // Returning true marks the change as handled, which makes ViewDataBinding request a rebind.
    // Other field ids return false and set no bit.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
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
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FavoriteVideoViewModel.VideoData toggleState = this.mToggleState;
    LiveData<VideoResponse2.VideoData> videoLiveData = null;
    Calendar toggleStateCalendar = null;
    java.lang.Boolean selected = this.mSelected;
    VideoResponse2.VideoData videoLiveDataValue = null;
    java.lang.String videoLiveDataValueThumbnail = null;
    java.lang.String videoLiveDataValuePublishAt = null;
    PlayableRole videoLiveDataValuePlayableRoles = null;
    PlayableRolesMerger.MergedPlayableRole mergedPlayableRole = null;
    boolean mergedPlayableRoleIsFree = false;
    int videoLiveDataValueCommentNum = 0;
    java.lang.String stringValueOfVideoLiveDataValueCommentNum = null;
    java.lang.String videoLiveDataValueTitle = null;
    boolean selectedBoolean = false;
    int selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag = 0;
    int selectedBooleanIntVISIBLEIntGONE = 0;
    int videoLiveDataValueVideoId = 0;
    java.lang.String japanText3javaLangStringToggleStateVideoDataVideoId = null;
    int videoLiveDataValueDuration = 0;
    boolean selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1 = false;
    java.lang.String japanText3javaLangString = null;
    int mergedLogicMergedPlayableRoleIsFreeDataBindingVISIBLEDataBindingGONE = 0;

    // Mask 0xb means a new LiveData value (0x1), a new holder (0x2) or a full invalidation (0x8).
    if ((dirtyFlags & 0xbL) != 0) {

      if (toggleState != null) {
        // read toggleState.calendar
        toggleStateCalendar = toggleState.getCurrentCalendar();
        // read toggleState.video
        videoLiveData = toggleState.getVideo();
      }
      // Runs even when the holder or its LiveData is null, so the previously observed LiveData is
      // replaced or released before the new value is read. Otherwise emissions from the old
      // LiveData would keep marking 0x1.
      updateLiveDataRegistration(0, videoLiveData);

      if (videoLiveData != null) {
        // read videoLiveData.getValue()
        videoLiveDataValue = videoLiveData.getValue();
      }

      // With no value, numbers stay 0, strings stay null and flags stay false. The count then
      // shows "0", the favorite check uses video id 0, and label3 gets the second of its two
      // strings.
      if (videoLiveDataValue != null) {
        // read videoLiveDataValue.thumbnail
        videoLiveDataValueThumbnail = videoLiveDataValue.getThumbnail();
        // read videoLiveDataValue.playableRoles
        videoLiveDataValuePlayableRoles = videoLiveDataValue.getPlayableRoles();
        // read videoLiveDataValue.commentNum
        videoLiveDataValueCommentNum = videoLiveDataValue.getCommentNum();
        // read videoLiveDataValue.title
        videoLiveDataValueTitle = videoLiveDataValue.getTitle();
        // read videoLiveDataValue.videoId
        videoLiveDataValueVideoId = videoLiveDataValue.getVideoId();
        // read videoLiveDataValue.publishAt
        videoLiveDataValuePublishAt = videoLiveDataValue.getPublishAt();
        // read videoLiveDataValue.isAllPass
        selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1 = videoLiveDataValue.isAllPass();
        // read videoLiveDataValue.japaneseFlag
        selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag = videoLiveDataValue.getJapaneseFlag();
        // read videoLiveDataValue.duration
        videoLiveDataValueDuration = videoLiveDataValue.getDuration();
      }

      // read Integer.toString(videoLiveDataValue.commentNum)
      stringValueOfVideoLiveDataValueCommentNum = java.lang.Integer.toString(videoLiveDataValueCommentNum);
      // The transition name for icon2 is a string resource formatted with the video id; with no
      // value that id is 0.
      japanText3javaLangStringToggleStateVideoDataVideoId = this.icon2.getResources().getString(2131953066, Integer.valueOf(videoLiveDataValueVideoId));
      // read PlayableRolesMerger.mergePlayableRoles(videoLiveDataValue.playableRoles, videoLiveDataValue.isAllPass)
      mergedPlayableRole = PlayableRolesMerger.mergePlayableRoles(videoLiveDataValuePlayableRoles, selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1);
      // read videoLiveDataValue.japaneseFlag == 1
      selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1 = selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag == 1;
      // By here the boolean passed to mergePlayableRoles as isAllPass has been overwritten with
      // japaneseFlag == 1. The merge must stay before that overwrite.
      if ((dirtyFlags & 0xbL) != 0) {
        if (selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }

      // The null check leaves isFree false when no merged role is returned.
      if (mergedPlayableRole != null) {
        mergedPlayableRoleIsFree = mergedPlayableRole.isFree();
      }
      if ((dirtyFlags & 0xbL) != 0) {
        if (mergedPlayableRoleIsFree) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }

      // label3 shows one of two string resources, chosen by whether japaneseFlag equals 1; a flag
      // of 2 picks the same string as 0.
      if (selectedCCDatabindingModelVideoResponseVideoDataJapaneseFlag1) {
        japanText3javaLangString = label3.getResources().getString(2131952376);
      }
      else {
        japanText3javaLangString = label3.getResources().getString(2131952162);
      }

      if (mergedPlayableRoleIsFree) {
        mergedLogicMergedPlayableRoleIsFreeDataBindingVISIBLEDataBindingGONE = android.view.View.VISIBLE;
      }
      else {
        mergedLogicMergedPlayableRoleIsFreeDataBindingVISIBLEDataBindingGONE = android.view.View.GONE;
      }
    }
    // Mask 0xc means selected changed (0x4) or everything was invalidated (0x8). A null selected
    // unboxes to false, giving GONE for icon5. Example: setSelected(true) alone leaves 0x4, so 0x4
    // & 0xb is zero and only icon5 is updated, to VISIBLE.
    if ((dirtyFlags & 0xcL) != 0) {
      // read safeUnbox(selected)
      selectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
      if ((dirtyFlags & 0xcL) != 0) {
        if (selectedBoolean) {
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }

      if (selectedBoolean) {
        selectedBooleanIntVISIBLEIntGONE = android.view.View.VISIBLE;
      }
      else {
        selectedBooleanIntVISIBLEIntGONE = android.view.View.GONE;
      }
    }

    if ((dirtyFlags & 0xbL) != 0) {
      TextViewBindingAdapter.setText(this.label1, stringValueOfVideoLiveDataValueCommentNum);
      // The checkbox state comes from FavoriteBindingAdapters for kind "video" and this video id.
      FavoriteBindingAdapters.bindFavoriteChecked(this.checkbox, "video", videoLiveDataValueVideoId);
      TextViewBindingKt.setDuration(this.label5, videoLiveDataValueDuration);
      // icon3 and label2 both take publishAt together with the holder's calendar, which is null
      // when the holder is null.
      ViewBindingsKt.bindPublishAt(this.icon3, videoLiveDataValuePublishAt, toggleStateCalendar);
      TextViewBindingAdapter.setText(this.label3, japanText3javaLangString);
      // thumbnailView is VISIBLE only when the merged playable role is free; otherwise it is GONE.
      this.thumbnailView.setVisibility(mergedLogicMergedPlayableRoleIsFreeDataBindingVISIBLEDataBindingGONE);
      TextViewBindingKt.setTimeAgo(this.label2, videoLiveDataValuePublishAt, toggleStateCalendar);
      // The same drawable resource is passed for both placeholder arguments of
      // loadUrlWithPlaceholders.
      ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.icon2,
          videoLiveDataValueThumbnail,
          AppCompatResources.getDrawable(this.icon2.getContext(), 2131231673),
          AppCompatResources.getDrawable(this.icon2.getContext(), 2131231673));
      TextViewBindingAdapter.setText(this.label4, videoLiveDataValueTitle);
      // View.setTransitionName exists from API 21 on, so older devices skip it.
      if(getBuildSdkInt() >= 21) {
        this.icon2.setTransitionName(japanText3javaLangStringToggleStateVideoDataVideoId);
      }
    }
    // icon5 is written only under mask 0xc, so a video change alone leaves its visibility as it
    // was.
    if ((dirtyFlags & 0xcL) != 0) {
      this.icon5.setVisibility(selectedBooleanIntVISIBLEIntGONE);
    }
  }
}
