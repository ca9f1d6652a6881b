/*
 * Binds one calendar row to a Boolean and two Calendar fields; the row has two date texts, a
 * divider and an end layout. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and updates only the views
 * whose masks overlap them. Bit 0x1 follows the Boolean, 0x2 the startDate field, 0x4 the endDate
 * field and 0x8 a full refresh. setStartDate writes the endDate field and setEndDate writes the
 * startDate field, so each bit follows the field, not the setter name.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.util.Calendar;

import app.binding.CalendarExtensionsKt;

public class CalendarItemBinding extends DatePickerBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    private final LinearLayout startLayout;
    @NonNull
    private final LinearLayout endLayout;
    private long pendingFlags;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public CalendarItemBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // mapBindings fills a five-slot array from the inflated view: slots 0 and 1 are the two
        // LinearLayouts, 2 and 3 the TextViews, and 4 the divider.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, CalendarItemBinding.includedLayouts, CalendarItemBinding.sparseIntArray));
    }

    private CalendarItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (TextView)array[3], (TextView)array[2], (View)array[4]);
        this.pendingFlags = -1L;
        this.startDateText.setTag(null);
        this.endDateText.setTag(null);
        this.divider.setTag(null);
        this.startLayout = (LinearLayout)array[0];
        this.startLayout.setTag(null);
        this.endLayout = (LinearLayout)array[1];
        this.endLayout.setTag(null);
        this.setRootTag(view);
        // Replaces the initial -1 with just the full-refresh bit 0x8. Every mask in
        // executeBindings contains 0x8, so the first pass writes all five views.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        // Copying and then resetting under the lock means a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final Boolean enabledFlag = this.enabledFlag;
        final Calendar startDate = this.startDate;
        final Calendar endDate = this.endDate;
        final long enabledDirty = pendingFlags & 0x9L;
        int visibility = 0;
        if (enabledDirty != 0L) {
            // safeUnbox turns null into false, so an unset flag hides the divider just as false
            // does. 4 is View.INVISIBLE, which keeps the divider's space.
            final boolean safeUnbox = ViewDataBinding.safeUnbox(enabledFlag);
            if (enabledDirty != 0L) {
                if (safeUnbox) {
                    pendingFlags |= 0x20L;
                }
                else {
                    pendingFlags |= 0x10L;
                }
            }
            if (!safeUnbox) {
                visibility = 4;
            }
        }
        int colorFromResource = 0;
        Drawable drawable = null;
        String dayOfWeekName = null;
        String dayOfMonth = null;
        if ((pendingFlags & 0xEL) != 0x0L) {
            final long endDateDirty = pendingFlags & 0xCL;
            if (endDateDirty != 0L) {
                dayOfWeekName = CalendarExtensionsKt.getDayOfWeekName(endDate, this.getRoot().getContext());
                final int dayOfMonthValue = CalendarExtensionsKt.getDayOfMonth(endDate);
                // field 7 is the day of the week, where 1 is Sunday
                int dayOfWeek;
                if (endDate != null) {
                    dayOfWeek = endDate.get(7);
                }
                else {
                    // With no endDate the day of week is 0, which never counts as Sunday, so the
                    // second colour applies. A Sunday gives 1 and picks the first colour.
                    dayOfWeek = 0;
                }
                dayOfMonth = Integer.toString(dayOfMonthValue);
                final boolean isSunday = dayOfWeek == 1;
                if (endDateDirty != 0L) {
                    if (isSunday) {
                        pendingFlags |= 0x80L;
                    }
                    else {
                        pendingFlags |= 0x40L;
                    }
                }
                colorFromResource = ViewDataBinding.getColorFromResource(this.endDateText, isSunday ? 2131099891 : 2131099894);
            }
            final boolean sameDay = CalendarExtensionsKt.isSameDay(startDate, endDate);
            if ((pendingFlags & 0xEL) != 0x0L) {
                if (sameDay) {
                    pendingFlags |= 0x200L;
                }
                else {
                    pendingFlags |= 0x100L;
                }
            }
            // When the days differ, drawable stays null, and setting a null background below
            // removes any highlight left by an earlier same-day pass.
            if (sameDay) {
                drawable = AppCompatResources.getDrawable(this.endLayout.getContext(), 2131230877);
            }
        }
        // Guarded by 0xC rather than 0xE. When only the startDate field changed, the text and
        // colour locals were never computed, and this check stops their null and 0 defaults from
        // overwriting the views. The day number goes to startDateText and the weekday name to
        // endDateText.
        if ((pendingFlags & 0xCL) != 0x0L) {
            TextViewBindingAdapter.setText(this.startDateText, dayOfMonth);
            TextViewBindingAdapter.setText(this.endDateText, dayOfWeekName);
            this.endDateText.setTextColor(colorFromResource);
        }
        if ((pendingFlags & 0x9L) != 0x0L) {
            this.divider.setVisibility(visibility);
        }
        if ((pendingFlags & 0xEL) != 0x0L) {
            ViewBindingAdapter.setBackground(this.endLayout, drawable);
        }
    }

    @Override
    public void setEnabledFlag(@Nullable final Boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        synchronized (this) {
            this.pendingFlags |= 0x1L;
        }
        // 46 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setStartDate(@Nullable final Calendar endDate) {
        this.endDate = endDate;
        synchronized (this) {
            this.pendingFlags |= 0x4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setEndDate(@Nullable final Calendar startDate) {
        this.startDate = startDate;
        synchronized (this) {
            this.pendingFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The superclass was given zero observable fields, so no change callbacks are expected.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (46 == variableId) {
            this.setEnabledFlag((Boolean)variable);
            return true;
        }
        if (12 == variableId) {
            this.setEndDate((Calendar)variable);
            return true;
        }
        if (6 == variableId) {
            this.setStartDate((Calendar)variable);
            return true;
        }
        // Unknown ids return false so the caller can tell that this layout has no such variable.
        return false;
    }
}
