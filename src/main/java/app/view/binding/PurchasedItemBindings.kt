/*
 * Data-binding adapter that styles a plan-label TextView by ticket ButtonState. It fills the
 * label's text from the purchased item, falling back to a how-to-watch string.
 */
package app.view.binding

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import app.R
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.nba.model.PurchasedItem
import app.view.binding.TicketPurchaseView.ButtonState

object PurchasedItemBindings {

    /**
     * Both attributes must be present in the layout for this adapter to run, since requireAll
     * defaults to true.
     */
    @JvmStatic
    @BindingAdapter("android:currentPlan", "android:viewType")
    fun bindPlanStyle(
        view: TextView,
        purchasedItem: PurchasedItem?,
        viewType: ButtonState
    ) {
        // ConsumeTicket and WaitForGamePrepared get 12dp regular text with half the activity
        // margin on top. NeedPurchase and NeedTicket get 14dp bold text with the full activity
        // margin.
        when (viewType) {
            ButtonState.ConsumeTicket, ButtonState.WaitForGamePrepared  -> {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                view.typeface = Typeface.DEFAULT

                // The top margin changes only when the layout params are MarginLayoutParams.
                // Reassigning layoutParams makes the view request a new layout.
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams

                params?.run {
                    topMargin = view.resources.getDimensionPixelSize(R.dimen.activity_half_margin)
                    view.layoutParams = this
                }
            }
            else -> {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                view.typeface = Typeface.DEFAULT_BOLD

                val params = view.layoutParams as? ViewGroup.MarginLayoutParams

                params?.run {
                    topMargin = view.resources.getDimensionPixelSize(R.dimen.activity_margin)
                    view.layoutParams = this
                }
            }
        }
        view.setTextColor(ResourcesCompat.getColor(view.resources, R.color.primary, null))

        // A null item shows the how-to-watch string. Otherwise planName is used, falling back to
        // the same string when planName is null.
        val name = if (purchasedItem == null) {
            getStringFromResource(R.string.app_payment_how_to_watch)
        } else {
            val planLabel: CharSequence = purchasedItem.productType.displayName
            if (planLabel.isNotEmpty()) {
                view.append(getFormattedString(R.string.app_payment_plan, planLabel))
            }
            purchasedItem.planName ?: getStringFromResource(R.string.app_payment_how_to_watch)
        }
        view.text = name
    }
}
