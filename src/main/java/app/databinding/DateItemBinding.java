/*
 * Binds a thread model (profileModel), two Boolean flags and a Calendar onto a seven-slot view
 * tree rooted in a ConstraintLayout. Each setter stores its value, sets one bit in dirtyFlags
 * under the instance lock, notifies its property id and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. maleFlag decides
 * whether the name and avatar come from the model or from fixed resources, so it is re-evaluated
 * whenever the model changes too. setVariable routes the generic ids 60, 29, 12 and 33 to the
 * typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public class DateItemBinding extends ProfileCheckBinding {

    /**
     * With no included layouts and no id-only views, mapBindings locates every view through its
     * binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * One bit per input: 0x1 profileModel, 0x2 maleFlag, 0x4 birthday, 0x8 femaleFlag, and 0x10
     * for a full rebind, which is part of every mask tested in executeBindings. The all-ones
     * starting value is replaced with 0x10 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public DateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root layout, and 1 to 6 are the child views handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    public void setBirthday(@Nullable Calendar Birthday) {
        this.birthday = Birthday;
        // Bit 0x4 appears only in mask 0x15, so a new birthday re-runs just the relative time on
        // subLabel.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear the pending bits together under the lock; a setter that runs after this
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand when profileModel is null: ids and counts 0, strings null, flags
        // false.
        int profileModelThreadId = 0;
        int profileModelCommentNum = 0;
        java.lang.String profileModelUpdatedDatetime = null;
        boolean maleFlag = false;
        app.model.ThreadResponse.Thread profileModel = this.profileModel;
        java.lang.Boolean femaleFlagBoolean = null;
        java.util.Calendar birthday = this.birthday;
        int femaleFlagViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable maleFlagAvatarDrawable = null;
        java.lang.String profileModelCreatedUserImageUrl = null;
        java.lang.Boolean maleFlagBoolean = this.maleFlag;
        java.lang.String profileModelCreatedUserName = null;

        // 0x15 means model, birthday or full rebind, because the updated time is shown relative to
        // the birthday. Example: after only setBirthday the flags are 0x4, so this block runs but
        // the inner 0x11 block does not, and threadId and commentNum stay unread.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {

                if (profileModel != null) {
                    // read profileModel.threadId
                    profileModelThreadId = profileModel.getThreadId();
                    // read profileModel.commentNum
                    profileModelCommentNum = profileModel.getCommentNum();
                }
            }
            if (profileModel != null) {
                // read profileModel.updatedDatetime
                profileModelUpdatedDatetime = profileModel.getUpdatedDatetime();
            }
        }
        // read maleFlag
        if ((dirtyFlags & 0x13L) != 0) {
            // The mask includes the model bit because the name and image URL chosen below depend
            // on both the flag and the model; safeUnbox turns a null Boolean into false.
            maleFlag = androidx.databinding.ViewDataBinding.safeUnbox(maleFlagBoolean);
            if ((dirtyFlags & 0x12L) != 0) {
                if (maleFlag) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The non-male branch sets 0x80 and 0x800, which the block after the femaleFlag step
            // tests to read the model's own name and image URL.
            if ((dirtyFlags & 0x13L) != 0) {
                if (maleFlag) {
                    dirtyFlags |= 0x1100L;
                } else {
                    dirtyFlags |= 0x880L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0) {
                // Only a true maleFlag yields a drawable; false passes null to the avatar.
                maleFlagAvatarDrawable = ((maleFlag) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(avatar.getContext(), 2131231632)) : (null));
            }
        }
        // read femaleFlag
        boolean femaleFlag = false;
        // 0x18 means femaleFlag or full rebind. A null or false flag gives GONE and true gives
        // VISIBLE, and the same value is later applied to both checkbox and spacer.
        if ((dirtyFlags & 0x18L) != 0) {
            femaleFlagBoolean = this.femaleFlag;

            femaleFlag = androidx.databinding.ViewDataBinding.safeUnbox(femaleFlagBoolean);
            if ((dirtyFlags & 0x18L) != 0) {
                if (femaleFlag) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            femaleFlagViewVISIBLEViewGONE = ((femaleFlag) ? (View.VISIBLE) : (View.GONE));
        }
        // the profile's own name and image are only read when maleFlag is off
        if ((dirtyFlags & 0x880L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {

                if (profileModel != null) {
                    // read profileModel.createdUserName
                    profileModelCreatedUserName = profileModel.getCreatedUserName();
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {

                if (profileModel != null) {
                    // read profileModel.createdUserImageUrl
                    profileModelCreatedUserImageUrl = profileModel.getCreatedUserImageUrl();
                }
            }
        }
        // With maleFlag true the 0x880 bits are never set, so the name is still null here and is
        // replaced by a fixed string resource; with it false the model's createdUserName is kept.
        if ((dirtyFlags & 0x13L) != 0) {
            if (maleFlag) {
                profileModelCreatedUserName = this.nameText.getResources().getString(2131951927);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.checkbox.setVisibility(femaleFlagViewVISIBLEViewGONE);
            this.spacer.setVisibility(femaleFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Passes the literal "thread" with the thread id, which is 0 when the model is null.
            app.favorite.FavoriteBindingAdapters.bindFavoriteChecked(this.checkbox, "thread", profileModelThreadId);
            app.binding.TextViewBindingKt.setCount(this.label, profileModelCommentNum);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            app.binding.TextViewBindingKt.setTimeAgo(this.subLabel, profileModelUpdatedDatetime, birthday);
        }
        // Whenever this block runs, the 0x13 block below also runs, so the URL load always follows
        // this drawable.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatar, maleFlagAvatarDrawable);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The same drawable resource fills both drawable arguments; with maleFlag true the URL
            // argument is null because the image URL is only read on the other branch.
            app.binding.ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.avatar, profileModelCreatedUserImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(avatar.getContext(), 2131231632), androidx.appcompat.content.res.AppCompatResources.getDrawable(avatar.getContext(), 2131231632));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, profileModelCreatedUserName);
        }
    }

    @Override
    public void setMaleFlag(@Nullable java.lang.Boolean MaleFlag) {
        this.maleFlag = MaleFlag;
        // Bit 0x2 is in masks 0x12 and 0x13, so a flag change redraws the avatar and the name.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setFemaleFlag(@Nullable java.lang.Boolean FemaleFlag) {
        this.femaleFlag = FemaleFlag;
        // Bit 0x8 appears only in 0x18, so only the checkbox and spacer visibility change.
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setProfileModel(@Nullable app.model.ThreadResponse.Thread ProfileModel) {
        this.profileModel = ProfileModel;
        // Bit 0x1 is in 0x11, 0x13 and 0x15, so a new model refreshes everything except the
        // femaleFlag visibilities and the flag drawable on the avatar.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits count; no child bindings are included to ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x10 alone matches every mask in executeBindings.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the superclass is given a count of 0, so
        // there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match those passed to notifyPropertyChanged in each setter. An unknown id returns
        // false and stores nothing, and a value of the wrong type fails its cast with
        // ClassCastException.
        if (60 == variableId) {
            setProfileModel((app.model.ThreadResponse.Thread) variable);
        } else if (29 == variableId) {
            setMaleFlag((java.lang.Boolean) variable);
        } else if (12 == variableId) {
            setBirthday((java.util.Calendar) variable);
        } else if (33 == variableId) {
            setFemaleFlag((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private DateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; slots 1 to 6 become the superclass's view
        // fields in the order given.
        super(bindingComponent, root, 0
                , (jp.co.valvilio.nba.screen.view.BounceCheckbox) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Space) bindings[5]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Each mapped view has its binding tag cleared once it has been found.
        this.checkbox.setTag(null);
        this.label.setTag(null);
        this.subLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }
}
