/*
 * Fills a scroll view's background, a set of stat labels, an inactive-player footer and a detail
 * row from four inputs: a loading flag, a player list, an empty flag and a PlayerStats value. Each
 * setter stores its value in an inherited field, marks its bit, notifies observers and requests a
 * rebind. executeBindings takes a snapshot of the bits and works out which side of mEmpty applies.
 * It then reads from PlayerStats only what that side needs and writes just the views gated by the
 * changed bits.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.util.List;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import app.model.BoxScorePlayer;
import app.model.PlayerStats;

/**
 * Binds the mLoading, mItems, mEmpty and mFilter variables to a stat table, a detail row and a footer.
 * One bit in dirtyFlags per input picks which views get rewritten.
 */
public class ScoreSummaryBinding extends FilterListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CustomHorizontalScrollView scrollView;
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView subtitleLabel;
    @NonNull
    private final TextView dateLabel;
    @NonNull
    private final TextView authorLabel;
    @NonNull
    private final TextView priceLabel;
    @NonNull
    private final TextView ratingLabel;
    @NonNull
    private final TextView countLabel;
    @NonNull
    private final TextView sizeLabel;
    @NonNull
    private final TextView colorLabel;
    @NonNull
    private final TextView stockLabel;
    @NonNull
    private final LinearLayout detailLayout;
    @NonNull
    private final TextView detailValue;
    @NonNull
    private final TextView detailTitle;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    private final TextView footerTitle;
    @NonNull
    private final TextView footerValue;
    @NonNull
    private final TextView footerLabelOne;
    @NonNull
    private final TextView footerLabelTwo;
    @NonNull
    private final TextView footerLabelThree;
    @NonNull
    private final TextView footerLabelFour;
    @NonNull
    private final TextView footerLabelFive;
    @NonNull
    private final TextView footerLabelSix;

    // variables
    // Dirty bits: 0x1 mLoading, 0x2 mItems, 0x4 mEmpty, 0x8 mFilter, 0x10 invalidateAll
    private long dirtyFlags = -1L;

    public ScoreSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map and no includes are given, so all 24 slots are filled from the binding tags in
        // the layout. The constructor then clears each tag after casting its view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewIdMap));
    }

    private ScoreSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (CustomHorizontalScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.titleLabel = (TextView) bindings[10];
        this.titleLabel.setTag(null);
        this.subtitleLabel = (TextView) bindings[11];
        this.subtitleLabel.setTag(null);
        this.dateLabel = (TextView) bindings[12];
        this.dateLabel.setTag(null);
        this.authorLabel = (TextView) bindings[13];
        this.authorLabel.setTag(null);
        this.priceLabel = (TextView) bindings[14];
        this.priceLabel.setTag(null);
        this.ratingLabel = (TextView) bindings[15];
        this.ratingLabel.setTag(null);
        this.countLabel = (TextView) bindings[16];
        this.countLabel.setTag(null);
        this.sizeLabel = (TextView) bindings[17];
        this.sizeLabel.setTag(null);
        this.colorLabel = (TextView) bindings[18];
        this.colorLabel.setTag(null);
        this.stockLabel = (TextView) bindings[19];
        this.stockLabel.setTag(null);
        this.detailLayout = (LinearLayout) bindings[2];
        this.detailLayout.setTag(null);
        this.detailValue = (TextView) bindings[20];
        this.detailValue.setTag(null);
        this.detailTitle = (TextView) bindings[21];
        this.detailTitle.setTag(null);
        this.footerLayout = (LinearLayout) bindings[22];
        this.footerLayout.setTag(null);
        this.footerTitle = (TextView) bindings[23];
        this.footerTitle.setTag(null);
        this.footerValue = (TextView) bindings[3];
        this.footerValue.setTag(null);
        this.footerLabelOne = (TextView) bindings[4];
        this.footerLabelOne.setTag(null);
        this.footerLabelTwo = (TextView) bindings[5];
        this.footerLabelTwo.setTag(null);
        this.footerLabelThree = (TextView) bindings[6];
        this.footerLabelThree.setTag(null);
        this.footerLabelFour = (TextView) bindings[7];
        this.footerLabelFour.setTag(null);
        this.footerLabelFive = (TextView) bindings[8];
        this.footerLabelFive.setTag(null);
        this.footerLabelSix = (TextView) bindings[9];
        this.footerLabelSix.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every section mask in executeBindings (0x1f, 0x15, 0x1c, 0x1e, 0x18) contains 0x10,
            // so a full invalidation reruns every computation and rewrites every view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException at the cast, while null passes through to the setter.
        // Unknown ids return false so the caller can tell the variable was not taken.
        boolean variableSet = true;
        if (34 == variableId) {
            setLoading((Boolean) variable);
        } else if (5 == variableId) {
            setItems((List<BoxScorePlayer>) variable);
        } else if (51 == variableId) {
            setEmpty((Boolean) variable);
        } else if (91 == variableId) {
            setFilter((PlayerStats) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // The value is stored before the bit is set, so a pass started by requestRebind sees the
        // new value along with its bit.
        this.mLoading = Loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setItems(@Nullable List<BoxScorePlayer> mItems) {
        this.mItems = mItems;
        synchronized (this) {
            // Only the 0x1e mask holds bit 0x2, so a new list changes only the detail value text,
            // and only through the total efficiency when mEmpty is true.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setEmpty(@Nullable Boolean Empty) {
        this.mEmpty = Empty;
        synchronized (this) {
            // Bit 0x4 is in the 0x15, 0x1c and 0x1e masks, so changing mEmpty redraws the
            // background, the detail row and its texts but not the stat labels.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setFilter(@Nullable PlayerStats mFilter) {
        this.mFilter = mFilter;
        synchronized (this) {
            // Bit 0x8 is in the 0x18 mask, the only one that rewrites the stat labels and the
            // footer.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable is tracked and there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy shadows the field, so branch bits ORed in during the pass never reach the
        // field. The next pass starts from only the input bits set since this one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Inputs are read after the flags are cleared. A setter running during this pass either
        // lands in this snapshot or marks its bit for the next pass.
        Boolean mLoading = this.mLoading;
        List<BoxScorePlayer> mItems = this.mItems;
        Boolean mEmpty = this.mEmpty;
        PlayerStats mFilter = this.mFilter;

        int detailVisibility = 0;
        boolean emptyValue;
        if ((dirtyFlags & 0x1fL) != 0) {
            // A null mEmpty unboxes to false.
            emptyValue = ViewDataBinding.safeUnbox(mEmpty);
            if ((dirtyFlags & 0x15L) != 0) {
                // The branch bits record which side of mEmpty was taken. 0x80 needs mLoading, 0x400
                // needs the dash check, 0x80000 needs isActive, 0x800 needs efficiency and 0x1000
                // needs total efficiency. Later sections read only what their bit asks for.
                if (emptyValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // For example, setFilter alone with mEmpty false gives 0x8. It misses 0x15, so there
            // is no 0x80 and the background is skipped. It passes 0x1c and 0x1e, adding 0x80200
            // and 0x800, so isActive, the starting position and the efficiency are read.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (emptyValue) {
                    dirtyFlags |= 0x100400L;
                } else {
                    dirtyFlags |= 0x80200L;
                }
            }
            // 0x1e adds the mItems bit to the 0x1c inputs because the mEmpty-side detail value is
            // a total over the list.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (emptyValue) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            // With no input bit set, every later gate is false as well, so the pass writes
            // nothing.
            emptyValue = false;
        }

        // Stays true unless the 0x1c section finds mEmpty false and the player inactive.
        boolean showDetail = true;
        int inactiveFlg = 0;
        boolean isActive = false;
        int footerVisibility = 0;
        String inactiveDescription = null;
        String threePointersDisplayText = null;
        String freeThrowsDisplayText = null;
        String assistsText = null;
        String reboundsText = null;
        String turnoversText = null;
        String blocksText = null;
        String pointsText = null;
        String minutesText = null;
        String offensiveReboundsText = null;
        String computedFreeThrowPercentageText = null;
        String computedThreePointPercentageText = null;
        String balanceText = null;
        String computedFieldGoalPercentageText = null;
        String personalFoulsText = null;
        String fieldGoalsDisplayText = null;
        String defensiveReboundsText = null;
        String stealsText = null;

        // Runs only for a new mFilter or a full invalidation. This is the only place the stat
        // texts and footer are computed and written, so a change to mLoading, mItems or mEmpty
        // alone leaves those labels as they were.
        if ((dirtyFlags & 0x18L) != 0) {
            String threePointersDisplay = null;
            String freeThrowsDisplay = null;
            String computedFreeThrowPercentage = null;
            String computedThreePointPercentage = null;
            String computedFieldGoalPercentage = null;
            String fieldGoalsDisplay = null;
            int assists = 0;
            int rebounds = 0;
            int turnovers = 0;
            int blocks = 0;
            int points = 0;
            int minutes = 0;
            int offensiveRebounds = 0;
            int plusMinus = 0;
            int personalFouls = 0;
            int defensiveRebounds = 0;
            int steals = 0;
            // With a null mFilter, all counts are 0 and inactiveFlg is 0, so the player counts as
            // active. A null display string becomes the text "null". A null inactiveDescription
            // clears the footer title.
            if (mFilter != null) {
                // The starting position and the two efficiency values are not read here but later,
                // and only when their branch bits are set.
                inactiveDescription = mFilter.getInactiveDescription();
                threePointersDisplay = mFilter.getThreePointersDisplay();
                inactiveFlg = mFilter.getInactiveFlg();
                freeThrowsDisplay = mFilter.getFreeThrowsDisplay();
                assists = mFilter.getAssists();
                rebounds = mFilter.getRebounds();
                turnovers = mFilter.getTurnovers();
                blocks = mFilter.getBlocks();
                points = mFilter.getPoints();
                minutes = mFilter.getMinutes();
                offensiveRebounds = mFilter.getOffensiveRebounds();
                computedFreeThrowPercentage = mFilter.getComputedFreeThrowPercentage();
                computedThreePointPercentage = mFilter.getComputedThreePointPercentage();
                plusMinus = mFilter.getPlusMinus();
                computedFieldGoalPercentage = mFilter.getComputedFieldGoalPercentage();
                personalFouls = mFilter.getPersonalFouls();
                fieldGoalsDisplay = mFilter.getFieldGoalsDisplay();
                defensiveRebounds = mFilter.getDefensiveRebounds();
                steals = mFilter.getSteals();
            }
            threePointersDisplayText = String.valueOf(threePointersDisplay);
            // Any nonzero inactiveFlg, for example 1 or -1, counts as inactive.
            isActive = inactiveFlg == 0;
            freeThrowsDisplayText = String.valueOf(freeThrowsDisplay);
            assistsText = String.valueOf(assists);
            reboundsText = String.valueOf(rebounds);
            turnoversText = String.valueOf(turnovers);
            blocksText = String.valueOf(blocks);
            pointsText = String.valueOf(points);
            minutesText = String.valueOf(minutes);
            offensiveReboundsText = String.valueOf(offensiveRebounds);
            computedFreeThrowPercentageText = String.valueOf(computedFreeThrowPercentage);
            computedThreePointPercentageText = String.valueOf(computedThreePointPercentage);
            // String.valueOf adds no sign for positive values, so 3 gives "3" and -3 gives "-3".
            balanceText = String.valueOf(plusMinus);
            computedFieldGoalPercentageText = String.valueOf(computedFieldGoalPercentage);
            personalFoulsText = String.valueOf(personalFouls);
            fieldGoalsDisplayText = String.valueOf(fieldGoalsDisplay);
            defensiveReboundsText = String.valueOf(defensiveRebounds);
            stealsText = String.valueOf(steals);

            if ((dirtyFlags & 0x18L) != 0) {
                if (isActive) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            // The inactive footer is hidden for active players
            footerVisibility = isActive ? View.GONE : View.VISIBLE;
        }

        // Unboxed only when the 0x80 bit records mEmpty as false. When mEmpty is true, the
        // background section forces the value to true, so mLoading is not read. A null mLoading
        // unboxes to false.
        boolean loadingValue = false;
        if ((dirtyFlags & 0x80L) != 0) {
            loadingValue = ViewDataBinding.safeUnbox(mLoading);
        }

        String startingPosition = null;
        boolean isStartingPositionEmpty = false;
        int totalEfficiency = 0;
        int efficiency = 0;
        // Gathers the mFilter values that the branch bits ask for. 0x81e00 is the union of
        // 0x80000, 0x1000, 0x800, 0x400 and 0x200.
        if ((dirtyFlags & 0x81e00L) != 0) {
            if ((dirtyFlags & 0x80000L) != 0) {
                // Recomputed here because the 0x18 section is skipped when only mEmpty or mItems
                // changed. Without this, isActive would keep its false default and hide the detail
                // row.
                isActive = (mFilter != null ? mFilter.getInactiveFlg() : inactiveFlg) == 0;
                if ((dirtyFlags & 0x18L) != 0) {
                    if (isActive) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x400 (mEmpty) and 0x200 (not mEmpty) both need the starting position, but only the
            // mEmpty side tests it with TextUtils.isEmpty to pick the dash.
            if ((dirtyFlags & 0x600L) != 0) {

                if (mFilter != null)
                    startingPosition = mFilter.getStartingPosition();

                if ((dirtyFlags & 0x400L) != 0) {
                    isStartingPositionEmpty = TextUtils.isEmpty(startingPosition);
                    if ((dirtyFlags & 0x400L) != 0) {
                        if (isStartingPositionEmpty) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                // The whole mItems list goes to getTotalEfficiency, which is why a change to
                // mItems alone reaches this through 0x1e when mEmpty is true. With a null mFilter
                // the total stays 0.
                if (mFilter != null)
                    totalEfficiency = mFilter.getTotalEfficiency(mItems);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // With a null mFilter the value stays 0 and the detail value shows "0".
                if (mFilter != null)
                    efficiency = mFilter.getEfficiency();
            }
        }

        int loadingDynamicBgColor = 0;
        // Background depends on mLoading, mEmpty and full invalidation only. Empty forces the
        // mLoading look even when mLoading is false or null.
        if ((dirtyFlags & 0x15L) != 0) {
            if (emptyValue) {
                loadingValue = true;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // For example, with mEmpty and mLoading both null, both unbox to false, so the
                // non-white resource id is used.
                if (loadingValue) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Loading or mEmpty gives white. Otherwise the resource id is used as is.
            int loadingColorId = loadingValue ? android.R.color.white : 2131099893;
            // The color id is resolved through the scroll view and written below as its
            // background.
            loadingDynamicBgColor = getColorFromResource(scrollView, loadingColorId);
        }
        String detailText = null;
        if ((dirtyFlags & 0x1eL) != 0) {
            // Empty shows the total over mItems, otherwise the player's own efficiency. For
            // example, mEmpty with a total of 42 gives "42"; not mEmpty with an efficiency of 7
            // gives "7".
            detailText = String.valueOf(emptyValue ? totalEfficiency : efficiency);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When mEmpty, the detail row stays visible. Otherwise it follows isActive, so an
            // inactive player hides it with GONE. The default 0 is View.VISIBLE.
            if (!emptyValue) {
                showDetail = isActive;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (showDetail) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (!showDetail) {
                detailVisibility = View.GONE;
            }
        }
        String startingPositionText = null;
        if ((dirtyFlags & 0x1cL) != 0) {
            // When mEmpty, a null or "" starting position shows "-". When not mEmpty, the value is
            // shown as is, and null clears the text.
            if (emptyValue) {
                // 0x400 is set whenever mEmpty is true in a 0x1c pass, so this check passes
                // whenever this branch runs.
                if ((dirtyFlags & 0x400L) != 0) {
                    if (isStartingPositionEmpty) {
                        startingPositionText = "-";
                    } else {
                        startingPositionText = startingPosition;
                    }
                }
            } else {
                startingPositionText = startingPosition;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The resolved color is wrapped in a ColorDrawable so it can be set as a background.
            ViewBindingAdapter.setBackground(this.scrollView, Converters.convertColorToDrawable(loadingDynamicBgColor));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Labels are paired with stats only here, and their names don't follow the stats:
            // titleLabel shows the field goals display and detailTitle shows the plus-minus value.
            TextViewBindingAdapter.setText(this.titleLabel, fieldGoalsDisplayText);
            TextViewBindingAdapter.setText(this.subtitleLabel, computedFieldGoalPercentageText);
            TextViewBindingAdapter.setText(this.dateLabel, threePointersDisplayText);
            TextViewBindingAdapter.setText(this.authorLabel, computedThreePointPercentageText);
            TextViewBindingAdapter.setText(this.priceLabel, freeThrowsDisplayText);
            TextViewBindingAdapter.setText(this.ratingLabel, computedFreeThrowPercentageText);
            TextViewBindingAdapter.setText(this.countLabel, offensiveReboundsText);
            TextViewBindingAdapter.setText(this.sizeLabel, defensiveReboundsText);
            TextViewBindingAdapter.setText(this.colorLabel, turnoversText);
            TextViewBindingAdapter.setText(this.stockLabel, personalFoulsText);
            TextViewBindingAdapter.setText(this.detailTitle, balanceText);

            this.footerLayout.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(this.footerTitle, inactiveDescription);
            // footerLabelOne to footerLabelSix show minutes, points, rebounds, assists, steals and
            // blocks, in that order.
            TextViewBindingAdapter.setText(this.footerLabelOne, minutesText);
            TextViewBindingAdapter.setText(this.footerLabelTwo, pointsText);
            TextViewBindingAdapter.setText(this.footerLabelThree, reboundsText);
            TextViewBindingAdapter.setText(this.footerLabelFour, assistsText);
            TextViewBindingAdapter.setText(this.footerLabelFive, stealsText);
            TextViewBindingAdapter.setText(this.footerLabelSix, blocksText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // These share the 0x1c gate with the values computed for them, so the detail row's
            // visibility and the starting position text in footerValue change together.
            this.detailLayout.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.footerValue, startingPositionText);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // detailValue is the only view whose gate includes the mItems bit 0x2.
            TextViewBindingAdapter.setText(this.detailValue, detailText);
        }
    }
}
