/*
 * Binds one game row to a LiveGame, a background drawable and a click-listener object held by
 * BaseItemBinding. Each setter stores its value, ORs in its bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, derives branch bits from the game's
 * notification flag, and updates only the blocks whose bits are set. The row click is wired on a
 * full rebind and resolved through _internalCallbackOnClick.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.model.LiveGameResponse;
import app.team.TeamInfoViewModel;

/**
 * Binds one game row: date, status text, one team's name and logo, and game info. Dirty bits: 0x1
 * item, 0x2 icon, 0x4 label, 0x8 full rebind.
 */
public class MatchItemBinding extends BaseItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1;

    public MatchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIds));
    }

    private MatchItemBinding(DataBindingComponent bindingComponent, View view,
                             Object[] bindings/* 0.root, 1.titleText, 2.subtitleText, 3.iconImage, 4.valueText, 5.captionText */) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        titleText.setTag(null);
        subtitleText.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        iconImage.setTag(null);
        valueText.setTag(null);
        captionText.setTag(null);

        setRootTag(view);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Reads the label and item at click time, so a later setListener takes effect without a
     * rebind. The click is dropped if either is null.
     */
    @Override
    public final void _internalCallbackOnClick(int handlerId, View view) {
        final LiveGameResponse.LiveGame model = stats;
        final TeamInfoViewModel.Listener label = this.label;
        if (label != null && model != null) {
            label.openGameDetail(model.getGameId());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final LiveGameResponse.LiveGame game = stats;
        final Drawable incBackground = icon;
        // holding model values
        boolean notificationEnabled = false;
        String startDateTime = null;
        boolean dateEmpty = false;
        String statusString = null;
        String dateString = null;
        String homeLogoUrl = null;
        String homeTeamName = null;
        String awayTeamName = null;
        String awayTeamLogoUrl = null;
        String title = null;
        String logoUrl = null;
        // eval model
        if ((dirtyFlags & 9) != 0) {
            if (game != null) {
                startDateTime = game.getStartDatetime();
                notificationEnabled = game.isNotificationEnabled();
            }
            if ((dirtyFlags & 9) != 0) {
                // Enabled sets 0x80 (away name) and 0x800 (away logo); disabled sets 0x40 (home
                // name) and 0x400 (home logo). Bits 0x200 and 0x100 are not read below.
                dirtyFlags |= notificationEnabled ? 0x0A80L : 0x0540L;
            }
            dateEmpty = TextUtils.isEmpty(startDateTime);
            statusString = notificationEnabled ? subtitleText.getResources()
                    .getString(2131952922) : subtitleText.getResources()
                    .getString(2131952921);
            if ((dirtyFlags & 9) != 0) {
                if (dateEmpty) {
                    // 0x20 marks an empty date and 0x10 a present one; only 0x10 is read, to
                    // format the date text.
                    dirtyFlags |= 0x0020L;
                } else {
                    dirtyFlags |= 0x0010L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Example: a present start datetime goes through one string resource, with
            // formatWeekday and weekdayName of that same value as the arguments.
            dateString = titleText.getResources().
                    getString(2131952919, DateTextKt.formatWeekday(startDateTime),
                            DateTextKt.weekdayName(startDateTime));
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (game != null) {
                homeLogoUrl = game.getHomeTeamLogoUrl();
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (game != null) {
                homeTeamName = game.getLocalizedHomeTeamName();
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (game != null) {
                awayTeamName = game.getLocalizedAwayTeamName();
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            if (game != null) {
                // read: awayTeamLogoUrl
                awayTeamLogoUrl = game.getAwayTeamLogoUrl();
            }
        }
        // eval others values
        if ((dirtyFlags & 9) != 0) {
            if (dateEmpty) {
                dateString = "";
            }
            // Example: with notificationEnabled true the row shows the away team's name and logo;
            // with false, the home team's. The name goes to valueText, while titleText holds the
            // date.
            if (notificationEnabled) {
                title = awayTeamName;
            } else {
                title = homeTeamName;
            }
            if (notificationEnabled) {
                logoUrl = awayTeamLogoUrl;
            } else {
                logoUrl = homeLogoUrl;
            }
        }
        // View text is set only on an item change or a full rebind. A icon-only change skips
        // this block.
        if ((dirtyFlags & 9) != 0) {
            // binding target views
            TextViewBindingAdapter.setText(titleText, dateString);
            TextViewBindingAdapter.setText(subtitleText, statusString);
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(iconImage, logoUrl,
                    AppCompatResources.getDrawable(iconImage.getContext(), 2131231632),
                    AppCompatResources.getDrawable(iconImage.getContext(), 2131231632));
            TextViewBindingAdapter.setText(valueText, title);
            // setGameInfo receives the game even when it is null.
            TextViewBindingKt.setGameInfo(captionText, game);
        }
        // 0xA = icon bit 0x2 | full-rebind bit 0x8.
        if ((dirtyFlags & 0xA) != 0) {
            // The drawable is applied even when it is null.
            ViewBindingAdapter.setBackground(rootLayout, incBackground);
        }
        if ((dirtyFlags & 8) != 0) {
            // Attached only on a full rebind, so the row click is wired by the pass that follows
            // the constructor's invalidateAll.
            rootLayout.setOnClickListener(clickListener);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits; 0x8 alone drives every block, since masks 9, 0xA and 8 all
            // include it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 60, 4 and 56 match the ids each setter passes to notifyPropertyChanged; any other id
        // returns false.
        if (60 == variableId) {
            setStats((LiveGameResponse.LiveGame) variable);
        } else if (4 == variableId) {
            setIcon((Drawable) variable);
        } else if (56 == variableId) {
            setLabel((TeamInfoViewModel.Listener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStats(@Nullable LiveGameResponse.LiveGame item) {
        this.stats = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable TeamInfoViewModel.Listener label) {
        this.label = label;
        synchronized (this) {
            // No block in executeBindings reads bit 0x4, so this only marks the binding pending
            // and schedules a pass that changes no view.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

}
