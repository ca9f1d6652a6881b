/*
 * Builds one PurchasedItem from a subscription and its product: the product's codes are turned
 * into enum values, and every other field is copied across unchanged.
 */
package app.nba.mapper

import app.model.SubscriptionResponse
import app.nba.model.BillingCycle
import app.nba.model.LeaguePassPlan
import app.nba.model.PassType
import app.nba.model.PurchaseChannel
import app.nba.model.PurchasedItem

/**
 * The current subscription (user/subscriptions/current) as the app's PurchasedItem.
 */
fun SubscriptionResponse.Subscription.toSubscription(): PurchasedItem {
    // The plan is matched on product id first. Id 53 gives LeaguePassForRMobile whatever its pass
    // type and cycle, and any other unmatched type-and-cycle pair falls back to Free.
    return PurchasedItem(
        productType = LeaguePassPlan.find(
            product.id,
            PassType.fromPlanId(product.planId),
            BillingCycle.fromBillingCycle(product.billingCycle)
        ),
        purchasedState = PurchaseChannel.fromCodes(product.id, product.billingSystem),
        planName = product.name,
        expireAt = expirationDate,
        price = product.price,
        purchaseDate = purchaseDate,
        nextBillingDate = nextBillingDate,
        season = season
    )
}
