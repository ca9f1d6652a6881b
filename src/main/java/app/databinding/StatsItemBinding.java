/*
 * Binds a team's season statistics to a LinearLayout row of sixteen text views. Twelve of those
 * views switch between season totals and per-game figures, and the row background depends on an
 * enabled flag. Each of the three setters stores its value in an inherited field, sets one dirty
 * bit, notifies the property id and asks for a rebind. executeBindings later takes and clears the
 * dirty bits under the object's lock and rewrites only the views those bits affect. Bit 0x1 is the
 * tab state, 0x2 the stats, 0x4 the enabled flag and 0x8 a full invalidation; higher bits are set
 * inside executeBindings to select which stat reads run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.FloatFormatKt;
import app.model.TeamStatsResponse;
import app.team.TeamInfoViewModel;

public class StatsItemBinding extends SingleViewBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps one view resource id to slot 17 of the bindings array; the constructor passes that
        // view to the superclass instead of binding an expression to it.
        sViewsWithIds.put(2131363145, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.TextView ratioText;
    @NonNull
    private final android.widget.TextView hitsText;
    @NonNull
    private final android.widget.TextView widthText;
    @NonNull
    private final android.widget.TextView scoreText;
    @NonNull
    private final android.widget.TextView rankText;
    @NonNull
    private final android.widget.TextView levelText;
    @NonNull
    private final android.widget.TextView speedText;
    @NonNull
    private final android.widget.TextView powerText;
    @NonNull
    private final android.widget.TextView healthText;
    @NonNull
    private final android.widget.TextView defenseText;
    @NonNull
    private final android.widget.TextView agilityText;
    @NonNull
    private final android.widget.TextView luckText;
    @NonNull
    private final android.widget.TextView dodgeText;
    @NonNull
    private final android.widget.TextView heightText;
    @NonNull
    private final android.widget.TextView weightText;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings scans the root and fills an 18-slot array: slot 0 is the root layout, slots 1 to
     * 16 are the text views located by their binding tags, and slot 17 is the view located by id
     * through sViewsWithIds.
     */
    public StatsItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private StatsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            );
        // Each view's binding tag is cleared once the view is held in a field; setRootTag then
        // tags the root with this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        this.ratioText = (android.widget.TextView) bindings[10];
        this.ratioText.setTag(null);
        this.hitsText = (android.widget.TextView) bindings[11];
        this.hitsText.setTag(null);
        this.widthText = (android.widget.TextView) bindings[12];
        this.widthText.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[13];
        this.scoreText.setTag(null);
        this.rankText = (android.widget.TextView) bindings[14];
        this.rankText.setTag(null);
        this.levelText = (android.widget.TextView) bindings[15];
        this.levelText.setTag(null);
        this.speedText = (android.widget.TextView) bindings[16];
        this.speedText.setTag(null);
        this.powerText = (android.widget.TextView) bindings[2];
        this.powerText.setTag(null);
        this.healthText = (android.widget.TextView) bindings[3];
        this.healthText.setTag(null);
        this.defenseText = (android.widget.TextView) bindings[4];
        this.defenseText.setTag(null);
        this.agilityText = (android.widget.TextView) bindings[5];
        this.agilityText.setTag(null);
        this.luckText = (android.widget.TextView) bindings[6];
        this.luckText.setTag(null);
        this.dodgeText = (android.widget.TextView) bindings[7];
        this.dodgeText.setTag(null);
        this.heightText = (android.widget.TextView) bindings[8];
        this.heightText.setTag(null);
        this.weightText = (android.widget.TextView) bindings[9];
        this.weightText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x8 alone matches all three masks tested in executeBindings (0xb,
     * 0xa and 0xc), so every block runs, and the higher selection bits are recomputed there
     * anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including bits from setters whose rebind has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by numeric id to its setter, casting the Object; a value of the wrong type
     * throws ClassCastException, while null passes the cast. Any other id returns false, telling
     * the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (71 == variableId) {
            setState((TeamInfoViewModel.TabType) variable);
        }
        else if (13 == variableId) {
            setData((TeamStatsResponse.TeamSeasonStats) variable);
        }
        else if (35 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock so a
     * concurrent executeBindings either sees it or is followed by another pass, notify with the
     * same id setVariable uses, then schedule a rebind.
     */
    @Override
    public void setState(@Nullable TeamInfoViewModel.TabType State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Bit 0x2 alone triggers both the percentage and count block (mask 0xa) and the total or
     * per-game block (mask 0xb).
     */
    @Override
    public void setData(@Nullable TeamStatsResponse.TeamSeasonStats Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches only the mask 0xc block, so toggling enabled changes the background without
     * rereading any stats.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field-change callbacks never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step; a setter that runs after this sets fresh
        // bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so a setter racing this pass may
        // already show its new value here and will also be bound again on the next pass.
        TeamInfoViewModel.TabType state = this.mState;
        TeamStatsResponse.TeamSeasonStats data = this.mData;
        java.lang.Boolean enabled = this.mEnabled;
        boolean stateIsAverage = false;
        boolean enabledSafeUnbox = false;
        float dataWidth = 0.0f;
        float dataHeight = 0.0f;
        float dataRatio = 0.0f;
        int dataCount = 0;
        java.lang.String widthString = null;
        java.lang.String heightString = null;
        java.lang.String ratioString = null;
        java.lang.String countString = null;
        android.graphics.drawable.Drawable rootLayoutBackground = null;
        java.lang.String luckTotalString = null;
        java.lang.String defenseAverageString = null;
        java.lang.String luckAverageString = null;
        java.lang.String rankTotalString = null;
        java.lang.String levelAverageString = null;
        java.lang.String rankAverageString = null;
        java.lang.String levelTotalString = null;
        java.lang.String hitsTotal = null;
        java.lang.String dodgeAverage = null;
        java.lang.String dodgeTotal = null;
        java.lang.String weightTotal = null;
        java.lang.String weightAverage = null;
        java.lang.String powerAverageString = null;
        java.lang.String powerTotalString = null;
        java.lang.String hitsAverage = null;
        java.lang.String speedAverageString = null;
        java.lang.String scoreAverageString = null;
        java.lang.String healthTotalString = null;
        java.lang.String agilityTotalString = null;
        java.lang.String scoreTotalString = null;
        java.lang.String speedTotalString = null;
        java.lang.String healthAverageString = null;
        java.lang.String agilityAverageString = null;
        java.lang.String defenseTotalString = null;
        java.lang.String hitsTextValue = null;
        java.lang.String scoreTextValue = null;
        java.lang.String rankTextValue = null;
        java.lang.String levelTextValue = null;
        java.lang.String speedTextValue = null;
        java.lang.String powerTextValue = null;
        java.lang.String healthTextValue = null;
        java.lang.String defenseTextValue = null;
        java.lang.String agilityTextValue = null;
        java.lang.String luckTextValue = null;
        java.lang.String dodgeTextValue = null;
        java.lang.String weightTextValue = null;

        // Mask 0xb covers state, data and invalidation. A null state leaves stateIsAverage false,
        // so the totals are shown.
        if ((dirtyFlags & 0xbL) != 0) {
                if (state != null) {
                    // read state.isAverage()
                    stateIsAverage = state.isAverage();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(stateIsAverage) {
                        // 707439264 is the union of every per-game bit tested below (0x20, 0x80
                        // and up to 0x20000000), and 353719632 is the union of the matching total
                        // bits, each half its per-game bit. Only one side's reads run. For
                        // example, with isAverage true and a data change (0x2), this adds 0x20, so
                        // defenseAverageString becomes Float.toString(getAssistsPerGame()) while
                        // defenseTotalString stays null.
                        dirtyFlags |= 707439264L;
                }
                else {
                        dirtyFlags |= 353719632L;
                }
            }
        }

        // With null data the four values stay zero, so the count reads "0" and each percentage
        // view shows whatever FloatFormatKt.format returns for 0.0f.
        if ((dirtyFlags & 0xaL) != 0) {

                if (data != null) {
                    dataWidth = data.getFreeThrowPercentage();
                    dataHeight = data.getFieldGoalPercentage();
                    dataRatio = data.getThreePointPercentage();
                    dataCount = data.getGamesPlayed();
                }

                widthString = FloatFormatKt.format(dataWidth);
                heightString = FloatFormatKt.format(dataHeight);
                ratioString = FloatFormatKt.format(dataRatio);
                countString = java.lang.Integer.toString(dataCount);
        }
        // safeUnbox turns a null Boolean into false, so an unset enabled flag selects the second
        // drawable. Bits 0x800000 and 0x400000 record which branch was taken.
        if ((dirtyFlags & 0xcL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                enabledSafeUnbox = ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0xcL) != 0) {
                if(enabledSafeUnbox) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }

                // the background drawable depends on the enabled flag
                rootLayoutBackground = ((enabledSafeUnbox) ? (AppCompatResources.getDrawable(this.rootLayout.getContext(), 2131230900)) : (AppCompatResources.getDrawable(this.rootLayout.getContext(), 2131230901)));
        }
        // each value is read only when its flag was set above
        if ((dirtyFlags & 0x3f3ffff0L) != 0) {
                // Counts use Integer.toString and per-game values use Float.toString, so 7 shows
                // as "7" and 1.5f as "1.5"; null data gives "0" and "0.0". The enclosing mask
                // covers every selection bit set at 243 or 246 but neither enabled bit.
                luckTotalString = (dirtyFlags & 0x4000L) != 0 ? java.lang.Integer.toString(data != null ? data.getBlocks() : 0) : null;
                defenseAverageString = (dirtyFlags & 0x20L) != 0 ? java.lang.Float.toString(data != null ? data.getAssistsPerGame() : 0.0f) : null;
                luckAverageString = (dirtyFlags & 0x8000L) != 0 ? java.lang.Float.toString(data != null ? data.getBlocksPerGame() : 0.0f) : null;
                rankTotalString = (dirtyFlags & 0x4000000L) != 0 ? java.lang.Integer.toString(data != null ? data.getDefensiveRebounds() : 0) : null;
                levelAverageString = (dirtyFlags & 0x80000L) != 0 ? java.lang.Float.toString(data != null ? data.getTurnoversPerGame() : 0.0f) : null;
                rankAverageString = (dirtyFlags & 0x8000000L) != 0 ? java.lang.Float.toString(data != null ? data.getDefensiveReboundsPerGame() : 0.0f) : null;
                levelTotalString = (dirtyFlags & 0x40000L) != 0 ? java.lang.Integer.toString(data != null ? data.getTurnovers() : 0) : null;
                // The range getters return strings as they are, and these variables stay null when
                // data is null or when the other side was selected.
                hitsTotal = (dirtyFlags & 0x10000000L) != 0 && data != null ? data.getFreeThrowsRange() : null;
                dodgeAverage = (dirtyFlags & 0x80L) != 0 && data != null ? data.getFieldGoalsPerGameRange() : null;
                dodgeTotal = (dirtyFlags & 0x40L) != 0 && data != null ? data.getFieldGoalsRange() : null;
                weightTotal = (dirtyFlags & 0x10000L) != 0 && data != null ? data.getThreePointsRange() : null;
                weightAverage = (dirtyFlags & 0x20000L) != 0 && data != null ? data.getThreePointsPerGameRange() : null;
                powerAverageString = (dirtyFlags & 0x2000L) != 0 ? java.lang.Float.toString(data != null ? data.getPointsPerGame() : 0.0f) : null;
                powerTotalString = (dirtyFlags & 0x1000L) != 0 ? java.lang.Integer.toString(data != null ? data.getPoints() : 0) : null;
                hitsAverage = (dirtyFlags & 0x20000000L) != 0 && data != null ? data.getFreeThrowsPerGameRange() : null;
                speedAverageString = (dirtyFlags & 0x800L) != 0 ? java.lang.Float.toString(data != null ? data.getPersonalFoulsPerGame() : 0.0f) : null;
                scoreAverageString = (dirtyFlags & 0x200L) != 0 ? java.lang.Float.toString(data != null ? data.getOffensiveReboundsPerGame() : 0.0f) : null;
                healthTotalString = (dirtyFlags & 0x100000L) != 0 ? java.lang.Integer.toString(data != null ? data.getTotalRebounds() : 0) : null;
                agilityTotalString = (dirtyFlags & 0x1000000L) != 0 ? java.lang.Integer.toString(data != null ? data.getSteals() : 0) : null;
                scoreTotalString = (dirtyFlags & 0x100L) != 0 ? java.lang.Integer.toString(data != null ? data.getOffensiveRebounds() : 0) : null;
                speedTotalString = (dirtyFlags & 0x400L) != 0 ? java.lang.Integer.toString(data != null ? data.getPersonalFouls() : 0) : null;
                healthAverageString = (dirtyFlags & 0x200000L) != 0 ? java.lang.Float.toString(data != null ? data.getReboundsPerGame() : 0.0f) : null;
                agilityAverageString = (dirtyFlags & 0x2000000L) != 0 ? java.lang.Float.toString(data != null ? data.getStealsPerGame() : 0.0f) : null;
                defenseTotalString = (dirtyFlags & 0x10L) != 0 ? java.lang.Integer.toString(data != null ? data.getAssists() : 0) : null;
        }
        // Chooses the per-game or total string for each view; the side not chosen was never
        // computed and is null here.
        if ((dirtyFlags & 0xbL) != 0) {

                defenseTextValue = ((stateIsAverage) ? (defenseAverageString) : (defenseTotalString));
                agilityTextValue = ((stateIsAverage) ? (agilityAverageString) : (agilityTotalString));
                luckTextValue = ((stateIsAverage) ? (luckAverageString) : (luckTotalString));
                rankTextValue = ((stateIsAverage) ? (rankAverageString) : (rankTotalString));
                levelTextValue = ((stateIsAverage) ? (levelAverageString) : (levelTotalString));
                dodgeTextValue = ((stateIsAverage) ? (dodgeAverage) : (dodgeTotal));
                weightTextValue = ((stateIsAverage) ? (weightAverage) : (weightTotal));
                powerTextValue = ((stateIsAverage) ? (powerAverageString) : (powerTotalString));
                hitsTextValue = ((stateIsAverage) ? (hitsAverage) : (hitsTotal));
                speedTextValue = ((stateIsAverage) ? (speedAverageString) : (speedTotalString));
                scoreTextValue = ((stateIsAverage) ? (scoreAverageString) : (scoreTotalString));
                healthTextValue = ((stateIsAverage) ? (healthAverageString) : (healthTotalString));
        }
        // The background is reapplied only when the enabled or invalidation bit is set, so data or
        // state changes leave it alone.
        if ((dirtyFlags & 0xcL) != 0) {
                ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
        }
        // These four views depend only on data, so a tab switch alone does not rewrite them.
        if ((dirtyFlags & 0xaL) != 0) {
                TextViewBindingAdapter.setText(this.countText, countString);
                TextViewBindingAdapter.setText(this.ratioText, ratioString);
                TextViewBindingAdapter.setText(this.widthText, widthString);
                TextViewBindingAdapter.setText(this.heightText, heightString);
        }
        // All twelve switched views are rewritten whenever state, data or invalidation is dirty,
        // even if only one of those inputs changed.
        if ((dirtyFlags & 0xbL) != 0) {
                TextViewBindingAdapter.setText(this.hitsText, hitsTextValue);
                TextViewBindingAdapter.setText(this.scoreText, scoreTextValue);
                TextViewBindingAdapter.setText(this.rankText, rankTextValue);
                TextViewBindingAdapter.setText(this.levelText, levelTextValue);
                TextViewBindingAdapter.setText(this.speedText, speedTextValue);
                TextViewBindingAdapter.setText(this.powerText, powerTextValue);
                TextViewBindingAdapter.setText(this.healthText, healthTextValue);
                TextViewBindingAdapter.setText(this.defenseText, defenseTextValue);
                TextViewBindingAdapter.setText(this.agilityText, agilityTextValue);
                TextViewBindingAdapter.setText(this.luckText, luckTextValue);
                TextViewBindingAdapter.setText(this.dodgeText, dodgeTextValue);
                TextViewBindingAdapter.setText(this.weightText, weightTextValue);
        }
    }
}
