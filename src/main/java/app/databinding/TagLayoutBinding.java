/*
 * Concrete binding for a tag screen driven by one TagViewModel variable. It shows the header logo
 * and name, and sets the visibility of a progress bar and a container. Two LiveData values of the
 * model, headerData and events, are observed in slots 0 and 1, while isTeamOrPlayer is read only
 * when the variable is set or all bindings are invalidated. Change callbacks and the setter set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under a
 * lock and updates only the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindingAdaptersKt;

public class TagLayoutBinding extends TagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view has no binding tag, so mapBindings finds it by id and stores it at
        // index 5 of the bindings array.
        sViewsWithIds.put(2131363337, 5);
    }
    // views
    @NonNull
    private final FrameLayout frameRoot;
    @NonNull
    private final ProgressBar progressBar;
    // status bits
    private long mDirtyFlags = -1L;

    public TagLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Indexes 0 to 4 come from binding tags: root frame, container, icon, empty text and progress
     * bar. The tags are cleared after lookup, and invalidateAll at the end forces a full first
     * pass.
     */
    private TagLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[1]
        );
        this.icon.setTag(null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.emptyText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 lies inside all three masks tested below (0xd, 0xe, 0xc), so the next pass recomputes
     * the logo, name, progress bar and container.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts at -1, so bindings count as pending from construction until the first
     * executeBindings clears them.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 91 is routed to setTag; other ids return false, and a value that is not a
        // TagViewModel throws ClassCastException at the cast.
        if (91 == variableId) {
            setTag((jp.co.valvilio.nba.screen.tag.TagViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Apart from invalidateAll, bit 0x4 is the only bit inside the 0xc mask, so setting the
     * variable is what refreshes the container's visibility; isTeamOrPlayer is never observed.
     */
    @Override
    public void setTag(@Nullable jp.co.valvilio.nba.screen.tag.TagViewModel Tag) {
        this.tag = Tag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is headerData and slot 1 is events, matching the updateLiveDataRegistration calls
        // below; other slots are not handled.
        switch (localFieldId) {
            case 0:
                return onChangeTagItemData((MutableLiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.HeaderData>) object, fieldId);
            case 1:
                return onChangeTagStatusData((MutableLiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.TagEvent>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTagItemData(MutableLiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.HeaderData> TagItemData, int fieldId) {
        // Bit 0x1 passes only the 0xd test, so a header change reloads the logo and name and
        // leaves the progress bar and container alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTagStatusData(MutableLiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.TagEvent> TagStatusData, int fieldId) {
        // Bit 0x2 passes only the 0xe test, so an events change touches only the progress bar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int tagStatusDataIsEmptyStateVisibleViewGONEViewVISIBLE = 0;
        String tagItemDataLogoUrl = null;
        String tagItemDataLabel = null;
        int tagVisibileContainerERVisibleViewGONE = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.valvilio.nba.screen.tag.TagViewModel tag = this.tag;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read tag != null ? tag.headerData : null
                LiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.HeaderData> tagItemData = ((tag) != (null)) ? (tag).getHeaderData() : (null);
                // Re-registering slot 0 on each pass follows the current model's headerData, or
                // drops the observer when tag is null.
                updateLiveDataRegistration(0, tagItemData);

                jp.co.valvilio.nba.screen.tag.TagViewModel.HeaderData tagItemDataGet = ((tagItemData != null) ? (tagItemData.getValue()) : (null));
                // With no header value, the logo URL and name both stay null and are still
                // applied, so the icon gets a null URL and the empty text is set to null.
                if ((tagItemDataGet) != (null)) {
                    // read headerData.logoUrl
                    tagItemDataLogoUrl = (tagItemDataGet).getLogoUrl();
                    // read headerData.name
                    tagItemDataLabel = (tagItemDataGet).getName();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // read tag != null ? tag.isTeamOrPlayer() : false
                boolean tagVisibileContainer = ((tag) != (null)) ? (tag).isTeamOrPlayer() : false;
                if (tagVisibileContainer) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                // read tagVisibileContainer ?  View.VISIBLE : View.GONE
                tagVisibileContainerERVisibleViewGONE = tagVisibileContainer ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read tag != null ? tag.events : null
                LiveData<jp.co.valvilio.nba.screen.tag.TagViewModel.TagEvent> tagStatusData = ((tag) != (null)) ? (tag).getEvents() : (null);
                updateLiveDataRegistration(1, tagStatusData);

                jp.co.valvilio.nba.screen.tag.TagViewModel.TagEvent tagStatusDataGet = ((tagStatusData != null) ? (tagStatusData.getValue()) : (null));
                // Only a ReloadEvent shows the progress bar; any other event, a null value or a
                // null tag gives View.GONE.
                boolean visibileStatuesIsEmptyER = (tagStatusDataGet) instanceof jp.co.valvilio.nba.screen.tag.TagViewModel.TagEvent.ReloadEvent;
                if (visibileStatuesIsEmptyER) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // read events is ReloadEvent ?  View.VISIBLE : View.GONE
                tagStatusDataIsEmptyStateVisibleViewGONEViewVISIBLE = visibileStatuesIsEmptyER ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The same drawable resource is passed for both drawable arguments of the image
            // adapter.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.icon, tagItemDataLogoUrl, AppCompatResources.getDrawable(this.icon.getContext(), 2131231632), AppCompatResources.getDrawable(this.icon.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.emptyText, tagItemDataLabel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(tagStatusDataIsEmptyStateVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.container.setVisibility(tagVisibileContainerERVisibleViewGONE);
        }
    }
}
