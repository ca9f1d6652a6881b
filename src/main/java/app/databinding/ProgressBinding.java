/*
 * Binds a progress bar with an icon, a title text and side controls. Five inputs each own a dirty
 * bit (subtitle 0x1, title 0x2, progressValue 0x4, maxProgress 0x8, visible 0x10) and
 * invalidateAll uses 0x20; executeBindings snapshots and clears them under the lock and updates
 * only the views tied to changed inputs. The visible flag switches between showing the side
 * containers and showing the progress bar with the close button.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;

public class ProgressBinding extends PlayerControlsBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 32.
     */
    private long dirtyFlags = -1L;

    public ProgressBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, ProgressBinding.includedLayouts, ProgressBinding.viewIdMap));
    }

    @Override
    protected void executeBindings() {
       long dirtyFlags;
       synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
       }
       final String subtitle = this.subtitle;
       final String title = this.title;
       final Integer maxProgress = this.maxProgress;
       final Integer progressValue = this.progressValue;
       final Boolean visible = this.visible;

       int titleVisibility = 0;
       if ((dirtyFlags & 0x21L) != 0x0L) {
           final boolean empty = TextUtils.isEmpty(subtitle);
           if ((dirtyFlags & 0x21L) != 0x0L) {
               dirtyFlags |= (empty ? 8192L : 4096L);
           }
           // An empty or null subtitle hides titleView with GONE (8); otherwise it is VISIBLE (0).
           titleVisibility = empty ? 8 : 0;
       }

       int progress = 0;
       if ((dirtyFlags & 0x24L) != 0x0L) {
           // safeUnbox maps a null Integer to 0, so an unset progress or max becomes 0.
           progress = ViewDataBinding.safeUnbox(progressValue);
       }

       int max = 0;
       if ((dirtyFlags & 0x28L) != 0x0L) {
           max = ViewDataBinding.safeUnbox(maxProgress);
       }

       int containerVisibility = 0;
       int closeButtonVisibility = 0;
       int progressBarVisibility = 0;
       if ((dirtyFlags & 0x30L) != 0x0L) {
           // A null visible counts as false.
           final boolean safeUnBox2 = ViewDataBinding.safeUnbox(visible);
           if ((dirtyFlags & 0x30L) != 0L) {
               dirtyFlags |= (safeUnBox2 ? 2560L : 1280L);
           }
           final boolean b2 = !safeUnBox2;
           // Example: visible true gives containers VISIBLE (0), close button INVISIBLE (4) and
           // progress bar GONE (8); false or null gives INVISIBLE, VISIBLE and VISIBLE.
           progressBarVisibility = safeUnBox2 ? 8 : 0;
           containerVisibility = safeUnBox2 ? 0 : 4;
           if ((dirtyFlags & 0x30L) != 0L) {
               dirtyFlags |= (b2 ? 128L : 64L);
           }
           closeButtonVisibility = b2 ? 0 : 4;
       }

       if ((dirtyFlags & 0x22L) != 0x0L) {
           final ImageView imageView = this.icon;
           // The title field is loaded as an image URL into icon, with the same drawable resource
           // passed for both drawable arguments.
           ImageBindingAdaptersKt.loadUrlWithPlaceholders(imageView, title, AppCompatResources.getDrawable(imageView.getContext(), 2131231673), AppCompatResources.getDrawable(this.icon.getContext(), 2131231673));
       }
       if ((dirtyFlags & 0x30L) != 0x0L) {
           // Both containers share one visibility value.
           this.leftContainer.setVisibility(containerVisibility);
           this.rightContainer.setVisibility(containerVisibility);
           this.closeButton.setVisibility(closeButtonVisibility);
           this.progressBar.setVisibility(progressBarVisibility);
       }
       if ((dirtyFlags & 0x21L) != 0x0L) {
           TextViewBindingAdapter.setText(this.titleView, subtitle);
           this.titleView.setVisibility(titleVisibility);
       }
       // Max is applied before progress because ProgressBar clamps progress to its current max:
       // raising max from 50 to 200 with progress 150 would otherwise clamp the progress to 50.
       if ((dirtyFlags & 0x28L) != 0x0L) {
           this.progressBar.setMax(max);
       }
       if ((dirtyFlags & 0x24L) != 0x0L) {
           this.progressBar.setProgress(progress);
       }
    }

    @Override
    public void setMaxProgress(@Nullable final Integer maxProgress) {
        this.maxProgress = maxProgress;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable final Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setProgressValue(@Nullable final Integer progressValue) {
        this.progressValue = progressValue;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment to 32 drops pending bits, but 0x20 is in every mask, so every view
            // is rebound.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public void setTitle(@Nullable final String subtitle) {
        // Stores into subtitle and sets 0x1, which drives titleView's text and visibility.
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable final String title) {
        // Stores into title and sets 0x2, which drives the icon image.
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts ids 73, 84, 69, 16 and 43; others return false, and a wrong value type fails the
        // cast.
        if (73 == n) {
            this.setTitle((String) o);
        } else if (84 == n) {
            this.setSubtitle((String) o);
        } else if (69 == n) {
            this.setProgressValue((Integer) o);
        } else if (16 == n) {
            this.setMaxProgress((Integer) o);
        } else {
            if (43 != n) {
                return false;
            }
            this.setVisible((Boolean) o);
        }
        return true;
    }

    private ProgressBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] array) {
        // mapBindings gives eight slots; slot 7, the Guideline, comes through viewIdMap and keeps
        // its tag, while slots 0 to 6 are found by binding tags, which are cleared below.
        super(bindingComponent, root, 0, (ImageView) array[1], (LinearLayout) array[3], (LinearLayout) array[2], (ImageButton) array[4], (Guideline) array[7], (ProgressBar) array[5]);
        this.icon.setTag(null);
        this.leftContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.closeButton.setTag(null);
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        (this.titleView = (TextView) array[6]).setTag(null);
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(2131362494, 7);
    }
}
