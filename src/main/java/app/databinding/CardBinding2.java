/*
 * Binds one row view to two variables: an expanded flag and an item whose data is a LiveData of a
 * profile. Setters and LiveData callbacks only record what changed as bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views that depend on them. The expanded flag picks the root background, and the
 * profile supplies the starter icon's visibility, the jersey number and position text, a circular
 * image and the name text. The item's LiveData is registered as observed local field 0 on every
 * profile pass, so its updates reach onFieldChange.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.model.PlayerProfileResponse;
import app.team.PlayerInfoNavigator;

public class CardBinding2 extends ItemHeaderBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of a view that has no binding expression to its slot in the bindings array; slot
     * 5 is the second ImageView handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362538, 5);
    }
    /**
     * Root view from slot 0, the only view not held by the superclass, and the target of the
     * background binding.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public CardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots, 0 to 5, which the private constructor casts and passes on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot that executeBindings uses to observe the
        // item's LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate the bound views, before setRootTag links this
        // binding to the root.
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName.setTag(null);
        this.iconTriangle.setTag(null);
        this.textNumber.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; invalidateAll narrows it to
        // 0x8 so the first pass recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks used by executeBindings, 0xa and 0xd, so every view is
                // rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (91 == variableId) {
            setItem((PlayerInfoNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(@Nullable Boolean Selected) {
        // Bit 0x2 falls only in mask 0xa, so this change recomputes just the background; the view
        // updates on the next pass, not in this call.
        this.mExpanded = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable PlayerInfoNavigator Item) {
        // Bit 0x4 falls in mask 0xd, so the next pass reads the new item's data, re-registers its
        // LiveData and refreshes the profile views.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed slot; the cast matches what
                // updateLiveDataRegistration(0, ...) stored.
                return onLiveDataChanged((MediatorLiveData<PlayerProfileResponse.PlayerProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(MediatorLiveData<PlayerProfileResponse.PlayerProfile> LiveDataItemEventValue, int fieldId) {
        // Field id 0 marks a change of the whole value and sets bit 0x1, which is in mask 0xd.
        // Returning true makes the base class schedule a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock means a setter running during this pass sets fresh
            // bits for the next pass instead of being lost. Example: after setExpanded alone the
            // bits are 0x2, mask 0xa matches and 0xd does not, so only the background changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String playerPosition = null;
        Boolean selected = mExpanded;
        int iconStartVisibility = 0;
        String playerName = null;
        PlayerInfoNavigator item = mItem;
        String jerseyNumber = null;
        LiveData<PlayerProfileResponse.PlayerProfile> itemPlayerProfile = null;
        PlayerProfileResponse.PlayerProfile playerProfile = null;
        Drawable selectedBackground = null;
        String playerProfileImageUrl = null;

        if ((dirtyFlags & 0xaL) != 0) {
                // read safeUnbox(selected)
                boolean selectedBoolean = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0xaL) != 0) {
                if(selectedBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            selectedBackground = selectedBoolean ? AppCompatResources.getDrawable(this.rootLayout.getContext(), 2131230901) : AppCompatResources.getDrawable(this.rootLayout.getContext(), 2131230900);
        }
        // Runs for a LiveData change, a new item or a full refresh. With a null item or a null
        // profile, every string stays null and starter stays 0.
        if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                        // read item.data
                        itemPlayerProfile = item.getData();
                }
                // Called even when the LiveData is null, so the observed slot always follows
                // whatever the current item returns.
                updateLiveDataRegistration(0, itemPlayerProfile);
                if (itemPlayerProfile != null) {
                        playerProfile = itemPlayerProfile.getValue();
                }
                int starter = 0;
                if(playerProfile != null) {
                    starter = playerProfile.getStarter();
                    playerPosition = playerProfile.getPosition();
                    playerName = playerProfile.getLocalizedFullName();
                    playerProfileImageUrl = playerProfile.getHeadShotUrl();
                    jerseyNumber = playerProfile.getJerseyNumber();
                }
                // Only a starter value of exactly 1 shows the icon. Zero, any other number or a
                // missing profile gives GONE, which also removes the icon from the layout.
                boolean isStarter = starter == 1;
            if((dirtyFlags & 0xdL) != 0) {
                if(isStarter) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            iconStartVisibility = isStarter ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.icon.setVisibility(iconStartVisibility);
            // textName receives the jersey number and position, while textNumber below receives
            // the full name.
            TextViewBindingKt.setJerseyNumberAndPosition(this.textName, jerseyNumber, playerPosition);
            // Loads the head shot URL into iconTriangle, passing the same drawable for both
            // drawable arguments.
            ImageBindingAdaptersKt.loadCircleUrl(this.iconTriangle, playerProfileImageUrl, AppCompatResources.getDrawable(this.iconTriangle.getContext(), 2131231632), AppCompatResources.getDrawable(this.iconTriangle.getContext(), 2131231632), Boolean.TRUE);
            TextViewBindingAdapter.setText(this.textNumber, playerName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Applied only when mask 0xa matched, so a profile update leaves the background as it
            // was.
            ViewBindingAdapter.setBackground(this.rootLayout, selectedBackground);
        }
    }
    /**
     * Pending-change bits: 0x1 is a LiveData value, 0x2 expanded, 0x4 item and 0x8 a full refresh.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
