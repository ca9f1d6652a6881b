/*
 * Declares the views of a team info layout (a guideline, a horizontal scroll view, a header, empty
 * text, two lists, a switch and a divider) and one bindable TeamInfoViewModel that a concrete
 * subclass applies to them through setSectionData. It declares no static inflate helpers, so the
 * views are only reached through an instance built elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.team.TeamInfoViewModel;

public abstract class ScrollableListBinding4 extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final View divider;

    /**
     * Starts null and is returned as is by getSectionData; storing it is left to the concrete
     * setter.
     */
    @Bindable
    protected TeamInfoViewModel sectionData;

    /**
     * The views are taken as given and kept in public final fields, so callers reach them without
     * lookups.
     */
    protected ScrollableListBinding4(Object bindingComponent, View root, int sourceId, Guideline guideline, HorizontalScrollView scrollView, LinearLayout headerLayout, TextView emptyText, RecyclerView primaryList, RecyclerView secondaryList, SwitchCompat toggleSwitch, View divider) {
        super(bindingComponent, root, sourceId);
        this.guideline = guideline;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.emptyText = emptyText;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toggleSwitch = toggleSwitch;
        this.divider = divider;
    }

    public abstract void setSectionData(@Nullable TeamInfoViewModel sectionData);

  @Nullable
  public TeamInfoViewModel getSectionData() {
    return sectionData;
  }
}
