/*
 * Shows a player's stats in 17 TextViews under a LinearLayout, driven by three variables: the
 * stats, a view mode and a loading flag. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings clears the bits under the lock and updates only the views
 * whose inputs changed. The percentages and games played follow the stats, the background follows
 * the loading flag, and the other thirteen cells show per-game or total values depending on
 * whether the view mode is average.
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

import app.binding.FloatFormatKt;
import app.items.PlayerInfoViewModel;
import app.model.PlayerStats;

public class StatsDetailBinding extends MultiStateBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
    /**
     * rootLayout is slot 0 and receives the background that depends on the loading flag.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 is the view mode, bit 2 the stats, bit 4 the loading flag and bit 8 invalidateAll.
     * Bits from 16 upward exist only in executeBindings' local copy.
     */
    private long mDirtyFlags;

    public StatsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null and the count is 18, so slots 0 to 17 are the root and the 17
        // tagged TextViews, and the constructor clears each tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private StatsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields, hence onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag((Object) null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag((Object) null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag((Object) null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag((Object) null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag((Object) null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag((Object) null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag((Object) null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes bit 8, so a full invalidation recomputes
            // every view.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Ids 71, 13 and 35 match the ids each setter passes to notifyPropertyChanged. Any other
        // id returns false.
        if (71 == variableId) {
            this.setSortOption((PlayerInfoViewModel.ViewMode) variable);
        } else if (13 == variableId) {
            this.setContentState((PlayerStats) variable);
        } else {
            if (35 != variableId) {
                return false;
            }

            // A value for id 35 that is not a Boolean makes this cast throw.
            this.setLoading((Boolean) variable);
        }

        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PlayerInfoViewModel.ViewMode sortOption = this.sortOption;
        boolean liveVisibility2 = false;
        PlayerStats contentState = this.contentState;
        Boolean loading = this.loading;
        boolean loadingBool = false;
        // Mask 11 is bits 1, 2 and 8, meaning the mode, the stats or a full invalidation changed.
        // A null view mode counts as totals, not average.
        if ((dirtyFlags & 11L) != 0L) {
            if (sortOption != null) {
                liveVisibility2 = sortOption.isAverage();
            }
            if ((dirtyFlags & 11L) != 0L) {
                if (liveVisibility2) {
                    // 2854922912 is the sum of thirteen bits, from 32 up to 2147483648, and each
                    // of them guards one per-game read below. 1427461456 is exactly half of it:
                    // the thirteen bits from 16 up to 1073741824, each guarding one total read.
                    // Every cell therefore has one bit per mode, and only the chosen mode's value
                    // is read.
                    dirtyFlags |= 2854922912L;
                } else {
                    dirtyFlags |= 1427461456L;
                }
            }
        }

        float percentage;
        float f3pt;
        float ft;
        int gamesPlayed;
        String percentageText, ratioText, labelText, countText;
        // Mask 10 is bits 2 and 8. These four cells do not depend on the view mode.
        if ((dirtyFlags & 10L) != 0L) {
            if (contentState != null) {
                ft = contentState.getFreeThrowPercentage();
                percentage = contentState.getFieldGoalPercentage();
                f3pt = contentState.getThreePointPercentage();
                gamesPlayed = contentState.getGamesPlayed();
            } else {
                ft = 0.0F;
                percentage = 0.0F;
                f3pt = 0.0F;
                gamesPlayed = 0;
            }

            labelText = FloatFormatKt.toPercentString(ft);
            percentageText = FloatFormatKt.toPercentString(percentage);
            ratioText = FloatFormatKt.toPercentString(f3pt);
            // For example, 82 games played gives "82".
            countText = Integer.toString(gamesPlayed);
        } else {
            ratioText = null;
            labelText = null;
            percentageText = null;
            countText = null;
        }

        int backgroundDrawable;
        Drawable background;
        // Mask 12 is bits 4 and 8. safeUnbox turns a null loading flag into false.
        if ((dirtyFlags & 12L) != 0L) {
            loadingBool = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 12L) != 0L) {
                if (loadingBool) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }
            if (loadingBool) {
                backgroundDrawable = 2131230900;
            } else {
                backgroundDrawable = 2131230901;
            }
            // One drawable is used while loading and another otherwise. It is resolved from the
            // root's context on every pass where bit 4 or bit 8 is set.
            background = AppCompatResources.getDrawable(rootLayout.getContext(), backgroundDrawable);
        } else {
            background = null;
        }

        String mboundView162Substr7, mboundView162Substr2, mboundView152Substr5, mboundView102Substr7,
                mboundView172Substr9, mboundView122Substr2, mboundView116Substr7,
                mboundView112Substr2, mboundView92Substr2, mboundView82Substr2,
                mboundView142Substr2, mboundView132Substr5, mboundView162Substr5, mboundView132Substr2,
                mboundView172Substr6, mboundView62Substr2, mboundView142Substr2Int, mboundView132Substr2Int,
                mboundView112Substr5, mboundView122Substr5, mboundView52Substr2, mboundView52Substr5,
                mboundView162Substr2Int, mboundView72Substr2, mboundView12Substr5, mboundView42Substr2;
        // only the values needed for the current sort option are read
        if ((dirtyFlags & 4282384368L) != 0L) {
            if ((dirtyFlags & 16384L) != 0L) {
                if (contentState != null) {
                    // backgroundDrawable and f3pt are reused here as scratch holders for each
                    // integer and float read. Their earlier values are no longer needed by this
                    // point.
                    backgroundDrawable = contentState.getBlocks();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView162Substr7 = Integer.toString(backgroundDrawable);
            } else {
                mboundView162Substr7 = null;
            }
            if ((dirtyFlags & 32L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getAssistsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                // Float.toString prints the float with no fixed number of decimals. For example,
                // 5.25F gives "5.25", and missing stats give "0.0".
                mboundView162Substr2 = Float.toString(f3pt);
            } else {
                mboundView162Substr2 = null;
            }
            if ((dirtyFlags & 32768L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getBlocksPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView152Substr5 = Float.toString(f3pt);
            } else {
                mboundView152Substr5 = null;
            }
            if ((dirtyFlags & 67108864L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getDefensiveRebounds();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView102Substr7 = Integer.toString(backgroundDrawable);
            } else {
                mboundView102Substr7 = null;
            }
            if ((dirtyFlags & 524288L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getTurnoversPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView172Substr9 = Float.toString(f3pt);
            } else {
                mboundView172Substr9 = null;
            }
            if ((dirtyFlags & 268435456L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getMinutes();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView122Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView122Substr2 = null;
            }
            if ((dirtyFlags & 134217728L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getDefensiveReboundsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView116Substr7 = Float.toString(f3pt);
            } else {
                mboundView116Substr7 = null;
            }
            if ((dirtyFlags & 262144L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getTurnovers();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView112Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView112Substr2 = null;
            }
            if ((dirtyFlags & 1073741824L) != 0L) {
                if (contentState != null) {
                    // The display getters return strings, so with no stats these cells get null
                    // text rather than "0".
                    mboundView92Substr2 = contentState.getFreeThrowsDisplay();
                } else {
                    mboundView92Substr2 = null;
                }
            } else {
                mboundView92Substr2 = null;
            }
            if ((dirtyFlags & 128L) != 0L) {
                if (contentState != null) {
                    mboundView82Substr2 = contentState.getFieldGoalsPerGameDisplay();
                } else {
                    mboundView82Substr2 = null;
                }
            } else {
                mboundView82Substr2 = null;
            }
            if ((dirtyFlags & 64L) != 0L) {
                if (contentState != null) {
                    mboundView142Substr2 = contentState.getFieldGoalsDisplay();
                } else {
                    mboundView142Substr2 = null;
                }
            } else {
                mboundView142Substr2 = null;
            }
            if ((dirtyFlags & 65536L) != 0L) {
                if (contentState != null) {
                    mboundView132Substr5 = contentState.getThreePointersDisplay();
                } else {
                    mboundView132Substr5 = null;
                }
            } else {
                mboundView132Substr5 = null;
            }
            if ((dirtyFlags & 536870912L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getMinutesPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView162Substr5 = Float.toString(f3pt);
            } else {
                mboundView162Substr5 = null;
            }
            if ((dirtyFlags & 131072L) != 0L) {
                if (contentState != null) {
                    mboundView132Substr2 = contentState.getThreePointsPerGameDisplay();
                } else {
                    mboundView132Substr2 = null;
                }
            } else {
                mboundView132Substr2 = null;
            }
            if ((dirtyFlags & 8192L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getPointsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView172Substr6 = Float.toString(f3pt);
            } else {
                mboundView172Substr6 = null;
            }
            if ((dirtyFlags & 4096L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getPoints();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView62Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView62Substr2 = null;
            }
            if ((dirtyFlags & 2147483648L) != 0L) {
                if (contentState != null) {
                    mboundView142Substr2Int = contentState.getFreeThrowsPerGameDisplay();
                } else {
                    mboundView142Substr2Int = null;
                }
            } else {
                mboundView142Substr2Int = null;
            }
            if ((dirtyFlags & 2048L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getFoulsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView132Substr2Int = Float.toString(f3pt);
            } else {
                mboundView132Substr2Int = null;
            }
            if ((dirtyFlags & 512L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getOffensiveReboundsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView112Substr5 = Float.toString(f3pt);
            } else {
                mboundView112Substr5 = null;
            }
            if ((dirtyFlags & 1048576L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getRebounds();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView122Substr5 = Integer.toString(backgroundDrawable);
            } else {
                mboundView122Substr5 = null;
            }
            if ((dirtyFlags & 16777216L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getSteals();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView52Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView52Substr2 = null;
            }
            if ((dirtyFlags & 256L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getOffensiveRebounds();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView52Substr5 = Integer.toString(backgroundDrawable);
            } else {
                mboundView52Substr5 = null;
            }
            if ((dirtyFlags & 33554432L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getStealsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView162Substr2Int = Float.toString(f3pt);
            } else {
                mboundView162Substr2Int = null;
            }
            if ((dirtyFlags & 1024L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getPersonalFouls();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView72Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView72Substr2 = null;
            }
            if ((dirtyFlags & 2097152L) != 0L) {
                if (contentState != null) {
                    f3pt = contentState.getReboundsPerGame();
                } else {
                    f3pt = 0.0F;
                }
                mboundView12Substr5 = Float.toString(f3pt);
            } else {
                mboundView12Substr5 = null;
            }
            if ((dirtyFlags & 16L) != 0L) {
                if (contentState != null) {
                    backgroundDrawable = contentState.getAssists();
                } else {
                    backgroundDrawable = 0;
                }
                mboundView42Substr2 = Integer.toString(backgroundDrawable);
            } else {
                mboundView42Substr2 = null;
            }
        } else {
            mboundView162Substr7 = null;
            mboundView162Substr2 = null;
            mboundView152Substr5 = null;
            mboundView102Substr7 = null;
            mboundView172Substr9 = null;
            mboundView122Substr2 = null;
            mboundView116Substr7 = null;
            mboundView112Substr2 = null;
            mboundView92Substr2 = null;
            mboundView82Substr2 = null;
            mboundView142Substr2 = null;
            mboundView132Substr5 = null;
            mboundView162Substr5 = null;
            mboundView132Substr2 = null;
            mboundView172Substr6 = null;
            mboundView62Substr2 = null;
            mboundView142Substr2Int = null;
            mboundView132Substr2Int = null;
            mboundView112Substr5 = null;
            mboundView122Substr5 = null;
            mboundView52Substr2 = null;
            mboundView52Substr5 = null;
            mboundView162Substr2Int = null;
            mboundView72Substr2 = null;
            mboundView12Substr5 = null;
            mboundView42Substr2 = null;
        }

        String offensiveReboundText, reboundText, targetTypeText, stealText, blockText,
                defensiveReboundText, turnoverText, fieldGoalText, threePointText, minutesText,
                pointsText, freeThrowText, foulText;
        if ((dirtyFlags & 11L) != 0L) {
            // Each ternary must pick the variant whose bit was set for the current mode, because
            // the other variant is null. For example, in average mode with 4.5 offensive rebounds
            // per game, bit 512 was set, so mboundView112Substr5 is "4.5" and that text goes to
            // mboundView14.
            offensiveReboundText = !liveVisibility2 ? mboundView52Substr5 : mboundView112Substr5;
            reboundText = liveVisibility2 ? mboundView12Substr5 : mboundView122Substr5;
            targetTypeText = liveVisibility2 ? mboundView162Substr2 : mboundView42Substr2;
            stealText = !liveVisibility2 ? mboundView52Substr2 : mboundView162Substr2Int;
            blockText = !liveVisibility2 ? mboundView162Substr7 : mboundView152Substr5;
            defensiveReboundText = liveVisibility2 ? mboundView116Substr7 : mboundView102Substr7;
            turnoverText = !liveVisibility2 ? mboundView112Substr2 : mboundView172Substr9;
            fieldGoalText = liveVisibility2 ? mboundView82Substr2 : mboundView142Substr2;
            threePointText = liveVisibility2 ? mboundView132Substr2 : mboundView132Substr5;
            minutesText = !liveVisibility2 ? mboundView122Substr2 : mboundView162Substr5;
            // In totals mode, points come from getPoints, so 1500 shows as "1500". In average mode
            // they come from getPointsPerGame, so 24.6F shows as "24.6". Both go to mboundView3.
            pointsText = !liveVisibility2 ? mboundView62Substr2 : mboundView172Substr6;
            freeThrowText = !liveVisibility2 ? mboundView92Substr2 : mboundView142Substr2Int;
            foulText = !liveVisibility2 ? mboundView72Substr2 : mboundView132Substr2Int;
        } else {
            threePointText = null;
            freeThrowText = null;
            offensiveReboundText = null;
            defensiveReboundText = null;
            turnoverText = null;
            foulText = null;
            minutesText = null;
            pointsText = null;
            reboundText = null;
            targetTypeText = null;
            stealText = null;
            blockText = null;
            fieldGoalText = null;
        }

        // Only a change to the loading flag or a full invalidation replaces the background.
        if ((dirtyFlags & 12L) != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, background);
        }
        // These four cells are written when the stats change, not when the mode changes.
        if ((dirtyFlags & 10L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, countText);
            TextViewBindingAdapter.setText(this.mboundView11, ratioText);
            TextViewBindingAdapter.setText(this.mboundView13, labelText);
            TextViewBindingAdapter.setText(this.mboundView9, percentageText);
        }
        // These cells are written whenever the mode or the stats change, so switching the mode
        // swaps all thirteen cells at once.
        if ((dirtyFlags & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, threePointText);
            TextViewBindingAdapter.setText(this.mboundView12, freeThrowText);
            TextViewBindingAdapter.setText(this.mboundView14, offensiveReboundText);
            TextViewBindingAdapter.setText(this.mboundView15, defensiveReboundText);
            TextViewBindingAdapter.setText(this.mboundView16, turnoverText);
            TextViewBindingAdapter.setText(this.mboundView17, foulText);
            TextViewBindingAdapter.setText(this.mboundView2, minutesText);
            TextViewBindingAdapter.setText(this.mboundView3, pointsText);
            TextViewBindingAdapter.setText(this.mboundView4, reboundText);
            TextViewBindingAdapter.setText(this.mboundView5, targetTypeText);
            TextViewBindingAdapter.setText(this.mboundView6, stealText);
            TextViewBindingAdapter.setText(this.mboundView7, blockText);
            TextViewBindingAdapter.setText(this.mboundView8, fieldGoalText);
        }
    }


    @Override
    public void setContentState(@Nullable PlayerStats contentState) {
        // Every setter follows the same steps: it stores the value, sets its bit under the lock,
        // notifies with its variable id and requests a rebind. Setting the same value again still
        // triggers a rebind.
        this.contentState = contentState;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 4 affects only the background, so the texts keep their values.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(35);
        super.requestRebind();
    }


    @Override
    public void setSortOption(@Nullable PlayerInfoViewModel.ViewMode sortOption) {
        this.sortOption = sortOption;
        synchronized (this) {
            // Bit 1 alone still re-reads the stats for the new mode, because mask 11 includes it.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(71);
        super.requestRebind();
    }

    static {
        // There are no ID-only views, so the map is null.
        sViewsWithIds = null;
    }
}
