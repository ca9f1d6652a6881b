/*
 * Binds one game row. A GameInfoModel item, the checked, selected and highlighted flags, and the
 * shared show value from FavoriteToggleHolder are written into the inherited row views. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and rewrites only the views whose inputs
 * changed. When show is on and the row is not checked, the scores and win labels are hidden and
 * the progress text gets a spoiler flag. A click on the badge container is passed on to the
 * favorite checkbox.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ResourceUtilsKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.FavoriteToggleHolder;
import app.favorite.PlayableRolesMerger;
import app.nba.model.BroadcastState;
import app.nba.model.GameInfoModel;
import app.nba.model.GameStatus;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

@SuppressWarnings("ConstantConditions")
public class GameItemBinding extends CheckableItemBinding2 implements OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDED_LAYOUTS = null;
        // One view id maps to slot 19. That view is found by id rather than by binding tag, and it
        // is the ConstraintLayout passed last to the superclass constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363018, 19);
    }

    @NonNull
    private final ConstraintLayout layoutFooter;
    @NonNull
    private final ConstraintLayout layoutRoot;
    /**
     * Bit 0x1 is the show LiveData, 0x2 checked, 0x4 item, 0x8 selected, 0x10 highlighted and 0x20
     * a full rebind. Starting at -1 sets every bit, so the binding counts as pending until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private final View.OnClickListener badgeClickListener;

    public GameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned into a 20-slot array, and each slot index matches a cast in the
        // private constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private GameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives its views by slot. Slots 0 and 9 stay here as layoutRoot and
        // layoutFooter, because only this class sets their tags and visibility.
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[11],
                (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[16], (BounceCheckbox) bindings[18],
                (FrameLayout) bindings[17], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[13],
                (TextView) bindings[12], (TextView) bindings[7], (ImageView) bindings[1], (ConstraintLayout) bindings[19],
                (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[14]);
        // Clears the tags that mapBindings used to find each view, so no view keeps a binding tag
        // after mapping.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.priceText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.checkbox.setTag(null);
        this.badgeContainer.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.hintText.setTag(null);
        this.noteText.setTag(null);
        this.actionText.setTag(null);
        this.iconView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutFooter = (ConstraintLayout) bindings[9];
        this.layoutFooter.setTag(null);
        this.footerText.setTag(null);
        this.extraText.setTag(null);
        this.trailingText.setTag(null);
        // Links the root view back to this binding so the row can later be bound again to the same
        // instance.
        setRootTag(root);
        this.badgeClickListener = new OnClickListener(this, 1);
        // Schedules the first bind with the full-rebind bit, so every view group gets written
        // once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check is made under the same lock the setters and executeBindings use. It turns
        // false only after executeBindings has swapped the flags to zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known variable id is routed to its setter. Any other id returns false so the caller
        // knows this layout does not use it. A value of the wrong type throws ClassCastException
        // here.
        switch (variableId) {
            case 83:
                setChecked((Boolean) variable);
                break;
            case 60:
                setItem((GameInfoModel) variable);
                break;
            case 42:
                setSelected((Boolean) variable);
                break;
            case 52:
                setIsHighlighted((Boolean) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        // Store, then mark dirty, then notify, then request a rebind. The field must be set before
        // the rebind runs because executeBindings reads it back from this field.
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable GameInfoModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setIsHighlighted(@Nullable Boolean isHighlighted) {
        // The value goes into the inherited expanded field, and executeBindings reads it back from
        // there as the highlight flag.
        this.expanded = isHighlighted;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. Every view group's mask contains 0x20, so this one bit
            // rebuilds all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed. It is the show LiveData registered in executeBindings,
        // and any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onIsLiveChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onIsLiveChanged(MutableLiveData<Boolean> IsLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marking bit 0x1 and returning true makes the framework schedule a rebind.
                    // That pass rereads show and recomputes the spoiler state.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter called during the bind
            // marks the next pass instead of being lost. Bits above 0x20 are bookkeeping in this
            // local copy and are never written back.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isChecked = this.checked;
        GameInfoModel game = this.item;
        Boolean badgeValue = this.selected;
        Boolean isHighlighted = this.expanded;
        // Mask 0x27 covers show, checked, item and a full rebind, the inputs that affect the
        // spoiler and item views. Selected and highlighted alone skip this block.
        long showFlags = dirtyFlags & 0x27L;
        long normalFlag = 0x800L;
        int goneVisibility = 8;
        int scoreVisibility = 4;
        PlayableRole playableRole = null;
        Object enumValue = null;
        boolean shown;
        String gameStatusText;
        String statusLabel;
        String timeText;
        String firstName;
        String actionLabel;
        int trailingVisibility;
        int footerLayoutVisibility;
        int footerTextVisibility;
        int statusVisibility;
        String secondName;
        String secondScoreText;
        String secondImageUrl;
        int separatorVisibility;
        boolean shownForSpoiler;
        String firstImageUrl;
        String firstScoreText;
        String dateLabel;
        int iconVisibility;
        int isNormal;
        BroadcastState broadcastState;
        int gameId;
        int isStarted;
        if (showFlags != 0L) {
            // Registered so that changes of the shared "show" state trigger a rebind
            LiveData<?> showLiveData = FavoriteToggleHolder.getInstance().getShow();
            updateLiveDataRegistration(0, showLiveData);
            Boolean showValue;
            // A missing LiveData or value unboxes to false, so the show mode is treated as off.
            if (showLiveData != null) {
                showValue = (Boolean) showLiveData.getValue();
            } else {
                showValue = null;
            }
            shownForSpoiler = ViewDataBinding.safeUnbox(showValue);
            shown = ViewDataBinding.safeUnbox(showValue);
            if (showFlags != 0L) {
                dirtyFlags |= shownForSpoiler ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x27L) != 0L) {
                dirtyFlags |= shown ? 0x20000L : 0x10000L;
            }
            // Mask 0x24 limits item reads to an item change or a full rebind. Otherwise the
            // item-derived locals keep the placeholders in the else branch.
            long gameFlags = dirtyFlags & 0x24L;
            if (gameFlags != 0L) {
                GameStatus gameStatus;
                PurchaseStatus purchaseStatus;
                int firstScore;
                int secondScore;
                boolean statusLabelVisible;
                // A null item leaves scores at 0, which still become the text "0", and leaves
                // every text and status null.
                if (game != null) {
                    broadcastState = game.getLiveStatus();
                    secondScore = game.getHomeTeamPoints();
                    statusLabelVisible = game.isJapaneseContent();
                    playableRole = game.getPlayableRole();
                    firstImageUrl = game.getAwayTeamLogoUrl();
                    gameId = game.getGameId();
                    statusLabel = game.getCastDescription();
                    dateLabel = game.getAwayTeamWining();
                    firstScore = game.getAwayTeamPoints();
                    secondImageUrl = game.getHomeTeamLogoUrl();
                    secondName = game.getHomeTeamAbr();
                    timeText = game.getStartDatetime();
                    gameStatus = game.getDeliveryStatus();
                    firstName = game.getAwayTeamAbr();
                    actionLabel = game.getHomeTeamWining();
                    purchaseStatus = game.getAccessLevel();
                    enumValue = playableRole;
                } else {
                    secondScore = 0;
                    statusLabelVisible = false;
                    gameId = 0;
                    firstScore = 0;
                    gameStatus = null;
                    purchaseStatus = null;
                    broadcastState = null;
                    firstImageUrl = null;
                    statusLabel = null;
                    dateLabel = null;
                    secondImageUrl = null;
                    secondName = null;
                    timeText = null;
                    firstName = null;
                    actionLabel = null;
                }
                if (gameFlags != 0L) {
                    dirtyFlags |= statusLabelVisible ? 0x200000000L : 0x100000000L;
                }
                // Only an explicit Before state counts as not started, so a null state (for
                // example, with no item) counts as started.
                if (broadcastState != BroadcastState.Before) {
                    isStarted = 1;
                } else {
                    isStarted = 0;
                }
                secondScoreText = Integer.toString(secondScore);
                // The status text is VISIBLE (0) for isJapaneseContent items and INVISIBLE (4)
                // otherwise, so it keeps its space in the layout.
                statusVisibility = statusLabelVisible ? 0 : 4;
                firstScoreText = Integer.toString(firstScore);
                GameStatus normal = GameStatus.Normal;
                int notNormal;
                // notNormal and isNormal are exact opposites. A null status is not Normal, so it
                // shows the footer message and hides the footer layout.
                if (gameStatus != normal) {
                    notNormal = 1;
                } else {
                    notNormal = 0;
                }
                if (gameStatus == normal) {
                    isNormal = 1;
                } else {
                    isNormal = 0;
                }
                if ((dirtyFlags & 0x24L) != 0L) {
                    if (isStarted != 0) {
                        dirtyFlags |= 0x280000L;
                    } else {
                        dirtyFlags |= 0x140000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0L) {
                    dirtyFlags |= notNormal != 0 ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x24L) != 0L) {
                    if (isNormal != 0) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x400000000L) != 0L) {
                    if (isNormal != 0) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // A missing access level counts as not all-pass; a missing role merges to not playable.
                boolean playable = purchaseStatus != null ? purchaseStatus.isAllPass() : false;
                int statusLabelRes = gameStatus != null ? gameStatus.getMessageResId() : 0;
                // Example: a game whose live state is Before gives separatorVisibility GONE (8)
                // and trailingVisibility INVISIBLE (4). Any other state makes both VISIBLE.
                separatorVisibility = isStarted != 0 ? 0 : 8;
                trailingVisibility = isStarted != 0 ? 0 : 4;
                footerTextVisibility = notNormal != 0 ? 0 : 8;
                footerLayoutVisibility = isNormal != 0 ? 0 : 8;
                // The item's playable role is merged with whether the access level is all-pass. A
                // null merge result counts as not playable.
                PlayableRolesMerger.MergedPlayableRole mergeResult = PlayableRolesMerger.mergePlayableRoles(playableRole, playable);
                gameStatusText = ResourceUtilsKt.getStringFromResource(statusLabelRes);
                boolean available;
                if (mergeResult != null) {
                    available = mergeResult.isPlayable();
                } else {
                    available = false;
                }
                if ((dirtyFlags & 0x24L) != 0L) {
                    dirtyFlags |= available ? 0x200L : 0x100L;
                }
                // The icon is VISIBLE only when the merged role is playable, and INVISIBLE
                // otherwise so the row keeps its width.
                iconVisibility = available ? 0 : 4;
                // Kept so the Normal check further down can still compare a status when the item
                // is null.
                enumValue = gameStatus;
            } else {
                firstName = null;
                firstImageUrl = null;
                statusLabel = null;
                firstScoreText = null;
                dateLabel = null;
                broadcastState = null;
                secondScoreText = null;
                secondImageUrl = null;
                secondName = null;
                timeText = null;
                gameStatusText = null;
                actionLabel = null;
                gameId = 0;
                separatorVisibility = 0;
                statusVisibility = 0;
                isStarted = 0;
                isNormal = 0;
                footerTextVisibility = 0;
                iconVisibility = 0;
                trailingVisibility = 0;
                footerLayoutVisibility = 0;
            }
        } else {
            firstName = null;
            firstImageUrl = null;
            statusLabel = null;
            firstScoreText = null;
            dateLabel = null;
            broadcastState = null;
            secondScoreText = null;
            secondImageUrl = null;
            secondName = null;
            timeText = null;
            gameStatusText = null;
            actionLabel = null;
            gameId = 0;
            shown = false;
            separatorVisibility = 0;
            statusVisibility = 0;
            isStarted = 0;
            isNormal = 0;
            footerTextVisibility = 0;
            iconVisibility = 0;
            shownForSpoiler = false;
            trailingVisibility = 0;
            footerLayoutVisibility = 0;
        }
        // The badge depends only on selected or a full rebind. A null or false selected makes the
        // container INVISIBLE rather than GONE.
        long badgeFlags = dirtyFlags & 0x28L;
        int badgeVisibility;
        if (badgeFlags != 0L) {
            boolean badgeShown = ViewDataBinding.safeUnbox(badgeValue);
            if (badgeFlags != 0L) {
                dirtyFlags |= badgeShown ? 0x20000000L : 0x10000000L;
            }
            if (!badgeShown) {
                badgeVisibility = 4;
            } else {
                badgeVisibility = 0;
            }
        } else {
            badgeVisibility = 0;
        }
        // Mask 0x34 covers highlighted, item and a full rebind. A null highlight unboxes to false,
        // which sets bit 0x400000000 to mean not highlighted.
        long highlightFlags = dirtyFlags & 0x34L;
        boolean highlighted;
        if (highlightFlags != 0L) {
            highlighted = ViewDataBinding.safeUnbox(isHighlighted);
            if (highlightFlags != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            highlighted = false;
        }
        boolean notChecked;
        // The checked state is only read when show is on, which set 0x80000000 or 0x20000 above.
        // Otherwise notChecked stays false.
        if ((dirtyFlags & 0x80020000L) != 0L) {
            notChecked = !ViewDataBinding.safeUnbox(isChecked);
        } else {
            notChecked = false;
        }
        // Runs only when not highlighted. It recomputes isNormal from the item because the item
        // block above is skipped when only highlighted changed, and it marks 0x2000000 for Normal
        // games.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if ((game != null ? game.getDeliveryStatus() : enumValue) == GameStatus.Normal) {
                isNormal = 1;
            } else {
                isNormal = 0;
            }
            if ((dirtyFlags & 0x24L) != 0L) {
                dirtyFlags |= isNormal == 0 ? 0x400L : normalFlag;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (isNormal != 0) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Example: show true and checked false give hidden true and revealed false. Show false or
        // checked true give revealed true. The spoiler flag keeps notChecked only while show is
        // on.
        long revealFlags = dirtyFlags & 0x27L;
        boolean revealed;
        if (revealFlags != 0L) {
            boolean hidden = shown ? notChecked : false;
            if (!shownForSpoiler) {
                notChecked = false;
            }
            revealed = !hidden;
            if (revealFlags != 0L) {
                dirtyFlags |= revealed ? 0x8000080L : 0x4000040L;
            }
        } else {
            revealed = false;
            notChecked = false;
        }
        int extraVisibility;
        // When the row is revealed, or the game is Normal and not highlighted, the live state is
        // read again. This gives a correct started state even when only checked or show changed
        // and the item block did not run.
        if ((dirtyFlags & 0x2000080L) != 0L) {
            if (game != null) {
                broadcastState = game.getLiveStatus();
            }
            if ((dirtyFlags & 0x80L) != 0L) {
                if (broadcastState != BroadcastState.Before) {
                    isStarted = 1;
                } else {
                    isStarted = 0;
                }
                if ((dirtyFlags & 0x24L) != 0L) {
                    if (isStarted != 0) {
                        dirtyFlags |= 0x280000L;
                    } else {
                        dirtyFlags |= 0x140000L;
                    }
                }
            }
            // For a Normal, unhighlighted game the time text is VISIBLE before the broadcast
            // starts and INVISIBLE once it has started.
            long beforeFlags = dirtyFlags & 0x2000000L;
            if (beforeFlags != 0L) {
                int isBefore;
                if (broadcastState == BroadcastState.Before) {
                    isBefore = 1;
                } else {
                    isBefore = 0;
                }
                if (beforeFlags != 0L) {
                    dirtyFlags |= isBefore != 0 ? 0x800000L : 0x400000L;
                }
                if (isBefore == 0) {
                    extraVisibility = 4;
                } else {
                    extraVisibility = 0;
                }
            } else {
                extraVisibility = 0;
            }
        } else {
            extraVisibility = 0;
        }
        boolean labelsVisible;
        // Bit 0x8000000 is set only when revealed. Labels are then shown unless the item reports
        // isRecordHidden, and a null item counts as not hidden.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            labelsVisible = !(game != null ? game.isRecordHidden() : false);
        } else {
            labelsVisible = false;
        }
        long labelFlags = dirtyFlags & 0x27L;
        int labelsVisibility;
        // A hidden row forces isStarted and labelsVisible to false. Example: show on and unchecked
        // gives scores INVISIBLE and win labels GONE whatever the live state.
        if (labelFlags != 0L) {
            if (!revealed) {
                isStarted = 0;
            }
            if (!revealed) {
                labelsVisible = false;
            }
            if (labelFlags != 0L) {
                dirtyFlags |= isStarted != 0 ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x27L) != 0L) {
                dirtyFlags |= labelsVisible ? 0x8000L : 0x4000L;
            }
            // Scores start INVISIBLE (4) and turn VISIBLE only for a revealed game that is not in
            // the Before state.
            if (isStarted != 0) {
                scoreVisibility = 0;
            }
            if (labelsVisible) {
                labelsVisibility = 0;
            } else {
                labelsVisibility = 8;
            }
        } else {
            labelsVisibility = 0;
            scoreVisibility = 0;
        }
        // When not highlighted, a non-Normal game overrides the time text to GONE. When
        // highlighted, the value is reset here and replaced by GONE just below.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (isNormal == 0) {
                extraVisibility = 8;
            }
        } else {
            extraVisibility = 0;
        }
        boolean highlightDirty = (dirtyFlags & 0x34L) != 0L;
        int extraTextVisibility;
        // Example: highlighted always gives GONE. Not highlighted with a Normal game before start
        // gives VISIBLE, and a Normal game after start gives INVISIBLE.
        if (highlightDirty) {
            extraTextVisibility = !highlighted ? extraVisibility : goneVisibility;
        } else {
            extraTextVisibility = 0;
        }
        // Item-only views are rewritten here, only on an item change or a full rebind, so checked
        // or selected changes leave them untouched.
        if ((dirtyFlags & 0x24L) != 0L) {
            TextViewBindingKt.setArena(this.titleText, game);
            TextViewBindingAdapter.setText(this.subtitleText, firstName);
            // The away logo URL goes to the subtitle text view, with the same dimension and
            // drawable resources that the home logo uses at the detail text view.
            TextViewBindingKt.setLoadUrlTop(this.subtitleText, firstImageUrl, this.subtitleText.getResources().getDimension(2131165425), this.subtitleText.getResources().getDimension(2131165426), AppCompatResources.getDrawable(this.subtitleText.getContext(), 2131231632));
            this.countText.setVisibility(separatorVisibility);
            TextViewBindingAdapter.setText(this.priceText, firstScoreText);
            TextViewBindingAdapter.setText(this.dateText, dateLabel);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
            this.statusText.setVisibility(statusVisibility);
            // The checkbox is bound by the "game" kind and the item's id. A null item binds id 0.
            FavoriteBindingAdapters.bindFavoriteChecked(this.checkbox, "game", gameId);
            TextViewBindingAdapter.setText(this.detailText, secondName);
            TextViewBindingKt.setLoadUrlTop(this.detailText, secondImageUrl, this.detailText.getResources().getDimension(2131165425), this.detailText.getResources().getDimension(2131165426), AppCompatResources.getDrawable(this.detailText.getContext(), 2131231632));
            this.hintText.setVisibility(separatorVisibility);
            TextViewBindingAdapter.setText(this.noteText, secondScoreText);
            TextViewBindingAdapter.setText(this.actionText, actionLabel);
            this.iconView.setVisibility(iconVisibility);
            this.layoutFooter.setVisibility(footerLayoutVisibility);
            TextViewBindingAdapter.setText(this.footerText, gameStatusText);
            this.footerText.setVisibility(footerTextVisibility);
            TextViewBindingKt.setTime(this.extraText, timeText);
            this.trailingText.setVisibility(trailingVisibility);
        }
        // Views that depend on the spoiler state are rewritten on any show, checked, item or full
        // change.
        if ((0x27L & dirtyFlags) != 0) {
            this.priceText.setVisibility(scoreVisibility);
            this.dateText.setVisibility(labelsVisibility);
            // The progress text gets the item and the spoiler flag, which is true only while show
            // is on and the row is unchecked.
            TextViewBindingKt.setGameProgressSpoiler(this.labelText, game, notChecked);
            this.noteText.setVisibility(scoreVisibility);
            this.actionText.setVisibility(labelsVisibility);
        }
        // The listener is attached once per full rebind. It is not replaced on ordinary updates.
        if ((0x20L & dirtyFlags) != 0) {
            ViewBindingsKt.setClickListener(this.badgeContainer, this.badgeClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.badgeContainer.setVisibility(badgeVisibility);
        }
        // The time text's visibility depends on the highlight as well as the item, so it is
        // written apart from the item-only block.
        if (highlightDirty) {
            this.extraText.setVisibility(extraTextVisibility);
        }
    }

    // Clicks on the badge container are forwarded to the favorite checkbox
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // The source id is ignored because only one listener (id 1) exists. The click is replayed
        // on the checkbox, and the null check skips it when there is no checkbox.
        BounceCheckbox checkbox = this.checkbox;
        if (checkbox != null) {
            checkbox.performClick();
        }
    }
}
