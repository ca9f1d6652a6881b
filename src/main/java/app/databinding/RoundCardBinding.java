/*
 * Binds a rounded event card to a FavoriteItem.EventItem: a title, a thumbnail, a formatted date
 * line, a free label and live or replay indicators. setItem stores the item, sets dirty bit 1 and
 * requests a rebind. executeBindings compares the item's start time with its current calendar time
 * to choose which views are shown. If the item has no schedule, the title and image are null and
 * the free label is hidden.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.calendar.FavoriteItem;
import app.favorite.PlayableRolesMerger;
import app.nba.model.PlayableRole;
import app.schedule.ScheduleGame;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

public class RoundCardBinding extends ItemDetailBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   /**
    * setItem sets bit 1 and invalidateAll sets bit 2. executeBindings reads mask 3, plus the 544
    * and 512 bits that it adds to its own local copy.
    */
   private long mDirtyFlags;
   @NonNull
   private final RoundFrameLayout mboundView0;

   public RoundCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // There are eight slots. Slots 0 to 6 are tagged views, and slot 7, the ConstraintLayout,
      // comes from the single ID entry in sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private RoundCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 0 means nothing observable is tracked, which is why onFieldChange
      // always returns false.
      super(bindingComponent, root, 0, (TextView) bindings[4], (ConstraintLayout) bindings[7],
            (TextView) bindings[3], (ImageView) bindings[6], (TextView) bindings[2], (ImageView)
            bindings[1], (TextView) bindings[5]);
      this.mDirtyFlags = -1L;
      this.badgeText.setTag((Object) null);
      this.leftIcon.setTag((Object) null);
      this.rightIcon.setTag((Object) null);
      this.mboundView0 = (RoundFrameLayout) bindings[0];
      this.mboundView0.setTag((Object) null);
      this.subtitleText.setTag((Object) null);
      this.priceText.setTag((Object) null);
      this.titleText.setTag((Object) null);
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
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // Id 91 is the only accepted variable, and its value must be an EventItem or null, or the
      // cast throws.
      if (91 == variableId) {
         this.setItem((FavoriteItem.EventItem) variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      FavoriteItem.EventItem item = this.item;
      String contentDate = null;
      ScheduleGame schedule = null;
      int priceVisibility;
      int iconVisibility;
      String priceText;
      boolean isStarted;
      String eventName;
      String imageUrl;
      // Example: delivery 1000 and now 2000 means started, so the price is GONE. If isLive is
      // false, badgeText is VISIBLE and leftIcon is GONE. With delivery 3000 both are GONE
      // and the price is VISIBLE.
      if ((dirtyFlags & 3L) != 0L) {
         long deliveryDate;
         Calendar currentCal;
         if (item != null) {
            deliveryDate = item.getStartTimeMillis();
            schedule = item.getEventData();
            currentCal = item.getCurrentCal();
         } else {
            // With no item, the delivery date and the current time both fall back to 0. Then 0 <=
            // 0 counts as started: the price is hidden and, with no schedule, badgeText is
            // shown.
            deliveryDate = 0L;
            currentCal = null;
            schedule = null;
         }

         long deliveryDateValue = ViewDataBinding.safeUnbox(deliveryDate);
         PlayableRole role2;
         boolean isAllPass;
         if (schedule != null) {
            role2 = schedule.getPlayableRoles();
            eventName = schedule.getEventNameJp();
            imageUrl = schedule.getThumbnailUrl();
            contentDate = schedule.getDeliveryStartTimestamp();
            isAllPass = schedule.isAllPass();
         } else {
            role2 = null;
            eventName = null;
            imageUrl = null;
            isAllPass = false;
         }

         long currentDate = currentCal != null ? currentCal.getTimeInMillis() : 0L;
         Object[] contentDateObject = new Object[]{DateTextKt.formatDateOnly(contentDate)};
         // The merged role controls the priceText view's visibility through isFree. A null merged
         // role counts as not free.
         PlayableRolesMerger.MergedPlayableRole role = PlayableRolesMerger.mergePlayableRoles(role2, isAllPass);
         long currentDateValue = ViewDataBinding.safeUnbox(currentDate);
         // The schedule's delivery start timestamp, formatted as a date, is the single argument of
         // a string resource. The result goes to subtitleText.
         priceText = this.subtitleText.getResources().getString(2131952389, contentDateObject);
         // the content has started once its delivery date is not after the current time
         isStarted = deliveryDateValue <= currentDateValue;
         boolean isNotStarted = deliveryDateValue > currentDateValue;
         if ((dirtyFlags & 3L) != 0L) {
            if (isStarted) {
               // 544 contains bit 512 and bit 32. Only 544 and 512 are tested later, and they are
               // added only on the started path, which is what lets liveState and replyState be
               // computed.
               dirtyFlags |= 544L;
            } else {
               dirtyFlags |= 272L;
            }
         }

         if ((dirtyFlags & 3L) != 0L) {
            if (isNotStarted) {
               dirtyFlags |= 8192L;
            } else {
               dirtyFlags |= 4096L;
            }
         }

         boolean role1 = false;
         if (role != null) {
            role1 = role.isFree();
         }

         if ((dirtyFlags & 3L) != 0L) {
            if (role1) {
               dirtyFlags |= 128L;
            } else {
               dirtyFlags |= 64L;
            }
         }

         if (isNotStarted) {
            priceVisibility = View.VISIBLE;
         } else {
            priceVisibility = View.GONE;
         }

         // The free label is visible only when the merged role reports isFree.
         if (role1) {
            iconVisibility = View.VISIBLE;
         } else {
            iconVisibility = View.GONE;
         }
      } else {
         eventName = null;
         imageUrl = null;
         priceText = null;
         isStarted = false;
         iconVisibility = 0;
         priceVisibility = 0;
      }

      boolean liveState;
      boolean replyState;
      // This is reached only when the content has started. liveState is then the schedule's
      // isLive, or false when there is no schedule.
      if ((dirtyFlags & 544L) != 0L) {
         if (schedule != null) {
            liveState = schedule.isLive();
         } else {
            liveState = false;
         }

         if ((dirtyFlags & 512L) != 0L) {
            // Replay is the opposite of live, so at most one of badgeText and leftIcon is visible.
            replyState = !liveState;
         } else {
            replyState = false;
         }
      } else {
         liveState = false;
         replyState = false;
      }

      int liveVisibility;
      int replyVisibility;
      if ((dirtyFlags & 3L) != 0L) {
         // Before the start time neither indicator may show, whatever isLive returns.
         if (!isStarted) {
            liveState = false;
         }

         if (!isStarted) {
            replyState = false;
         }

         if ((dirtyFlags & 3L) != 0L) {
            if (liveState) {
               dirtyFlags |= 2048L;
            } else {
               dirtyFlags |= 1024L;
            }
         }

         if ((dirtyFlags & 3L) != 0L) {
            if (replyState) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }

         if (liveState) {
            liveVisibility = View.VISIBLE;
         } else {
            liveVisibility = View.GONE;
         }

         if (replyState) {
            replyVisibility = View.VISIBLE;
         } else {
            replyVisibility = View.GONE;
         }
      } else {
         replyVisibility = 0;
         liveVisibility = 0;
      }

      // Every view write shares mask 3, so the placeholder zeros and nulls from the else branches
      // are never applied to a view.
      if ((dirtyFlags & 3L) != 0L) {
         this.badgeText.setVisibility(replyVisibility);
         this.leftIcon.setVisibility(liveVisibility);
         // The priceText view shows the free state, not the date text, because iconVisibility
         // comes from isFree.
         this.priceText.setVisibility(iconVisibility);
         TextViewBindingAdapter.setText(this.subtitleText, (CharSequence) priceText);
         // subtitleText, which holds the date string, is visible only before the start time.
         this.subtitleText.setVisibility(priceVisibility);
         // Loads imageUrl into rightIcon. imageUrl is null when the schedule is missing.
         ImageBindingAdaptersKt.loadUrl(this.rightIcon, imageUrl);
         TextViewBindingAdapter.setText(this.titleText, (CharSequence) eventName);
      }
   }

   @Override
   public void setItem(@Nullable FavoriteItem.EventItem item) {
      // Storing the item changes no view by itself. Bit 1 and the rebind request are what make
      // executeBindings read it.
      this.item = item;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }

      // 91 is the same id that setVariable maps to setItem.
      this.notifyPropertyChanged(91);
      super.requestRebind();
   }

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131362662, 7);
   }
}
