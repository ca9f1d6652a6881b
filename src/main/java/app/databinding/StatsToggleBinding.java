/*
 * Binds the header row of a team stats table to a TeamInfoViewModel. The view model's tab type
 * LiveData decides whether the header and column labels use their total or average strings, and
 * which of the first two column labels is hidden. A switch sends the choice back, setting Total
 * when checked and Average when unchecked. Setters and the LiveData callback only mark bits in
 * dirtyFlags under the lock and request a rebind. executeBindings then snapshots and clears those
 * bits, resolves every label and writes the views, attaching the switch listener only on a full
 * rebind.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.team.TeamInfoViewModel;

/**
 * Implements the checked-change callback so that the listener built in the constructor, with
 * source id 1, reaches _internalCallbackOnCheckedChanged.
 */
public class StatsToggleBinding extends ScrollableListBinding4 implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Seven views without binding expressions are mapped to slots 13 to 19, which the constructor
     * passes to the base class together with the switch in slot 1.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(2131363204, 13);
        viewIds.put(2131362076, 14);
        viewIds.put(2131363198, 15);
        viewIds.put(2131363289, 16);
        viewIds.put(2131363314, 17);
        viewIds.put(2131362535, 18);
        viewIds.put(2131363290, 19);
    }
    // dirty bits: 0x1 tab type, 0x2 section data, 0x4 full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final TextView ninthColumnLabel;
    @NonNull
    private final TextView tenthColumnLabel;
    @NonNull
    private final TextView eleventhColumnLabel;
    @NonNull
    private final TextView firstColumnLabel;
    @NonNull
    private final TextView secondColumnLabel;
    @NonNull
    private final TextView thirdColumnLabel;
    @NonNull
    private final TextView fourthColumnLabel;
    @NonNull
    private final TextView fifthColumnLabel;
    @NonNull
    private final TextView sixthColumnLabel;
    @NonNull
    private final TextView seventhColumnLabel;
    /**
     * Taken from slot 9; shows a heading that switches between its total and average string with
     * the tab type.
     */
    @NonNull
    private final TextView headerLabel;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public StatsToggleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array covering slots 0 to 19, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIds));
    }

    private StatsToggleBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // Argument order has to match the base constructor; the 1 declares one observed field
        // slot, used for the tab type LiveData.
        super(bindingComponent, root, 1
            , (Guideline) bindings[14]
            , (HorizontalScrollView) bindings[18]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[13]
            , (RecyclerView) bindings[16]
            , (RecyclerView) bindings[19]
            , (SwitchCompat) bindings[1]
            , (View) bindings[17]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.ninthColumnLabel = (TextView) bindings[10];
        this.ninthColumnLabel.setTag(null);
        this.tenthColumnLabel = (TextView) bindings[11];
        this.tenthColumnLabel.setTag(null);
        this.eleventhColumnLabel = (TextView) bindings[12];
        this.eleventhColumnLabel.setTag(null);
        this.firstColumnLabel = (TextView) bindings[2];
        this.firstColumnLabel.setTag(null);
        this.secondColumnLabel = (TextView) bindings[3];
        this.secondColumnLabel.setTag(null);
        this.thirdColumnLabel = (TextView) bindings[4];
        this.thirdColumnLabel.setTag(null);
        this.fourthColumnLabel = (TextView) bindings[5];
        this.fourthColumnLabel.setTag(null);
        this.fifthColumnLabel = (TextView) bindings[6];
        this.fifthColumnLabel.setTag(null);
        this.sixthColumnLabel = (TextView) bindings[7];
        this.sixthColumnLabel.setTag(null);
        this.seventhColumnLabel = (TextView) bindings[8];
        this.seventhColumnLabel.setTag(null);
        this.headerLabel = (TextView) bindings[9];
        this.headerLabel.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first full rebind can attach it to toggleSwitch.
        checkedChangeListener = new OnCheckedChangeListener(this, 1);
        // Replaces the starting value of -1 with 0x4, so the first pass resolves every label and
        // attaches the listener.
        invalidateAll();
    }

    /**
     * Called through onFieldChange when the tab type LiveData in slot 0 changes. fieldId 0 marks
     * bit 0x1, and returning true asks the base class to rebind.
     */
    private boolean onChangeModelMode(MutableLiveData<TeamInfoViewModel.TabType> tabType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TeamInfoViewModel sectionData = this.sectionData;
        // Any of the three bits re-resolves every label, since every label depends only on the tab
        // type.
        long tabDirty = dirtyFlags & 0x7L;
        int secondColumnVisibility;
        java.lang.String ninthColumnText;
        java.lang.String eleventhColumnText;
        java.lang.String headerText;
        java.lang.String sixthColumnText;
        java.lang.String tenthColumnText;
        java.lang.String fourthColumnText;
        java.lang.String thirdColumnText;
        java.lang.String seventhColumnText;
        java.lang.String fifthColumnText;
        int firstColumnVisibility;

        if (tabDirty != 0) {
            LiveData tabTypeData;
            if (sectionData != null) {
                tabTypeData = sectionData.getTabTypeLiveData();
            }
            else {
                tabTypeData = null;
            }
            // Registering slot 0 on each pass follows the LiveData of the current view model. With
            // no view model, null is registered and the labels fall back to the non-total case.
            updateLiveDataRegistration(0, tabTypeData);
            TeamInfoViewModel.TabType tabType;
            if (tabTypeData != null) {
                tabType = (TeamInfoViewModel.TabType) tabTypeData.getValue();
            }
            else {
                tabType = null;
            }
            boolean isAverage;
            boolean isTotal;
            // A null tab type leaves both flags false, which selects the non-total strings and
            // keeps the first and second column labels visible.
            if (tabType != null) {
                isAverage = tabType.isAverage();
                isTotal = tabType.isTotal();
            }
            else {
                isTotal = false;
                isAverage = false;
            }

            if (tabDirty != 0) {
                dirtyFlags |= isAverage ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isTotal ? 22353232L : 11176616L;
            }

            // Average hides the second column label and Total hides the first, both with INVISIBLE
            // (4) so the columns keep their width. For example, Total gives firstColumnVisibility
            // 4 and secondColumnVisibility 0.
            secondColumnVisibility = isAverage ? 4 : 0;
            // Each label picks one of two string resources according to isTotal, read through that
            // label's own resources.
            ninthColumnText = ninthColumnLabel.getResources().getString(isTotal ? 2131952962 : 2131952961);
            eleventhColumnText = eleventhColumnLabel.getResources().getString(isTotal ? 2131952973 : 2131952972);
            headerText = headerLabel.getResources().getString(isTotal ? 2131952971 : 2131952970);
            sixthColumnText = isTotal ? sixthColumnLabel.getResources().getString(2131952979) : sixthColumnLabel.getResources().getString(2131952980);
            tenthColumnText = isTotal ? tenthColumnLabel.getResources().getString(2131952982) : tenthColumnLabel.getResources().getString(2131952981);
            fourthColumnText = isTotal ? fourthColumnLabel.getResources().getString(2131952978) : fourthColumnLabel.getResources().getString(2131952977);
            thirdColumnText = isTotal ? thirdColumnLabel.getResources().getString(2131952975) : thirdColumnLabel.getResources().getString(2131952976);
            seventhColumnText = seventhColumnLabel.getResources().getString(isTotal ? 2131952960 : 2131952959);
            fifthColumnText = isTotal ? fifthColumnLabel.getResources().getString(2131952957) : fifthColumnLabel.getResources().getString(2131952958);
            firstColumnVisibility = isTotal ? 4 : 0;
        }
        else {
            firstColumnVisibility = 0;
            thirdColumnText = null;
            seventhColumnText = null;
            fifthColumnText = null;
            sixthColumnText = null;
            tenthColumnText = null;
            fourthColumnText = null;
            secondColumnVisibility = 0;
            ninthColumnText = null;
            eleventhColumnText = null;
            headerText = null;
        }
        // All labels are written together on any dirty bit because they share one source.
        if ((0x7L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(ninthColumnLabel, ninthColumnText);
            TextViewBindingAdapter.setText(this.tenthColumnLabel, tenthColumnText);
            TextViewBindingAdapter.setText(eleventhColumnLabel, eleventhColumnText);
            firstColumnLabel.setVisibility(firstColumnVisibility);
            secondColumnLabel.setVisibility(secondColumnVisibility);
            TextViewBindingAdapter.setText(thirdColumnLabel, thirdColumnText);
            TextViewBindingAdapter.setText(fourthColumnLabel, fourthColumnText);
            TextViewBindingAdapter.setText(fifthColumnLabel, fifthColumnText);
            TextViewBindingAdapter.setText(this.sixthColumnLabel, sixthColumnText);
            TextViewBindingAdapter.setText(seventhColumnLabel, seventhColumnText);
            TextViewBindingAdapter.setText(this.headerLabel, headerText);
        }
        // The listener is fixed, so it is attached only on a full rebind; the null third argument
        // means no attribute-change listener is set.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(toggleSwitch, checkedChangeListener, null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton button, boolean isChecked) {
        // localize variables for thread safety
        TeamInfoViewModel sectionData = this.sectionData;
        // sectionData != null
        boolean sectionDataJavaLangObjectNull = false;



        sectionDataJavaLangObjectNull = (sectionData) != (null);
        if (sectionDataJavaLangObjectNull) {




            sectionData.setTabType(isChecked ? TeamInfoViewModel.TabType.Total : TeamInfoViewModel.TabType.Average);
        }
    }
    @Override
    public void setSectionData(@Nullable TeamInfoViewModel SectionData) {
        this.sectionData = SectionData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelMode((MutableLiveData<TeamInfoViewModel.TabType>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setSectionData((TeamInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


}
