/*
 * Binds a settings item that shows twenty labelled statistic rows and a checkbox that passes its
 * state to the view model. The view model given to setSettings supplies a LiveData of player info.
 * executeBindings registers that LiveData as local field 0, reads its records, formats each number
 * into text and hands the text to an included row binding. Three dirty bits drive this: 0x1 when
 * the LiveData value changes, 0x2 when the view model is replaced and 0x4 for a full refresh.
 * Clicks on the checkbox return through _internalCallbackOnClick, which hands the checked state
 * and several views to the view model.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.R;
import app.favorite.AppUtil;
import app.items.PlayerInfoViewModel;
import app.model.PlayerStats;

/**
 * Implementing the listener interface lets the callback object created in the constructor route
 * checkbox clicks back into this binding.
 */
public class ResultsBinding extends SettingsItemBinding implements OnClickListener.Listener {

    /**
     * Both tables are built once in the static block and shared by every instance; the constructor
     * passes them to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are 31 slots. Slot 0 is the root, 1 to 5 are containers that each hold four
        // included rows, and 6 is the checkbox. Slots 7 to 26 are the twenty included rows, and 27
        // to 30 come from view ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // Each call names a parent slot and the four child slots its included row layouts fill.
        // For slot 1, the rows land in slots 7 to 10.
        sIncludes.setIncludes(1,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{7, 8, 9, 10},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(2,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{11, 12, 13, 14},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(3,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{15, 16, 17, 18},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(4,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{19, 20, 21, 22},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        sIncludes.setIncludes(5,
                new String[]{"view_record", "view_record", "view_record", "view_record"},
                new int[]{23, 24, 25, 26},
                new int[]{R.layout.view_record, R.layout.view_record, R.layout.view_record, R.layout.view_record});
        // These views are found by id, and their slots are the ones cast to the three View
        // arguments and the TextView argument in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.results_label, 27);
        sViewsWithIds.put(R.id.bottom_guideline, 28);
        sViewsWithIds.put(R.id.bottom_left, 29);
        sViewsWithIds.put(R.id.bottom_right, 30);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * These are the twenty row bindings, four per container. Each gets fixed subtitle and detail
     * text on a full refresh and a computed title whenever the stats change.
     */
    @Nullable
    private final app.databinding.TextPairBinding mboundView7;
    @Nullable
    private final app.databinding.TextPairBinding mboundView8;
    @Nullable
    private final app.databinding.TextPairBinding mboundView9;
    @Nullable
    private final app.databinding.TextPairBinding mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final app.databinding.TextPairBinding mboundView11;
    @Nullable
    private final app.databinding.TextPairBinding mboundView12;
    @Nullable
    private final app.databinding.TextPairBinding mboundView13;
    @Nullable
    private final app.databinding.TextPairBinding mboundView14;
    @Nullable
    private final app.databinding.TextPairBinding mboundView15;
    @Nullable
    private final app.databinding.TextPairBinding mboundView16;
    @Nullable
    private final app.databinding.TextPairBinding mboundView17;
    @Nullable
    private final app.databinding.TextPairBinding mboundView18;
    @Nullable
    private final app.databinding.TextPairBinding mboundView19;
    @Nullable
    private final app.databinding.TextPairBinding mboundView20;
    @Nullable
    private final app.databinding.TextPairBinding mboundView21;
    @Nullable
    private final app.databinding.TextPairBinding mboundView22;
    @Nullable
    private final app.databinding.TextPairBinding mboundView23;
    @Nullable
    private final app.databinding.TextPairBinding mboundView24;
    @Nullable
    private final app.databinding.TextPairBinding mboundView25;
    @Nullable
    private final app.databinding.TextPairBinding mboundView26;
    /**
     * Created once in the constructor and attached to the checkbox on each full refresh, this
     * listener reports clicks to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ResultsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The slot count 31 must equal the size used when building sIncludes, since the bindings
        // array is indexed up to slot 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ResultsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the player info LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[28]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[30]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[27]
        );
        this.checkBox.setTag(null);
        this.divider.setTag(null);
        this.header.setTag(null);
        this.footer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each included row is cast from its slot and registered as contained in this binding, so
        // invalidateAll, hasPendingBindings and executeBindings below can drive it.
        this.mboundView7 = (app.databinding.TextPairBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (app.databinding.TextPairBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (app.databinding.TextPairBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView10 = (app.databinding.TextPairBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView11 = (app.databinding.TextPairBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (app.databinding.TextPairBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (app.databinding.TextPairBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (app.databinding.TextPairBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (app.databinding.TextPairBinding) bindings[15];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (app.databinding.TextPairBinding) bindings[16];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (app.databinding.TextPairBinding) bindings[17];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (app.databinding.TextPairBinding) bindings[18];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (app.databinding.TextPairBinding) bindings[19];
        setContainedBinding(this.mboundView19);
        this.mboundView20 = (app.databinding.TextPairBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.mboundView21 = (app.databinding.TextPairBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (app.databinding.TextPairBinding) bindings[22];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (app.databinding.TextPairBinding) bindings[23];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (app.databinding.TextPairBinding) bindings[24];
        setContainedBinding(this.mboundView24);
        this.mboundView25 = (app.databinding.TextPairBinding) bindings[25];
        setContainedBinding(this.mboundView25);
        this.mboundView26 = (app.databinding.TextPairBinding) bindings[26];
        setContainedBinding(this.mboundView26);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The call comes last so that the first bind finds the click listener already created and
        // every row already registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns 0x4, which every mask in executeBindings covers, so the other bits need not
        // be kept.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Each row is invalidated too, so on the next pass it rebinds all its own views rather
        // than only those its setters touch.
        this.mboundView7.invalidateAll();
        this.mboundView8.invalidateAll();
        this.mboundView9.invalidateAll();
        this.mboundView10.invalidateAll();
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        this.mboundView14.invalidateAll();
        this.mboundView15.invalidateAll();
        this.mboundView16.invalidateAll();
        this.mboundView17.invalidateAll();
        this.mboundView18.invalidateAll();
        this.mboundView19.invalidateAll();
        this.mboundView20.invalidateAll();
        this.mboundView21.invalidateAll();
        this.mboundView22.invalidateAll();
        this.mboundView23.invalidateAll();
        this.mboundView24.invalidateAll();
        this.mboundView25.invalidateAll();
        this.mboundView26.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own bits are checked under the lock first. After that, any row with
        // pending work also makes this return true, since executeBindings runs every row.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView20.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView25.hasPendingBindings()) {
            return true;
        }
        if (mboundView26.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 91 is handled, the same id setSettings reports through notifyPropertyChanged.
        // Any other id returns false, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (91 == variableId) {
            setSettings((PlayerInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(@Nullable PlayerInfoViewModel Settings) {
        // Only the field and bit 0x2 change here. The LiveData observation moves to the new view
        // model's LiveData on the next executeBindings.
        this.settings = Settings;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to every row so that each of them, and the player info LiveData registered in
        // executeBindings, works with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
        mboundView17.setLifecycleOwner(lifecycleOwner);
        mboundView18.setLifecycleOwner(lifecycleOwner);
        mboundView19.setLifecycleOwner(lifecycleOwner);
        mboundView20.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
        mboundView25.setLifecycleOwner(lifecycleOwner);
        mboundView26.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 only ever holds the LiveData registered through
                // updateLiveDataRegistration(0, ...), so the unchecked cast matches what was
                // registered.
                return onChangeSettingsPlayerInfoModel((MutableLiveData<PlayerInfoViewModel.PlayerInfoModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettingsPlayerInfoModel(MutableLiveData<PlayerInfoViewModel.PlayerInfoModel> SettingsPlayerInfoModel, int fieldId) {
        // Field id 0 means the LiveData value itself changed. It sets 0x1, so the next pass
        // recomputes every title.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change that arrives during binding
        // marks a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayerInfoViewModel settings = this.settings;
        // Any of the three bits recomputes all twenty titles, since they all derive from the same
        // records object.
        long dirtyFlagsAndBindingFlags = dirtyFlags & 0x7L;
        PlayerStats settingsPlayerInfoModelRecords = null;
        String turnoversText = null;
        String ejectionsText = null;
        String efficiencyText = null;
        String reboundsText = null;
        String offensiveReboundsText = null;
        String defensiveReboundsText = null;
        String foulsText = null;
        String freeThrowPercentageText = null;
        String threePointPercentageText = null;
        String fieldGoalPercentageText = null;
        String pointsText = null;
        String minutesText = null;
        String efficiencyRankText = null;
        String stealsRankText = null;
        String blocksRankText = null;
        String freeThrowPercentageRankText = null;
        String minutesRankText = null;
        String reboundsRankText = null;
        String ejectionRateText = null;
        String ejectionsRankText = null;

        if (dirtyFlagsAndBindingFlags != 0) {
            // A null view model gives a null LiveData here. Registering null drops any earlier
            // observer, and the rows then get titles formatted from the zero defaults below.
            LiveData<PlayerInfoViewModel.PlayerInfoModel> SettingsPlayerInfoModel =
                    settings != null ? settings.getPlayerInfoModel() : null;
            // Registration is repeated on every recompute so that, after setSettings swaps the
            // view model, the observer follows the new view model's LiveData.
            updateLiveDataRegistration(0, SettingsPlayerInfoModel);
            PlayerInfoViewModel.PlayerInfoModel SettingsPlayerInfoModelGetValue =
                    SettingsPlayerInfoModel != null ? SettingsPlayerInfoModel.getValue() : null;
            // A null LiveData value, such as before the LiveData is first set, leaves records
            // null.
            if (SettingsPlayerInfoModelGetValue != null) {
                settingsPlayerInfoModelRecords = SettingsPlayerInfoModelGetValue.getRecords();
            }

            // These zeros are what get formatted when records are null, so every row receives a
            // fresh title instead of keeping its previous text.
            float fouls = 0f;
            int reboundsRank = 0;
            float defensiveRebounds = 0f;
            float efficiencyRank = 0f;
            float stealsRank = 0f;
            float efficiency = 0f;
            int ejections = 0;
            float blocksRank = 0f;
            float minutes = 0f;
            float points = 0f;
            int turnovers = 0;
            float freeThrowPercentage = 0f;
            int freeThrowPercentageRank = 0;
            float offensiveRebounds = 0f;
            float ejectionRate = 0f;
            float rebounds = 0f;
            float fieldGoalPercentage = 0f;
            float threePointPercentage = 0f;
            int minutesRank = 0;
            float ejectionsRank = 0f;
            // The row a value reaches is fixed by the chain of getter, local, text and row. For
            // example, getGamesPlayed goes into reboundsRank, then reboundsRankText, and finally
            // the title of mboundView24.
            if (settingsPlayerInfoModelRecords != null) {
                fouls = settingsPlayerInfoModelRecords.getFoulsPerGame();
                reboundsRank = settingsPlayerInfoModelRecords.getGamesPlayed();
                defensiveRebounds = settingsPlayerInfoModelRecords.getDefensiveRebounds();
                efficiencyRank = settingsPlayerInfoModelRecords.getEfficiencyPerGame();
                stealsRank = settingsPlayerInfoModelRecords.getStealsPerGame();
                efficiency = settingsPlayerInfoModelRecords.getEfficiency();
                ejections = settingsPlayerInfoModelRecords.getEjections();
                blocksRank = settingsPlayerInfoModelRecords.getBlocksPerGame();
                minutes = settingsPlayerInfoModelRecords.getMinutes();
                points = settingsPlayerInfoModelRecords.getPoints();
                turnovers = settingsPlayerInfoModelRecords.getTurnovers();
                freeThrowPercentage = settingsPlayerInfoModelRecords.getFreeThrowPercentage();
                freeThrowPercentageRank = settingsPlayerInfoModelRecords.getGamesStarted();
                offensiveRebounds = settingsPlayerInfoModelRecords.getOffensiveRebounds();
                ejectionRate = settingsPlayerInfoModelRecords.getPlusMinusPerGame();
                rebounds = settingsPlayerInfoModelRecords.getRebounds();
                fieldGoalPercentage = settingsPlayerInfoModelRecords.getFieldGoalPercentage();
                threePointPercentage = settingsPlayerInfoModelRecords.getThreePointPercentage();
                minutesRank = settingsPlayerInfoModelRecords.getDoubleDoubles();
                ejectionsRank = settingsPlayerInfoModelRecords.getAssistsPerGame();
            }

            // Each value is formatted with the root's context and a format string looked up by
            // resource id. Float values go through formatTenths and int values through
            // formatIntOrDash.
            foulsText = AppUtil.formatTenths(getRoot().getContext(), fouls, getRoot().getResources().getString(2131952861));
            reboundsRankText = AppUtil.formatIntOrDash(getRoot().getContext(), reboundsRank, getRoot().getResources().getString(2131952866));
            defensiveReboundsText = AppUtil.formatTenths(getRoot().getContext(), defensiveRebounds, getRoot().getResources().getString(2131952861));
            efficiencyRankText = AppUtil.formatTenths(getRoot().getContext(), efficiencyRank, getRoot().getResources().getString(2131952861));
            stealsRankText = AppUtil.formatTenths(getRoot().getContext(), stealsRank, getRoot().getResources().getString(2131952861));
            efficiencyText = AppUtil.formatTenths(getRoot().getContext(), efficiency, getRoot().getResources().getString(2131952862));
            ejectionsText = AppUtil.formatIntOrDash(getRoot().getContext(), ejections, getRoot().getResources().getString(2131952866));
            blocksRankText = AppUtil.formatTenths(getRoot().getContext(), blocksRank, getRoot().getResources().getString(2131952866));
            minutesText = AppUtil.formatTenths(getRoot().getContext(), minutes, getRoot().getResources().getString(2131952861));
            pointsText = AppUtil.formatTenths(getRoot().getContext(), points, getRoot().getResources().getString(2131952863));
            turnoversText = AppUtil.formatIntOrDash(getRoot().getContext(), turnovers, getRoot().getResources().getString(2131952866));
            freeThrowPercentageText = AppUtil.formatTenths(getRoot().getContext(), freeThrowPercentage, getRoot().getResources().getString(2131952861));
            freeThrowPercentageRankText = AppUtil.formatIntOrDash(getRoot().getContext(), freeThrowPercentageRank, getRoot().getResources().getString(2131952866));
            offensiveReboundsText = AppUtil.formatTenths(getRoot().getContext(), offensiveRebounds, getRoot().getResources().getString(2131952861));
            ejectionRateText = AppUtil.formatTenths(getRoot().getContext(), ejectionRate, getRoot().getResources().getString(2131952864));
            reboundsText = AppUtil.formatTenths(getRoot().getContext(), rebounds, getRoot().getResources().getString(2131952865));
            fieldGoalPercentageText = AppUtil.formatTenths(getRoot().getContext(), fieldGoalPercentage, getRoot().getResources().getString(2131952863));
            threePointPercentageText = AppUtil.formatTenths(getRoot().getContext(), threePointPercentage, getRoot().getResources().getString(2131952863));
            minutesRankText = AppUtil.formatIntOrDash(getRoot().getContext(), minutesRank, getRoot().getResources().getString(2131952866));
            ejectionsRankText = AppUtil.formatTenths(getRoot().getContext(), ejectionsRank, getRoot().getResources().getString(2131952865));
        }

        // This block runs only on a full refresh. It attaches the click listener and sets each
        // row's subtitle and detail from string resources, none of which depend on the stats.
        if ((dirtyFlags & 0x4L) != 0) {
            this.checkBox.setOnClickListener(mCallback1);

            this.mboundView7.setSubtitle(getRoot().getResources().getString(2131952660));
            this.mboundView7.setDetail(getRoot().getResources().getString(2131952659));

            this.mboundView8.setSubtitle(getRoot().getResources().getString(2131952662));
            this.mboundView8.setDetail(getRoot().getResources().getString(2131952661));

            this.mboundView9.setSubtitle(getRoot().getResources().getString(2131952664));
            this.mboundView9.setDetail(getRoot().getResources().getString(2131952663));

            this.mboundView10.setSubtitle(getRoot().getResources().getString(2131952672));
            this.mboundView10.setDetail(getRoot().getResources().getString(2131952671));

            this.mboundView11.setSubtitle(getRoot().getResources().getString(2131952674));
            this.mboundView11.setDetail(getRoot().getResources().getString(2131952673));

            this.mboundView12.setSubtitle(getRoot().getResources().getString(2131952644));
            this.mboundView12.setDetail(getRoot().getResources().getString(2131952643));

            this.mboundView13.setSubtitle(getRoot().getResources().getString(2131952676));
            this.mboundView13.setDetail(getRoot().getResources().getString(2131952675));

            this.mboundView14.setSubtitle(getRoot().getResources().getString(2131952646));
            this.mboundView14.setDetail(getRoot().getResources().getString(2131952645));

            this.mboundView15.setSubtitle(getRoot().getResources().getString(2131952656));
            this.mboundView15.setDetail(getRoot().getResources().getString(2131952655));

            this.mboundView16.setSubtitle(getRoot().getResources().getString(2131952712));
            this.mboundView16.setDetail(getRoot().getResources().getString(2131952711));

            this.mboundView17.setSubtitle(getRoot().getResources().getString(2131952658));
            this.mboundView17.setDetail(getRoot().getResources().getString(2131952657));

            this.mboundView18.setSubtitle(getRoot().getResources().getString(2131952710));
            this.mboundView18.setDetail(getRoot().getResources().getString(2131952709));

            this.mboundView19.setSubtitle(getRoot().getResources().getString(2131952666));
            this.mboundView19.setDetail(getRoot().getResources().getString(2131952665));

            this.mboundView20.setSubtitle(getRoot().getResources().getString(2131952650));
            this.mboundView20.setDetail(getRoot().getResources().getString(2131952649));

            this.mboundView21.setSubtitle(getRoot().getResources().getString(2131952668));
            this.mboundView21.setDetail(getRoot().getResources().getString(2131952667));

            this.mboundView22.setSubtitle(getRoot().getResources().getString(2131952654));
            this.mboundView22.setDetail(getRoot().getResources().getString(2131952653));

            this.mboundView23.setSubtitle(getRoot().getResources().getString(2131952648));
            this.mboundView23.setDetail(getRoot().getResources().getString(2131952647));

            this.mboundView24.setSubtitle(getRoot().getResources().getString(2131952678));
            this.mboundView24.setDetail(getRoot().getResources().getString(2131952677));

            this.mboundView25.setSubtitle(getRoot().getResources().getString(2131952652));
            this.mboundView25.setDetail(getRoot().getResources().getString(2131952651));

            this.mboundView26.setSubtitle(getRoot().getResources().getString(2131952670));
            this.mboundView26.setDetail(getRoot().getResources().getString(2131952669));
        }
        // Titles are pushed to the rows before the executeBindingsOn calls below, so the rows
        // apply them in this same pass.
        if (dirtyFlagsAndBindingFlags != 0) {
            // For example, if getTurnovers returns 3, then turnovers becomes 3, formatIntOrDash
            // turns it into turnoversText, and that text becomes this row's title.
            this.mboundView7.setTitle(turnoversText);
            this.mboundView8.setTitle(ejectionsText);
            this.mboundView9.setTitle(efficiencyText);
            this.mboundView10.setTitle(reboundsText);
            this.mboundView11.setTitle(offensiveReboundsText);
            this.mboundView12.setTitle(defensiveReboundsText);
            this.mboundView13.setTitle(foulsText);
            this.mboundView14.setTitle(freeThrowPercentageText);
            this.mboundView15.setTitle(threePointPercentageText);
            this.mboundView16.setTitle(fieldGoalPercentageText);
            this.mboundView17.setTitle(pointsText);
            this.mboundView18.setTitle(minutesText);
            this.mboundView19.setTitle(efficiencyRankText);
            this.mboundView20.setTitle(stealsRankText);
            this.mboundView21.setTitle(blocksRankText);
            this.mboundView22.setTitle(freeThrowPercentageRankText);
            this.mboundView23.setTitle(minutesRankText);
            this.mboundView24.setTitle(reboundsRankText);
            this.mboundView25.setTitle(ejectionRateText);
            this.mboundView26.setTitle(ejectionsRankText);
        }
        // Each row's pending bindings run here, after its setters were called above and after this
        // binding's own work.
        executeBindingsOn(this.mboundView7);
        executeBindingsOn(this.mboundView8);
        executeBindingsOn(this.mboundView9);
        executeBindingsOn(this.mboundView10);
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.mboundView13);
        executeBindingsOn(this.mboundView14);
        executeBindingsOn(this.mboundView15);
        executeBindingsOn(this.mboundView16);
        executeBindingsOn(this.mboundView17);
        executeBindingsOn(this.mboundView18);
        executeBindingsOn(this.mboundView19);
        executeBindingsOn(this.mboundView20);
        executeBindingsOn(this.mboundView21);
        executeBindingsOn(this.mboundView22);
        executeBindingsOn(this.mboundView23);
        executeBindingsOn(this.mboundView24);
        executeBindingsOn(this.mboundView25);
        executeBindingsOn(this.mboundView26);
    }

    /**
     * The checkbox listener calls this with source id 1, and since that is the only callback,
     * sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        final PlayerInfoViewModel mSettings = this.settings;
        // Fields are copied to locals so the null checks and the call below see the same objects.
        final CompoundButton mboundView0000 = this.checkBox;

        // If either the view model or the checkbox is null, the click does nothing.
        if ((mSettings != null) && (mboundView0000 != null)) {
            mboundView0000.isChecked();
            // Passes the checked state read at click time together with the divider, header,
            // footer, options, details and actions views; what happens to them is decided by
            // setViewsExpanded.
            mSettings.setViewsExpanded(mboundView0000.isChecked(), divider, header,
                    footer, options, details, actions);
        }
    }
}
