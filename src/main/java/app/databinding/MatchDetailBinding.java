/*
 * Binds a team's game header card to a TeamInfoViewModel: a date title, a home/away status line,
 * the opponent's name and logo, the game result, and two lists whose expansion a check box
 * animates. setModel sets bit 0x2, a change in the model's team-info LiveData sets bit 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. executeBindings clears the bits, re-registers the
 * LiveData and rewrites the views. The click listeners are attached on a full rebind and route
 * through _internalCallbackOnClick, which reads the current LiveData value at click time.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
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
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.model.LiveGameResponse;
import app.team.TeamInfoViewModel;

public class MatchDetailBinding extends GameDetailBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps the view ids of the layout's untagged views to slots 10 to 15, so mapBindings places
     * them in the same array as the tagged slots 0 to 9.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131363205, 10);
        viewIds.put(2131363005, 11);
        viewIds.put(2131362505, 12);
        viewIds.put(2131363314, 13);
        viewIds.put(2131362534, 14);
        viewIds.put(2131362447, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener itemClickListener;
    @Nullable
    private final View.OnClickListener checkClickListener;
    private long dirtyFlags = -1L;

    public MatchDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array has 16 slots: 10 tagged views plus the 6 found by id through viewIds.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 16, includes, viewIds));
    }

    private MatchDetailBinding(DataBindingComponent bindingComponent, View view,
                               Object[] bindings/* 0.root, 1.headerLayout, 2.titleText, 3.footerText, 4.iconImage, 5.valueText, 6.countText,
                             * 7.firstList, 8.secondList, 9.checkBox */) {
        // A local field count of 1 reserves slot 0 for the LiveData observed in executeBindings.
        // Arguments follow the parent constructor's order, so the slots are interleaved; for
        // example, slot 9 (the check box) comes first and slot 15 second.
        super(bindingComponent, view, 1, (CheckBox) bindings[9], (View) bindings[15],
                (TextView) bindings[2], (TextView) bindings[12], (HorizontalScrollView) bindings[14],
                (ConstraintLayout) bindings[1], (TextView) bindings[3], (ConstraintLayout) bindings[11],
                (RecyclerView) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[10],
                (View) bindings[13], (ImageView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6]);
        checkBox.setTag(null);
        titleText.setTag(null);
        headerLayout.setTag(null);
        footerText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        firstList.setTag(null);
        secondList.setTag(null);
        iconImage.setTag(null);
        valueText.setTag(null);
        countText.setTag(null);

        setRootTag(view);
        // listeners
        itemClickListener = new OnClickListener(this, 1);
        checkClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int handlerId, View view) {
        // Each case re-reads the model field at click time, so a model set after binding takes
        // effect at once.
        switch (handlerId) {
            case 1:
                // TeamInfoViewModel action
                final TeamInfoViewModel groupModel = model;
                if (groupModel != null) {
                    LiveData<TeamInfoViewModel.TeamInfoModel> modelLiveData = groupModel.getTeamInfoLiveData();
                    if (modelLiveData != null) {
                        TeamInfoViewModel.TeamInfoModel teamInfoModel = modelLiveData.getValue();
                        if (teamInfoModel != null) {
                            LiveGameResponse.LiveGame game = teamInfoModel.getTeamGameInfo();
                            if (game != null) {
                                int gameId = game.getGameId();
                                groupModel.openGameDetail(getRoot().getContext(), gameId);
                            }
                        }
                    }
                }
                break;
            case 2:
                // TeamInfoViewModel action
                final TeamInfoViewModel detailModel = model;
                if (detailModel != null) {
                    if (checkBox != null) {
                        // checkbox action
                        checkBox.isChecked();
                        detailModel.animateHeaderExpansion(firstList, secondList, checkBox.isChecked());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setModel(@Nullable TeamInfoViewModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LiveGameResponse.LiveGame game = null;
        final TeamInfoViewModel model = this.model;
        // holding model values
        boolean isHome = false;
        boolean dateEmpty = false;
        String title = null;
        String argumentTime = null;
        String argumentHome = null;
        String statusHeaderString = null;
        String homeLogoUrl = null;
        String valueText = null;
        String iconLogo = null;
        String argumentAway = null;
        // eval
        if ((dirtyFlags & 0x7) != 0) {
            int teamId = model != null ? model.getTeamId() : 0;
            LiveData<TeamInfoViewModel.TeamInfoModel> infoLiveData = model != null ? model.getTeamInfoLiveData() : null;
            // Registers slot 0, so a change in the LiveData's value reaches onFieldChange and sets
            // bit 0x1.
            updateLiveDataRegistration(0, infoLiveData);
            TeamInfoViewModel.TeamInfoModel infoModel = infoLiveData != null ? infoLiveData.getValue() : null;
            game = infoModel != null ? infoModel.getTeamGameInfo() : null;
            if (game != null) {
                argumentTime = game.getStartDatetime();
                isHome = game.isHomeTeam(teamId);
            }
            if ((dirtyFlags & 0x7) != 0) {
                // These branch bits choose which game fields are read below. For home (0x450),
                // 0x40 reads the away name and 0x10 the away logo; otherwise (0x228), 0x20 reads
                // the home name and 0x8 the home logo. Either way the card shows the side opposite
                // the bound team.
                dirtyFlags |= isHome ? 0x0450L : 0x0228L;
            }
            dateEmpty = TextUtils.isEmpty(argumentTime);
            statusHeaderString = footerText.getResources().getString(isHome ? 2131952922 : 2131952921);
            if ((dirtyFlags & 0x7) != 0) {
                if (dateEmpty) {
                    // 0x100 marks an empty date and 0x80 a present one; only 0x80 is read below,
                    // to build the title.
                    dirtyFlags |= 0x0100L;
                } else {
                    dirtyFlags |= 0x0080L;
                }
            }
        }
        if ((dirtyFlags & 0x0040L) != 0) {
            if (game != null) {
                argumentAway = game.getLocalizedAwayTeamName();
            }
        }
        if ((dirtyFlags & 0x0080L) != 0) {
            // Example: with a start datetime, the title resource is formatted with formatWeekday
            // and weekdayName of that same value as its two arguments.
            String weekday = DateTextKt.weekdayName(argumentTime);
            title = titleText.getResources()
                    .getString(2131952919, DateTextKt.formatWeekday(argumentTime), weekday);
        }
        if ((dirtyFlags & 0x0008L) != 0) {
            if (game != null) {
                homeLogoUrl = game.getHomeTeamLogoUrl();
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (game != null) {
                argumentHome = game.getLocalizedHomeTeamName();
            }
        }
        if ((dirtyFlags & 0x0010L) != 0) {
            if (game != null) {
                iconLogo = game.getAwayTeamLogoUrl();
            }
        }
        if ((dirtyFlags & 0x7) != 0) {
            // For a home team, bit 0x8 was unset, so homeLogoUrl is still null and receives the
            // away logo; for an away team it keeps the home logo. An empty date then replaces the
            // title with an empty string.
            if (isHome) {
                homeLogoUrl = iconLogo;
            }
            if (dateEmpty) {
                // title
                title = "";
            }
            // the opponent of the team is shown
            if (isHome) {
                valueText = argumentAway;
            } else {
                valueText = argumentHome;
            }
        }
        // Only invalidateAll sets bit 0x4, so the listeners and the lists' default height (three
        // times one dimension resource) are applied once per full rebind, not on model or data
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {
            checkBox.setOnClickListener(checkClickListener);
            // bindings
            headerLayout.setOnClickListener(itemClickListener);
            ViewBindingsKt.bindDefaultHeight(firstList, (firstList.getResources()
                    .getDimension(2131166154)) * 3);
            ViewBindingsKt.bindDefaultHeight(secondList, (secondList.getResources()
                    .getDimension(2131166154)) * 3);
        }
        if ((dirtyFlags & 0x7) != 0) {
            // binding views with model bindings tags
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.footerText, statusHeaderString);
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.iconImage, homeLogoUrl,
                    AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231632),
                    AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231632));
            TextViewBindingAdapter.setText(this.valueText, valueText);
            TextViewBindingKt.setGameResult(countText, game, isHome);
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
            // Assigns rather than ORs, so pending bits are replaced; the full-rebind bit still
            // drives every view block, because 0x4 falls inside mask 0x7.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setModel((TeamInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the team-info LiveData, is observed; field id 0 there is a value
        // change and sets bit 0x1, and other ids are ignored.
        switch (localFieldId) {
            case 0:
                return onDataChanged((MutableLiveData<TeamInfoViewModel.TeamInfoModel>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(MutableLiveData<TeamInfoViewModel.TeamInfoModel> data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

}
