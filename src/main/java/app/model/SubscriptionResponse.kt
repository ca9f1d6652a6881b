/*
 * Maps a subscription reply into Subscription and its Plan, then converts the result to a
 * PurchasedItem through the mapper layer. Dates arrive as nullable strings and stay unparsed here.
 * Plan exposes its billing fields as integers that only deserialization can set.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.nba.mapper.toSubscription
import app.nba.model.PurchasedItem

class SubscriptionResponse : BaseResponse() {

    @SerializedName("data")
    val data: Subscription = Subscription()

    /**
     * The explicit receiver data is a Subscription, so this call resolves to the imported mapper
     * extension rather than to this member.
     */
    fun toSubscription(): PurchasedItem {
        return data.toSubscription()
    }

    class Subscription {

        @SerializedName("id")
        private val id: Int = 0

        @SerializedName("purchase_date")
        val purchaseDate: String? = null

        @SerializedName("next_billing_date")
        val nextBillingDate: String? = null

        @SerializedName("cancel_date")
        private val cancelDate: String? = null

        @SerializedName("expiration_date")
        val expirationDate: String? = null

        @SerializedName("product")
        val product: Plan = Plan()

        @SerializedName("season")
        val season: String = ""
    }

    class Plan {

        @SerializedName("id")
        var id: Int = 0
            private set

        @SerializedName("plan_id")
        var planId: Int = 0
            private set

        @SerializedName("billing_cycle")
        var billingCycle: Int = 0
            private set

        @SerializedName("billing_system")
        var billingSystem: Int = 0
            private set

        @SerializedName("price")
        var price: Int = 0
            private set

        @SerializedName("name")
        val name: String = ""

        @SerializedName("description")
        private val description: String = ""
    }
}
