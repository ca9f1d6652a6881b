/*
 * Shows one box score row: eighteen text views take formatted values from a PlayerBoxscore, and
 * the root's background follows a Boolean flag. setEnabled and setSettings each store their value,
 * set one dirty bit and request a rebind. executeBindings then recomputes the background under
 * mask 0x5 and the texts under mask 0x6, so a change to one variable leaves the other's views
 * untouched. invalidateAll sets bit 0x4, which lies in both masks.
 */
package app.databinding;

import android.content.Context;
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

import app.binding.FloatFormatKt;
import app.model.PlayerBoxscore;

public class TeamStatsBinding2 extends SettingsFlagBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Text slots in order: 1 minutes, 2 points, 3 rebounds, 4 assists, 5 steals, 6 blocks, 7 field
     * goals, 8 field goal percent, 9 three pointers, 10 three point percent, 11 free throws, 12
     * free throw percent, 13 offensive rebounds, 14 defensive rebounds, 15 turnovers, 16 personal
     * fouls, 17 plus-minus, and 18 the getEpg value.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // runtime: 0x1 enabled, 0x2 settings, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public TeamStatsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root at 0 and the eighteen texts at 1 to 18. With no IDs mapped,
        // mapBindings finds them by their tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private TeamStatsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first pass draws the background and all texts.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter called during the pass
            // flags a new rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean enabled = mEnabled;
        PlayerBoxscore settings = mSettings;
        long backgroundFlags = dirtyFlags & 0x5L;
        String minutesText = null;
        Drawable background;
        if (backgroundFlags != 0L) {
            // safeUnbox turns a null flag into false, so an unset flag picks the second drawable.
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if (backgroundFlags != 0L) {
                dirtyFlags |= enabledValue ? 0x10L : 0x8L;
            }
            Context context;
            int backgroundRes;
            // Example: setEnabled(true) alone leaves 0x1, which hits 0x5 but not 0x6, so only the
            // background is redrawn, using the first drawable resource.
            if (enabledValue) {
                context = mboundView0.getContext();
                backgroundRes = 2131230900;
            } else {
                context = mboundView0.getContext();
                backgroundRes = 2131230901;
            }
            background = AppCompatResources.getDrawable(context, backgroundRes);
        } else {
            background = null;
        }
        // Mask 0x6 holds the settings bit and invalidate-all, so texts are rebuilt only when the
        // box score changes or everything is invalidated.
        long settingsFlags = dirtyFlags & 0x6L;
        String defensiveReboundsText;
        String fieldGoalPercentageText;
        String blocksText;
        String pointsText;
        String efficiencyText;
        String reboundsText;
        String stealsText;
        String offensiveReboundsText;
        String personalFoulsText;
        String turnoversText;
        String plusMinusText;
        String threePointPercentageText;
        String assistsText;
        String fieldGoals;
        String threePointers;
        String freeThrowPercentageText;
        String freeThrows;
        if (settingsFlags != 0L) {
            float blocks;
            float freeThrowPercentage;
            float points;
            float efficiency;
            float defensiveRebounds;
            float rebounds;
            float minutes;
            float steals;
            float offensiveRebounds;
            float personalFouls;
            float turnovers;
            float plusMinus;
            float threePointPercentage;
            float assists;
            float fieldGoalPercentage;
            // Fifteen values are floats that are formatted below. Free throws, field goals and
            // three pointers are already strings from the model and go to their views as they are.
            if (settings != null) {
                blocks = settings.getBlocks();
                freeThrowPercentage = settings.getFreeThrowPercent();
                points = settings.getPoints();
                efficiency = settings.getEpg();
                defensiveRebounds = settings.getDefensiveRebounds();
                rebounds = settings.getRebounds();
                minutes = settings.getMinutes();
                steals = settings.getSteals();
                offensiveRebounds = settings.getOffensiveRebounds();
                personalFouls = settings.getPersonalFouls();
                turnovers = settings.getTurnovers();
                plusMinus = settings.getPlusMinus();
                threePointPercentage = settings.getThreePointPercent();
                assists = settings.getAssists();
                freeThrows = settings.getFreeThrows();
                fieldGoals = settings.getFieldGoals();
                threePointers = settings.getThreePointers();
                fieldGoalPercentage = settings.getFieldGoalPercent();
            } else {
                // With no box score, every number becomes 0.0 and is still formatted, so the
                // numeric views show whatever the formatter gives for 0.0, while the three string
                // views are cleared to null.
                fieldGoalPercentage = 0.0f;
                freeThrowPercentage = 0.0f;
                points = 0.0f;
                efficiency = 0.0f;
                defensiveRebounds = 0.0f;
                rebounds = 0.0f;
                minutes = 0.0f;
                steals = 0.0f;
                offensiveRebounds = 0.0f;
                personalFouls = 0.0f;
                turnovers = 0.0f;
                plusMinus = 0.0f;
                threePointPercentage = 0.0f;
                assists = 0.0f;
                freeThrows = null;
                fieldGoals = null;
                threePointers = null;
                blocks = 0.0f;
            }
            // Counts and totals go through toIntegerString, and the three percent values go
            // through toPercentString.
            blocksText = FloatFormatKt.toIntegerString(blocks);
            freeThrowPercentageText = FloatFormatKt.toPercentString(freeThrowPercentage);
            pointsText = FloatFormatKt.toIntegerString(points);
            efficiencyText = FloatFormatKt.toIntegerString(efficiency);
            defensiveReboundsText = FloatFormatKt.toIntegerString(defensiveRebounds);
            reboundsText = FloatFormatKt.toIntegerString(rebounds);
            minutesText = FloatFormatKt.toIntegerString(minutes);
            stealsText = FloatFormatKt.toIntegerString(steals);
            offensiveReboundsText = FloatFormatKt.toIntegerString(offensiveRebounds);
            personalFoulsText = FloatFormatKt.toIntegerString(personalFouls);
            turnoversText = FloatFormatKt.toIntegerString(turnovers);
            plusMinusText = FloatFormatKt.toIntegerString(plusMinus);
            threePointPercentageText = FloatFormatKt.toPercentString(threePointPercentage);
            assistsText = FloatFormatKt.toIntegerString(assists);
            fieldGoalPercentageText = FloatFormatKt.toPercentString(fieldGoalPercentage);
        } else {
            threePointPercentageText = null;
            freeThrows = null;
            freeThrowPercentageText = null;
            offensiveReboundsText = null;
            defensiveReboundsText = null;
            turnoversText = null;
            personalFoulsText = null;
            plusMinusText = null;
            efficiencyText = null;
            pointsText = null;
            reboundsText = null;
            assistsText = null;
            stealsText = null;
            blocksText = null;
            fieldGoals = null;
            fieldGoalPercentageText = null;
            threePointers = null;
        }
        // The background is only reapplied when the flag changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        // All eighteen texts are written together; TextViewBindingAdapter.setText skips the write
        // when a text is unchanged.
        if (settingsFlags != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, minutesText);
            TextViewBindingAdapter.setText(this.mboundView10, threePointPercentageText);
            TextViewBindingAdapter.setText(this.mboundView11, freeThrows);
            TextViewBindingAdapter.setText(this.mboundView12, freeThrowPercentageText);
            TextViewBindingAdapter.setText(this.mboundView13, offensiveReboundsText);
            TextViewBindingAdapter.setText(this.mboundView14, defensiveReboundsText);
            TextViewBindingAdapter.setText(this.mboundView15, turnoversText);
            TextViewBindingAdapter.setText(this.mboundView16, personalFoulsText);
            TextViewBindingAdapter.setText(this.mboundView17, plusMinusText);
            TextViewBindingAdapter.setText(this.mboundView18, efficiencyText);
            TextViewBindingAdapter.setText(this.mboundView2, pointsText);
            TextViewBindingAdapter.setText(this.mboundView3, reboundsText);
            TextViewBindingAdapter.setText(this.mboundView4, assistsText);
            TextViewBindingAdapter.setText(this.mboundView5, stealsText);
            TextViewBindingAdapter.setText(this.mboundView6, blocksText);
            TextViewBindingAdapter.setText(this.mboundView7, fieldGoals);
            TextViewBindingAdapter.setText(this.mboundView8, fieldGoalPercentageText);
            TextViewBindingAdapter.setText(this.mboundView9, threePointers);
        }
    }

    @Override
    public void setSettings(@Nullable PlayerBoxscore Settings) {
        // The box score is stored before its bit is set. A null box score is allowed and leads to
        // the zero path in executeBindings.
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property ids 13 and 35 match the ids setVariable routes to setSettings and setEnabled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4 alone, which still hits both masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters and invalidateAll can mark this
        // binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, telling the caller the variable does not belong to
        // this layout.
        if (35 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (13 == variableId) {
            setSettings((PlayerBoxscore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
