/*
 * Binds the per-season stats panel: the root frame, six mapped views and a switch whose check
 * state sets the view model's display mode. The constructor maps the views, wraps this binding in
 * a check-change callback, then calls invalidateAll, whose all-bit makes the first executeBindings
 * attach that callback to the switch. A later setViewModel only stores the model and marks bit
 * 0x1. The switch handler reads the stored model at toggle time, so a new model takes effect
 * without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import app.items.PlayerInfoViewModel;

/**
 * Binding of layout layout_player_info_stats_per_season over SettingsBinding: the root frame at index 0, then the views of SettingsBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either. As the team page's StatsToggleBinding does, the switch
 * selects Total when checked and Average when not.
 */
public class StatsPanelBinding extends SettingsBinding implements jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  private final android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public StatsPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: index 0 is the root frame, and 1 to 6 are the views handed to the base
    // constructor below, in that same order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private StatsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[1]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        , (SwitchCompat) bindings[6]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing the binding_N tags after mapBindings has used them leaves the views' tag slots free
    // for other code.
    this.mboundView0.setTag(null);
    this.guideline.setTag(null);
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.firstList.setTag(null);
    this.secondList.setTag(null);
    this.toggleSwitch.setTag(null);
    setRootTag(root);
    // Created before invalidateAll so that the rebind it schedules passes a ready listener; the
    // callback reaches this binding with source id 1.
    checkedChangeListener = new jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the all-bit; 0x1 marks a new view model.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public void setViewModel(@Nullable PlayerInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable belongs to this layout; any other id returns false and changes
    // nothing.
    if (BR.viewModel == variableId) {
      setViewModel((PlayerInfoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a change that arrives during binding
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the all-bit reinstalls the listener; a view model change on its own leaves the switch
    // untouched.
    if ((dirtyFlags & 0x2L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, checkedChangeListener, null);
    }
  }

  @Override
  public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton button, boolean isChecked) {
    PlayerInfoViewModel viewModel = this.viewModel;
    // With no view model set, toggling moves the switch but changes nothing else; checked true
    // sets Total, false sets Average.
    if (viewModel != null) {
      viewModel.setViewMode(isChecked ? PlayerInfoViewModel.ViewMode.Total : PlayerInfoViewModel.ViewMode.Average);
    }
  }
}
