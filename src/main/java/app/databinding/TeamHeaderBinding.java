/*
 * Binds a team ranking row. A TeamRankingEntry profile, a DetailItemData view model and the
 * isLoading and isEnabled flags are written into the inherited header views. Each setter records
 * one dirty bit and requests a rebind. executeBindings swaps out the bits and updates only the
 * views that depend on them: the rank, name, avatar and favorite icon follow the profile, the rank
 * colour follows isLoading, the container background follows isEnabled, and the badge and status
 * texts follow the view model. No observable fields are tracked, so changes reach the views only
 * through the setters.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.favorite.FavoriteBindingAdapters;
import app.model.TeamRankingEntry;
import app.ranking.DetailItemData;

public class TeamHeaderBinding extends ProfileItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDED_LAYOUTS = null;
        // Null because every view this binding uses is found by its binding tag.
        VIEW_IDS = null;
    }

    /**
     * Held here rather than in the superclass; only this class binds it, through the favorite
     * visibility adapter.
     */
    @NonNull
    private final ImageView favoriteIcon;
    /**
     * Bit 0x1 is profile, 0x2 isLoading, 0x4 isEnabled, 0x8 viewModel and 0x10 a full rebind. The
     * initial -1 stays pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;

    public TeamHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned into seven slots. Slot 4 is the favorite icon and the rest go to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TeamHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[6]);
        this.avatar.setTag(null);
        this.favoriteIcon = (ImageView) bindings[4];
        this.favoriteIcon.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.container.setTag(null);
        this.badgeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind with bit 0x10, which every mask in executeBindings
        // includes.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false. Known ids are cast straight to the setter's type.
        switch (variableId) {
            case 60:
                setProfile((TeamRankingEntry) variable);
                break;
            case 40:
                setIsLoading((Boolean) variable);
                break;
            case 34:
                setIsEnabled((Boolean) variable);
                break;
            case 91:
                setViewModel((DetailItemData) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setProfile(@Nullable TeamRankingEntry profile) {
        // The field is set before the dirty bit and the rebind request because executeBindings
        // reads it back from the field.
        this.profile = profile;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setIsLoading(@Nullable Boolean isLoading) {
        this.isLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setIsEnabled(@Nullable Boolean isEnabled) {
        this.isEnabled = isEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DetailItemData viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no LiveData or observable field is registered, so nothing outside
        // the setters can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock. A setter call made during this bind
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamRankingEntry profile = this.profile;
        Boolean isLoading = this.isLoading;
        Boolean isEnabled = this.isEnabled;
        DetailItemData viewModel = this.viewModel;
        int containerColor = 0;
        String noSubtitle = null;
        String profileRankingRankToString;
        String viewModelFormatValue;
        String viewModelSubtitle;
        String profileName;
        int profileId;
        String profileAvatar;

        // Mask 0x19 covers profile, view model and a full rebind, the inputs of the badge text.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                int profileRankingRank;
                if (profile != null) {
                    profileRankingRank = profile.getRank();
                    profileName = profile.getFirstName();
                    profileId = profile.getTeamId();
                    profileAvatar = profile.getLastName();
                } else {
                    profileRankingRank = 0;
                    profileId = 0;
                    profileName = null;
                    profileAvatar = null;
                }
                // A null profile gives rank 0, which is shown as the text "0".
                profileRankingRankToString = String.valueOf(profileRankingRank);
            } else {
                profileId = 0;
                profileRankingRankToString = null;
                profileName = null;
                profileAvatar = null;
            }
            String profileWinLose = profile != null ? profile.getValue() : null;
            // The profile's value is formatted by the view model, so a change to either input
            // refreshes the badge. A null view model leaves the badge null.
            viewModelFormatValue = viewModel != null ? viewModel.formatValue(profileWinLose) : null;
            // Reads the subtitle only when the view model or a full rebind is dirty. On a
            // profile-only change it stays null, but the status text is not written then either.
            viewModelSubtitle = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel.getSubtitle() : noSubtitle;
        } else {
            profileId = 0;
            profileName = null;
            profileAvatar = null;
            profileRankingRankToString = null;
            viewModelFormatValue = null;
            viewModelSubtitle = null;
        }
        long loadingFlags = dirtyFlags & 0x12L;
        int subtitleColor;
        if (loadingFlags != 0) {
            // A null isLoading counts as not loading. The rank text colour is then chosen from one
            // of two colour resources.
            boolean loading = ViewDataBinding.safeUnbox(isLoading);
            if (loadingFlags != 0) {
                dirtyFlags |= loading ? 0x100L : 0x80L;
            }
            TextView colorTarget;
            int colorRes;
            if (loading) {
                colorTarget = this.subtitleText;
                colorRes = 2131099878;
            } else {
                colorTarget = this.subtitleText;
                colorRes = 2131099887;
            }
            subtitleColor = ViewDataBinding.getColorFromResource(colorTarget, colorRes);
        } else {
            subtitleColor = 0;
        }
        long enabledFlags = dirtyFlags & 0x14L;
        if (enabledFlags != 0) {
            // A null isEnabled counts as disabled, which gives a white container background.
            boolean enabled = ViewDataBinding.safeUnbox(isEnabled);
            if (enabledFlags != 0) {
                dirtyFlags |= enabled ? 0x40L : 0x20L;
            }
            ConstraintLayout colorTarget;
            int colorRes;
            if (enabled) {
                colorTarget = this.container;
                colorRes = 2131099913;
            } else {
                colorTarget = this.container;
                colorRes = android.R.color.white;
            }
            containerColor = ViewDataBinding.getColorFromResource(colorTarget, colorRes);
        }
        if ((0x11L & dirtyFlags) != 0) {
            // The same drawable resource is passed for both images that loadUrlWithPlaceholders
            // takes.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.avatar, profileAvatar, AppCompatResources.getDrawable(this.avatar.getContext(), 2131231632), AppCompatResources.getDrawable(this.avatar.getContext(), 2131231632));
            // The favorite icon is bound by the "team" kind and the profile's team id. A null
            // profile binds id 0.
            FavoriteBindingAdapters.bindFavoriteVisibility(this.favoriteIcon, "team", profileId);
            TextViewBindingAdapter.setText(this.nameText, profileName);
            TextViewBindingAdapter.setText(this.subtitleText, profileRankingRankToString);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.subtitleText.setTextColor(subtitleColor);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The colour is wrapped in a drawable because the background adapter takes a drawable.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerColor));
        }
        if ((0x19L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, viewModelFormatValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelSubtitle);
        }
    }
}
