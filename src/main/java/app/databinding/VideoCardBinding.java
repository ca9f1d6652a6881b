/*
 * Binds a FavoriteVideoItem to a video card. The item's data LiveData, observed in slot 0,
 * supplies the thumbnail, duration, title, favourite state and publish time, and the item's
 * calendar joins the publish time to give the time-ago text. The bits are 0x1 for a data change,
 * 0x2 for a new card model and 0x4 for full invalidation. The data section runs under 0x7, while
 * the click listener is attached only under 0x4. A click on the frame reaches
 * _internalCallbackOnClick, which forwards it to the checkbox as a click.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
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

import app.R;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorites.FavoriteVideoItem;
import app.model.VideoResponse2;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public class VideoCardBinding extends BounceCheckItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Unbound views with ids sit at indices 7 to 9, while indices 0 to 6 are bound views
        // located by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.side_gradient, 7);
        sViewsWithIds.put(R.id.card_caption, 8);
        sViewsWithIds.put(R.id.play, 9);
    }

    /**
     * Created once in the constructor with source id 1 and reused, so it only needs attaching on a
     * full invalidation.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;

    public VideoCardBinding(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // The bindings array has ten slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding(DataBindingComponent bindingComponent,
                             View root, Object[] bindings) {
        // There is one observable slot, for the card model's data LiveData.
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
        this.title.setTag(null);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        this.value.setTag(null);
        this.checkbox.setTag(null);
        this.frame.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so it is in place when the first pass attaches it.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * A change on the slot 0 LiveData arrives with fieldId 0 and marks 0x1. That reruns the data
     * section under mask 0x7 but not the click binding.
     */
    private boolean onChangeViewModelData(MediatorLiveData<VideoResponse2.VideoData> cardModelData, int fieldId) {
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
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so bits set during the pass start a new
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FavoriteVideoItem cardModel = this.cardModel;
        int cardModelDataDuration = 0;
        String cardModelDataPublishAt = null;
        Calendar cardModelCalendar = null;
        String cardModelDataThumbnail = null;
        String cardModelDataTitle = null;
        int cardModelDataVideoId = 0;

        // Example: a data change gives 0x1. Since 0x1 & 0x7 is non-zero, every data-driven view is
        // rewritten, while 0x1 & 0x4 is zero, so the click listener is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData cardModelData = null;
            // A null card model leaves both the data and the calendar null, and registering null
            // in slot 0 drops any previous observer.
            if (cardModel != null) {
                cardModelData = cardModel.getData();
                cardModelCalendar = cardModel.getCurrentCal();
            }
            updateLiveDataRegistration(0, cardModelData);

            VideoResponse2.VideoData cardModelDataGetData = null;
            if (cardModelData != null) {
                cardModelDataGetData = (VideoResponse2.VideoData) cardModelData.getValue();
            }

            // With no value yet, the strings stay null and the duration and video id stay 0, and
            // those defaults are what the adapters receive.
            if (cardModelDataGetData != null) {
                cardModelDataDuration = cardModelDataGetData.getDuration();
                cardModelDataTitle = cardModelDataGetData.getTitle();
                cardModelDataPublishAt = cardModelDataGetData.getPublishAt();
                cardModelDataThumbnail = cardModelDataGetData.getThumbnail();
                cardModelDataVideoId = cardModelDataGetData.getVideoId();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The time-ago text is built from the publish string and the item's calendar together,
            // so a null calendar reaches the adapter whenever the card model is null.
            TextViewBindingKt.setTimeAgo(this.title, cardModelDataPublishAt, cardModelCalendar);
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.icon, cardModelDataThumbnail, AppCompatResources.getDrawable(this.icon.getContext(), 2131231673), AppCompatResources.getDrawable(this.icon.getContext(), 2131231673));
            TextViewBindingKt.setDuration(this.label, cardModelDataDuration);
            TextViewBindingAdapter.setText(this.value, cardModelDataTitle);
            // The favourite state is looked up by the literal type video and the video id. With no
            // data, the id is 0.
            FavoriteBindingAdapters.bindFavoriteChecked(this.checkbox, "video", cardModelDataVideoId);
        }
        // Only a full invalidation reaches this, since invalidateAll is the only place that sets
        // 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindSafeClick(this.frame, mCallback2);
        }
    }

    // Taps on the surrounding container toggle the favourite checkbox.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked, because this binding creates only one callback, id 1. The
        // checkbox is read into a local before the null check.
        BounceCheckbox checkbox = this.checkbox;
        if (checkbox != null) {
            checkbox.performClick();
        }
    }

    /**
     * Bit 0x2 reruns the data section, so the new item's LiveData replaces the old one in slot 0.
     * 91 matches the id that setVariable routes here.
     */
    @Override
    public void setCardModel(@Nullable FavoriteVideoItem CardModel) {
        this.cardModel = CardModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 alone covers both the data section and the click binding.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one. Any other slot falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((MediatorLiveData<VideoResponse2.VideoData>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 91 is accepted, and it is routed to setCardModel.
        boolean variableSet = true;
        if (91 == variableId) {
            setCardModel((FavoriteVideoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
