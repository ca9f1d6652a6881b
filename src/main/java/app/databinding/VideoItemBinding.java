/*
 * Binds a CardItemModel to a video card by observing the model's LiveData<VideoItem> in field slot
 * 0. Each value change sets bit 0x1 and schedules a rebind; setting the card model sets 0x2, and
 * invalidateAll sets 0x4. executeBindings moves the observer to the model's current LiveData,
 * reads the item, and fills the time-ago text, thumbnail, duration, title and favorite state.
 * Click listeners are attached only on the full-rebind pass. Clicks come back through
 * _internalCallbackOnClick and _internalCallbackOnReady, which read the item from the model again
 * at click time.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import androidx.lifecycle.MediatorLiveData;

import java.util.Calendar;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.card.CardItemModel;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.ReadyCallbackRegistrar;
import app.model.VideoItem;

import jp.co.valvilio.nba.screen.view.BounceCheckbox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binds a CardItemModel whose LiveData<VideoItem> drives the text, img and favorite sizeImage. It
 * is also the target of the three click callbacks built in the constructor.
 */
public class VideoItemBinding extends CardItemBinding implements OnClickListener.Listener, jp.co.valvilio.nba.generated.callback.ReadyCallbackRegistrar.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 9 come from these ids. Slots 0 to 6 are tagged views, with slot 0 being the
        // root mainLayout.
        sViewsWithIds.put(app.R.id.container, 7);
        sViewsWithIds.put(app.R.id.badge_label, 8);
        sViewsWithIds.put(app.R.id.badge_icon, 9);
    }

    private long mDirtyFlags = -1L;
    @Nullable
    private final ReadyCallbackRegistrar mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public VideoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: seven tagged views and three mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 holds the video LiveData.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (BounceCheckbox) bindings[6]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[9]
            , (CardView) bindings[7]
            );
        this.priceTitle.setTag(null);
        this.img.setTag(null);
        this.sizeTitle.setTag(null);
        this.mainLayout.setTag(null);
        this.priceValue.setTag(null);
        this.sizeImage.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        // Callback ids 1 to 3 select the branch in the _internalCallback methods. They are built
        // before invalidateAll because the full-rebind pass attaches them.
        mCallback3 = new jp.co.valvilio.nba.generated.callback.ReadyCallbackRegistrar(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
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
        // 91 is the only accepted id, and the value is cast to CardItemModel.
        if (91 == variableId) {
            setCardModel((CardItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardModel(@Nullable CardItemModel CardModel) {
        this.mCardModel = CardModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot reports no change.
                return onDataChanged((MediatorLiveData<VideoItem>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(MediatorLiveData<VideoItem> data
        , int fieldId) {
        switch (fieldId) {
            // Field id 0 is taken as a change of the LiveData value itself. Returning true tells
            // the base class to schedule a rebind.
            case 0: {
                synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataVideoId = 0;
        int dataDuration = 0;
        String dataTitle = null;
        VideoItem data = null;
        LiveData<VideoItem> dataDataLiveData = null;
        CardItemModel cardModel = this.mCardModel;
        String dataPublishedAt = null;
        String dataThumb = null;
        Calendar cardModelTimeSource = null;

        // 0x7 covers all three bits, so a value change, a new card model or a full rebind each
        // rereads the data.
        if ((dirtyFlags & 0x7L) != 0) {

                if (cardModel != null) {
                    dataDataLiveData = cardModel.getVideo();
                    cardModelTimeSource = cardModel.getTimeSource();
                }

                // Re-pointing slot 0 here moves the observer to the new model's LiveData. A null
                // LiveData leaves the slot unobserved.
                updateLiveDataRegistration(0, dataDataLiveData);

                if (dataDataLiveData != null) {
                    data = dataDataLiveData.getValue();
                }

                // Without an item, the id and duration stay 0 and the strings stay null, and the
                // adapters below receive those defaults.
                if (data != null) {
                    dataVideoId = data.getVideoId();
                    dataDuration = data.getDuration();
                    dataTitle = data.getTitle();
                    dataPublishedAt = data.getPublishAt();
                    dataThumb = data.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingKt.setTimeAgo(this.priceTitle, dataPublishedAt, cardModelTimeSource);
                // The same drawable resource is passed for both placeholder arguments.
                ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.img, dataThumb, AppCompatResources.getDrawable(this.img.getContext(), 2131231673), AppCompatResources.getDrawable(this.img.getContext(), 2131231673));
                TextViewBindingKt.setDuration(this.caption, dataDuration);
                TextViewBindingAdapter.setText(this.priceValue, dataTitle);
                // The favorite checkbox state is looked up by the content type string and the
                // video id.
                FavoriteBindingAdapters.bindFavoriteChecked(this.sizeImage, "video", dataVideoId);
        }
        // listeners are bound only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {

            this.mainLayout.setOnClickListener(mCallback1);
            // The checkbox click goes through the ready-callback registrar, which later calls
            // _internalCallbackOnReady.
            ViewBindingsKt.bindLimitClick(this.sizeImage, mCallback3);
            ViewBindingsKt.bindSafeClick(this.sizeTitle, mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source 2 is the sizeTitle frame. It forwards to the sizeImage, so the frame works as a
        // larger tap target for it.
        switch(sourceId) {
            case 2: {
                BounceCheckbox sizeImage = this.sizeImage;
                if (sizeImage != null) {
                    sizeImage.performClick();
                }
                break;
            }
            // Source 1 is the whole card. It opens the video only when a model, its LiveData and a
            // current item all exist.
            case 1: {
                CardItemModel cardModel = this.mCardModel;
                if (cardModel != null) {
                        LiveData<VideoItem> dataDataLiveData = cardModel.getVideo();
                        if (dataDataLiveData != null) {
                            VideoItem dataGetValue = dataDataLiveData.getValue();
                            if (dataGetValue != null) {
                                cardModel.openVideo(dataGetValue.getVideoId());
                            }
                        }
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnReady(int sourceId , Function0<Unit> callbackArg_0) {
        // The one registrar in this class uses source 3, and sourceId is not checked. The current
        // item is passed to onFavoriteClick even when it is null, together with the callback
        // supplied by the registrar.
        CardItemModel cardModel = this.mCardModel;
        if (cardModel != null) {
            LiveData<VideoItem> dataDataLiveData = cardModel.getVideo();
            if (dataDataLiveData != null) {
                VideoItem dataGetValue = dataDataLiveData.getValue();
                cardModel.onFavoriteClick(this.sizeImage, dataGetValue, callbackArg_0);
            }
        }
    }
}
