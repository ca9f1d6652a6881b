package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.valvilio.nba.screen.chat.ChatBlockListViewModel;
import jp.co.valvilio.nba.screen.view.MaxDisplayHeightCardView;

/**
 * Binding of layout fragment_chat_block_list over CardListBinding: the root frame at index 0, then the views of CardListBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; executeBindings hides the card of the list once chatState's hasBlockedUsers (observed) is false, so no empty
 * card stays when there is nobody blocked.
 */
public class FragmentChatBlockListBinding extends CardListBinding {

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

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public FragmentChatBlockListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentChatBlockListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (MaxDisplayHeightCardView) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cardView.setTag(null);
    this.messageList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public void setChatState(@Nullable ChatBlockListViewModel chatState) {
    this.chatState = chatState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) return false;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChatBlockListViewModel chatState = this.chatState;

    if ((dirtyFlags & 0x7L) != 0) {
      androidx.lifecycle.MutableLiveData<Boolean> hasBlockedUsers = chatState != null ? chatState.getHasBlockedUsers() : null;
      updateLiveDataRegistration(0, hasBlockedUsers);
      Boolean has = hasBlockedUsers != null ? hasBlockedUsers.getValue() : null;
      // Unknown until the first page has loaded: the card stays.
      this.cardView.setVisibility(Boolean.FALSE.equals(has) ? View.GONE : View.VISIBLE);
    }
  }
}
