package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.nba.mapper.toSubscription
import app.nba.model.PurchasedItem

class SubscriptionResponse : BaseResponse() {

    @c_2("data")
    val data: Subscription = Subscription()

    /**
     * Maps only data; the BaseResponse fields of this response are not passed to the mapper.
     */
    fun toSubscription(): PurchasedItem {
        return data.toSubscription()
    }

    class Subscription {

        @c_2("id")
        private val id: Int = 0

        /**
         * These dates are nullable, unlike season and the Plan fields, which default to an empty
         * string or zero.
         */
        @c_2("purchase_date")
        val purchaseDate: String? = null

        @c_2("next_billing_date")
        val nextBillingDate: String? = null

        @c_2("cancel_date")
        private val cancelDate: String? = null

        @c_2("expiration_date")
        val expirationDate: String? = null

        @c_2("product")
        val product: Plan = Plan()

        @c_2("season")
        val season: String = ""
    }

    /**
     * The numeric fields default to 0 and have private setters, so code outside Plan cannot change
     * them.
     */
    class Plan {

        @c_2("id")
        var id: Int = 0
            private set

        @c_2("plan_id")
        var planId: Int = 0
            private set

        @c_2("billing_cycle")
        var billingCycle: Int = 0
            private set

        @c_2("billing_system")
        var billingSystem: Int = 0
            private set

        @c_2("price")
        var price: Int = 0
            private set

        @c_2("name")
        val name: String = ""

        @c_2("description")
        private val description: String = ""
    }
}
