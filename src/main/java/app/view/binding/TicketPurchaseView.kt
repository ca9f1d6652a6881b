/*
 * Ticket purchase panel that shows the signed-in user's nickname, the purchased item, and a name
 * and ticket count driven by ButtonState. The state field starts as NeedPurchase, and only
 * setContentInfo(GameState) recomputes it. So setPurchasedItem and setThumbnail render whatever
 * state the last game update left, with a count of 0. Every setter wires primaryButton and
 * phoneText to open the subscription plan confirmation screen, while the consume-ticket action
 * goes through secondaryButton.
 */
package app.view.binding

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.binding.getStringFromResource
import app.binding.loadImageResources
import app.binding.parseDate
import app.binding.setSafeClickListener
import app.databinding.ProfileDetailBinding
import app.favorite.AppPreferences
import app.nba.model.LeaguePassPlan
import app.nba.model.PurchasedItem
import jp.co.valvilio.nba.screen.game.GameViewModel
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanConfirmationActivity
import java.util.concurrent.TimeUnit

/**
 * Ticket purchase [ConstraintLayout] displaying the status of the users purchase.
 */
class TicketPurchaseView(
        context: Context
) : ConstraintLayout(context) {

    private val binding = ProfileDetailBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Read only for loginUserNickname; an empty nickname is replaced by the app_payment_user_name
     * string.
     */
    private val ticketFormatter = AppPreferences(context)
    private var state: ButtonState = ButtonState.NeedPurchase

    /**
     * Pushes the initial NeedPurchase state to the binding before the root is added.
     */
    init {
        binding.setState(state)
        addView(binding.root)
    }

    /**
     * Shows a local drawable as the avatar and sets the ticket count to 0, whatever the item
     * holds.
     */
    fun setPurchasedItem(thumbnailResId: Int, purchasedItem: PurchasedItem?) {
        binding.avatar.setImageResource(thumbnailResId)

        val loginUserName = ticketFormatter.loginUserNickname
        binding.setSubtitle(if (loginUserName.isEmpty()) getStringFromResource(R.string.app_payment_user_name) else loginUserName)
        binding.setDetail(purchasedItem)
        binding.setState(state)
        binding.setName(nameFor(state))
        binding.setCount(0)
        val items = arrayOf<TextView>(binding.primaryButton, binding.phoneText)
        for (i in 0 .. (items.count() -1)) {
            items[i].setSafeClickListener {
                it.context.startActivity(SubscriptionPlanConfirmationActivity.createIntent(it.context))
            }
        }
    }

    /**
     * Same as setPurchasedItem, except that the avatar is loaded from a URL with the placeholder
     * drawable.
     */
    fun setThumbnail(thumbnailUrl: String, purchasedItem: PurchasedItem?) {
        binding.avatar.loadImageResources(thumbnailUrl, R.drawable.placeholder, R.drawable.placeholder)
        val loginUserName = ticketFormatter.loginUserNickname
        binding.setSubtitle(if (loginUserName.isEmpty()) getStringFromResource(R.string.app_payment_user_name) else loginUserName)
        binding.setDetail(purchasedItem)
        binding.setState(state)
        binding.setName(nameFor(state))
        binding.setCount(0)
        val items = arrayOf<TextView>(binding.primaryButton, binding.phoneText)
        for (i in 0 .. (items.count() -1)) {
            items[i].setSafeClickListener {
                it.context.startActivity(SubscriptionPlanConfirmationActivity.createIntent(it.context))
            }
        }
    }

    fun setContentInfo(data: GameViewModel.GameState) {
        binding.avatar.loadImageResources(data.gameModel.thumbnailUrl, R.drawable.placeholder, R.drawable.placeholder)
        // With tickets, the state depends on how far the game start is ahead of server time. Three
        // hours ahead gives 10,800,000 ms, above the 7,200,000 ms threshold, so
        // WaitForGamePrepared; one hour ahead, or a game already started, gives ConsumeTicket. An
        // unparseable start date counts as 0, which makes the difference negative and selects
        // ConsumeTicket.
        state = when {
            data.ticket.pagination.total > 0 -> {
                val time = data.gameModel.startDatetime.parseDate()
                val calendarTime = data.serverTimeCal
                val timeDifference = (time?.time ?: 0L) - calendarTime.timeInMillis
                if (timeDifference > PREPARATION_THRESHOLD_MILLIS) {
                    ButtonState.WaitForGamePrepared
                } else {
                    ButtonState.ConsumeTicket
                }
            }
            // User has no ticket but holds an annual pass
            data.purchasedItem?.productType == LeaguePassPlan.TeamPassAnnual ||
                    data.purchasedItem?.productType == LeaguePassPlan.BasicPassAnnual -> ButtonState.NeedTicket
            else -> ButtonState.NeedPurchase
        }
        val items = arrayOf<TextView>(binding.primaryButton, binding.phoneText)
        for (i in 0 .. (items.count() -1)) {
            items[i].setSafeClickListener {
                it.context.startActivity(SubscriptionPlanConfirmationActivity.createIntent(it.context))
            }
        }
        val loginUserName = ticketFormatter.loginUserNickname
        binding.setSubtitle(if (loginUserName.isEmpty()) getStringFromResource(R.string.app_payment_user_name) else loginUserName)
        binding.setDetail(data.purchasedItem)
        binding.setState(state)
        binding.setName(nameFor(state))
        // Unlike the other two setters, this one shows the real ticket total as the count.
        binding.setCount(data.ticket.pagination.total)
    }

    /**
     * Every state except ConsumeTicket has its own string; ConsumeTicket falls to the else branch
     * and gets an empty name.
     */
    private fun nameFor(viewType: ButtonState): String {
        return when (viewType) {
            ButtonState.NeedPurchase -> getStringFromResource(R.string.app_payment_next_payment_status)
            ButtonState.NeedTicket -> getStringFromResource(R.string.app_payment_how_tickets_work)
            ButtonState.WaitForGamePrepared -> getStringFromResource(R.string.ticket_instruction_title)
            else -> ""
        }
    }

    fun setOnClickConsumeTicketListener(listener: () -> Unit) {
        binding.secondaryButton.setSafeClickListener {
            listener()
        }
    }

    /**
     * The four states are chosen by setContentInfo, and isConsumeTicket and isWaitForGamePrepared
     * each test for exactly one of them.
     */
    enum class ButtonState {
        NeedPurchase, NeedTicket, ConsumeTicket, WaitForGamePrepared;

        fun isConsumeTicket(): Boolean {
            return this == ConsumeTicket
        }

        fun isWaitForGamePrepared(): Boolean {
            return this == WaitForGamePrepared
        }
    }

    companion object {
        /**
         * Two hours, or 7,200,000 ms. A ticket holder whose game starts further ahead than this
         * gets WaitForGamePrepared instead of ConsumeTicket.
         */
        private val PREPARATION_THRESHOLD_MILLIS = TimeUnit.HOURS.toMillis(2)
    }
}
