/*
 * Fills a ticket summary card from a HistoryItem.Ticket. The ticket's name goes to titleText, its
 * issuedAt time formatted by DateTextKt.formatTime goes to priceText, and its expiredAt date
 * formatted by DateTextKt.formatDate is placed into a resource string shown in statusText.
 * setSingleGame or setVariable stores the ticket and marks flag 0x1, and invalidateAll marks 0x2.
 * executeBindings takes and clears the flags under the lock, then recomputes all three texts when
 * either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.DateTextKt;
import app.model.TicketResponse;
import jp.co.valvilio.nba.screen.purchase.singlegame.HistoryItem;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

public class PurchaseSummaryBinding extends SingleGamePurchaseBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363450, 4);
    sViewsWithIds.put(2131363452, 5);
    sViewsWithIds.put(2131362413, 6);
    sViewsWithIds.put(2131362415, 7);
    sViewsWithIds.put(2131362602, 8);
    sViewsWithIds.put(2131362604, 9);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public PurchaseSummaryBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private PurchaseSummaryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Ten slots: 0 is the RoundFrameLayout root, 1 to 3 are the three tagged text views, and 4 to
    // 9 come from the id map; they are passed in the super constructor's parameter order.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[9]
        , (RoundFrameLayout) bindings[0]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        );

    // Clears the binding tags that mapBindings used to find these views, once they are mapped.
    this.statusText.setTag(null);
    this.priceText.setTag(null);
    this.roundFrame.setTag(null);
    this.titleText.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 91 is accepted; any other id returns false so the caller knows this layout
    // lacks that variable, and a value of another type fails the cast with ClassCastException.
    if (91 == variableId) {
      setSingleGame((HistoryItem.Ticket) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSingleGame(@Nullable HistoryItem.Ticket SingleGame) {
    this.mSingleGame = SingleGame;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding's id 91 property before the rebind is scheduled.
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String ticketName = null;
    String ticketExpiredAt = null;
    String ticketIssuedAt = null;
    HistoryItem.Ticket singleGame = mSingleGame;
    String singleGameFormattedDate = null;
    String formattedIssuedAt = null;
    String validText = null;
    TicketResponse.Ticket ticket = null;

    // Both 0x1 and 0x2 fall inside mask 0x3. For example, a fresh invalidateAll leaves 0x2, and
    // 0x2 & 0x3 = 0x2, so the texts are recomputed either way.
    if ((dirtyFlags & 0x3L) != 0) {

        if (singleGame != null) {
          // read singleGame.ticket
          ticket = singleGame.getTicket();
        }

        if (ticket != null) {
          // read singleGame.ticket.name
          ticketName = ticket.getName();
          // read singleGame.ticket.expiredAt
          ticketExpiredAt = ticket.getExpiredAt();
          // read singleGame.ticket.issuedAt
          ticketIssuedAt = ticket.getIssuedAt();
        }

        // These run even when there is no ticket, with null for both strings; what they return
        // then is up to DateTextKt.
        singleGameFormattedDate = DateTextKt.formatDate(ticketExpiredAt);
        formattedIssuedAt = DateTextKt.formatTime(ticketIssuedAt);
        validText = statusText.getResources().getString(2131952373, singleGameFormattedDate);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.statusText, validText);
      TextViewBindingAdapter.setText(this.priceText, formattedIssuedAt);
      TextViewBindingAdapter.setText(this.titleText, ticketName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): singleGame
      flag 1 (0x2L): null
    flag mapping end*/
}
