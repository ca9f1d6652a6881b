/*
 * Binds one player ranking row. Four inputs each own a dirty bit: item 0x1, showBadge 0x2,
 * showIcon 0x4 and detailItem 0x8, with 0x10 for a full refresh. executeBindings snapshots and
 * clears those bits under the lock, computes texts, a rank colour and a background drawable, and
 * writes each view only when one of its inputs changed. The stats text needs both the ranking item
 * and the detail item, which also supplies the footer label.
 */
package app.databinding;

import android.content.Context;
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

import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.favorite.FavoriteBindingAdapters;
import app.nba.model.PlayerRankingData;
import app.ranking.DetailItemData;

public class PlayerItemBinding extends InfoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1L;

    public PlayerItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PlayerRankingData item = this.item;
        final Boolean showBadge = this.showBadge;
        final Boolean showIcon = this.showIcon;
        final DetailItemData detailItem = this.detailItem;
        int playerId = 0;
        String rankText = null;
        String name = null;
        String iconUrl = null;
        String position = null;
        String jerseyNumber = null;
        String teamAbr = null;
        String statsText = null;
        String footerLabel = null;
        // Mask 0x19 is item, detail item or full refresh, because the stats text depends on both
        // objects.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            if ((dirtyFlags & 0x11L) != 0x0L) {
                int rank = 0;
                if (item != null) {
                    rank = item.getRank();
                    name = item.getName();
                    iconUrl = item.getIconUrl();
                    position = item.getPosition();
                    jerseyNumber = item.getJerseyNumber();
                    playerId = item.getId();
                    teamAbr = item.getTeamAbr();
                }
                // A null item leaves rank at 0, so the rank text is "0"; playerId likewise stays
                // 0.
                rankText = String.valueOf(rank);
            }
            String statsValue = null;
            if (item != null) {
                statsValue = item.getStatsValue();
            }
            if (detailItem != null) {
                // With no detail item the stats text stays null and priceText is set to null; a
                // null item still reaches formatStatsValue as a null value.
                statsText = detailItem.formatStatsValue(statsValue);
            }
            // The footer depends only on the detail item, so it is read under 0x18 and not when
            // just the item changed.
            if ((dirtyFlags & 0x18L) != 0x0L && detailItem != null) {
                footerLabel = detailItem.getFooterText();
            }
        }
        int getColorFromResource = 0;
        if ((dirtyFlags & 0x12L) != 0x0L) {
            // safeUnbox turns a null Boolean into false, so an unset showBadge picks the second
            // colour resource.
            final boolean safeUnBox = ViewDataBinding.safeUnbox(showBadge);
            if ((dirtyFlags & 0x12L) != 0x0L) {
                dirtyFlags |= (safeUnBox ? 256L : 128L);
            }
            final TextView colorView;
            int idRes;
            if (safeUnBox) {
                colorView = this.subtitleText;
                idRes = 2131099878;
            } else {
                colorView = this.subtitleText;
                idRes = 2131099887;
            }
            // Resolves the colour through the subtitle view's resources; both branches use the
            // same view and differ only in resource id.
            getColorFromResource = ViewDataBinding.getColorFromResource(colorView, idRes);
        }
        Drawable getDrawable = null;
        if ((dirtyFlags & 0x14L) != 0x0L) {
            // Same null-as-false rule: an unset showIcon picks the second drawable as the row
            // background.
            final boolean safeUnBox2 = ViewDataBinding.safeUnbox(showIcon);
            if ((dirtyFlags & 0x14L) != 0x0L) {
                dirtyFlags |= (safeUnBox2 ? 64L : 32L);
            }
            final Context context;
            int iconResId;
            if (safeUnBox2) {
                context = this.rootLayout.getContext();
                iconResId = 2131230900;
            } else {
                context = this.rootLayout.getContext();
                iconResId = 2131230901;
            }
            getDrawable = AppCompatResources.getDrawable(context, iconResId);
        }
        // Example: after only setShowBadge, dirtyFlags is 0x2, so only the subtitle colour below
        // is applied and these item views keep their values.
        if ((0x11L & dirtyFlags) != 0x0L) {
            TextViewBindingKt.setTeamJerseyPosition(this.titleText, teamAbr, jerseyNumber, position);
            final ImageView imageView = this.iconLeft;
            // The same drawable resource is passed for both drawable arguments of loadCircleUrl,
            // together with Boolean.TRUE.
            ImageBindingAdaptersKt.loadCircleUrl(imageView, iconUrl, AppCompatResources.getDrawable(imageView.getContext(), 2131231632), AppCompatResources.getDrawable(this.iconLeft.getContext(), 2131231632), Boolean.TRUE);
            // The favourite adapter receives the fixed type string "player" and the id, which is 0
            // for a null item.
            FavoriteBindingAdapters.bindFavoriteVisibility(this.iconRight, "player", playerId);
            TextViewBindingAdapter.setText(this.valueText, name);
            TextViewBindingAdapter.setText(this.subtitleText, rankText);
        }
        if ((0x14L & dirtyFlags) != 0x0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, getDrawable);
        }
        if ((dirtyFlags & 0x12L) != 0x0L) {
            // The colour goes onto subtitleText, the same view that shows the rank text.
            this.subtitleText.setTextColor(getColorFromResource);
        }
        // Example: setDetailItem alone gives 0x8, which matches both 0x19 and 0x18, so the stats
        // and footer texts refresh while the item views stay as they are.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.priceText, statsText);
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            TextViewBindingAdapter.setText(this.footerText, footerLabel);
        }
    }

    @Override
    public void setShowIcon(@Nullable final Boolean showIcon) {
        this.showIcon = showIcon;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(@Nullable final Boolean showBadge) {
        this.showBadge = showBadge;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setItem(@Nullable final PlayerRankingData item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment to 16 drops pending bits, but 0x10 is in every mask, so every view
            // is rebound.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public void setDetailItem(@Nullable final DetailItemData detailItem) {
        this.detailItem = detailItem;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts ids 60, 40, 34 and 91; any other returns false and leaves state unchanged, and a
        // wrong value type fails the cast.
        boolean b = true;
        if (60 == variableId) {
            this.setItem((PlayerRankingData) variable);
        } else if (40 == variableId) {
            this.setShowBadge((Boolean) variable);
        } else if (34 == variableId) {
            this.setShowIcon((Boolean) variable);
        } else if (91 == variableId) {
            this.setDetailItem((DetailItemData) variable);
        } else {
            b = false;
        }
        return b;
    }

    private PlayerItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] array) {
        // viewIdMap is null, so all eight slots come from binding tags and every view has its tag
        // cleared below.
        super(bindingComponent, root, 0, (TextView) array[4], (ImageView) array[2], (ImageView) array[5], (TextView) array[3], (TextView) array[1], (TextView) array[6], (TextView) array[7]);
        this.titleText.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayouts = null;
        viewIdMap = null;
    }
}
