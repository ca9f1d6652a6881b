/*
 * Binds a player profile to a panel of TextViews showing height and weight, birthday, draft year,
 * season experience, school and country. An empty school or country is replaced by a fallback
 * resource string. setItemInfo stores the profile, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings clears the bits under the lock and, when either one is
 * set, formats the strings from resources and writes every text view in one pass. Views listed in
 * sViewsWithIds carry no expressions and are only handed to the base class.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.PlayerProfileResponse;
import app.binding.TextViewBindingKt;
import jp.co.valvilio.nba.R;

public class InfoPanelBinding extends InfoPanelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots 7 to 13, after the root and the six bound text views in
        // slots 0 to 6; these views are looked up only so that the base class can hold them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarRootPanel, 7);
        sViewsWithIds.put(R.id.layoutContainer, 8);
        sViewsWithIds.put(R.id.heightText1, 9);
        sViewsWithIds.put(R.id.heightText, 10);
        sViewsWithIds.put(R.id.heightValue, 11);
        sViewsWithIds.put(R.id.rosterValue, 12);
        sViewsWithIds.put(R.id.countryText, 13);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView scoreView;
    @NonNull
    private final TextView detailView;

    public InfoPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 is the root, 1 to 6 the bound text views, 7 to 13 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private InfoPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id-only views are passed in the base class's parameter order, which differs from
        // slot order (9, 13, 10, 11, 8, 12, 7).
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the layout carried for binding lookup, once the view has been found.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.valueView = (TextView) bindings[4];
        this.valueView.setTag(null);
        this.scoreView = (TextView) bindings[5];
        this.scoreView.setTag(null);
        this.detailView = (TextView) bindings[6];
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the single mask 0x3 used in executeBindings, so a full
            // invalidation rewrites all six texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 60 is the profile; any other id returns false.
        if (60 == variableId) {
            setItemInfo((PlayerProfileResponse.PlayerProfile) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable PlayerProfileResponse.PlayerProfile ItemInfo) {
        this.itemInfo = ItemInfo;
        synchronized (this) {
            // Bit 0x1 also falls inside mask 0x3, so a new profile, including null, rewrites every
            // text at the next binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerProfileResponse.PlayerProfile ItemInfo = this.itemInfo;
        // seasonExp stays 0 when there is no profile, so the experience text is formatted with
        // "0".
        int seasonExp = 0;
        String country;
        String school;
        String birthDate;
        String draftYearText;
        boolean countryEmpty;
        boolean schoolEmpty;
        String heightWeightText;
        String seasonExpText;

        if ((dirtyFlags & 0x3L) != 0L) {
            String weight;
            String draftYear;
            String height;
            if (ItemInfo != null) {
                birthDate = ItemInfo.getBirthDate();
                weight = ItemInfo.getWeight();
                draftYear = ItemInfo.getDraftYear();
                country = ItemInfo.getCountry();
                school = ItemInfo.getSchool();
                height = ItemInfo.getHeight();
                seasonExp = ItemInfo.getSeasonExp();
            } else {
                birthDate = null;
                weight = null;
                draftYear = null;
                country = null;
                school = null;
                height = null;
            }
            // The draft-year and season-experience texts use the same format resource, each with
            // one string argument; for example, seasonExp 7 becomes "7" before it is formatted.
            draftYearText = this.nameView.getResources().getString(2131952627, draftYear);
            // TextUtils.isEmpty treats both null and "" as empty, so a missing profile sends both
            // school and country to the fallback.
            countryEmpty = TextUtils.isEmpty(country);
            schoolEmpty = TextUtils.isEmpty(school);
            heightWeightText = titleView.getResources().getString(2131952625, height, weight);
            String seasonExpString = Integer.toString(seasonExp);
            dirtyFlags |= countryEmpty ? 0x20L : 0x10L;
            dirtyFlags |= schoolEmpty ? 0x8L : 0x4L;
            seasonExpText = valueView.getResources().getString(2131952627, seasonExpString);
        } else {
            countryEmpty = false;
            schoolEmpty = false;
            birthDate = null;
            heightWeightText = null;
            draftYearText = null;
            seasonExpText = null;
            country = null;
            school = null;
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            // Empty school or country falls back to a placeholder string
            String schoolText = schoolEmpty ? scoreView.getResources().getString(2131952356) : school;
            // Country uses the same fallback resource as school.
            String countryText = countryEmpty ? detailView.getResources().getString(2131952356) : country;
            TextViewBindingAdapter.setText(this.titleView, heightWeightText);
            // setBirthday receives the raw birth-date string, or null when there is no profile.
            TextViewBindingKt.setBirthday(this.subtitleView, birthDate);
            TextViewBindingAdapter.setText(this.nameView, draftYearText);
            TextViewBindingAdapter.setText(this.valueView, seasonExpText);
            TextViewBindingAdapter.setText(this.scoreView, schoolText);
            TextViewBindingAdapter.setText(this.detailView, countryText);
        }
    }
}
