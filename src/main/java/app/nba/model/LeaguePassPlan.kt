package app.nba.model

import androidx.annotation.DrawableRes

/**
 * The plan a subscription stands for, from its product's pass type and billing cycle
 * (SubscriptionResponse.Plan plan_id / billing_cycle). Product 53 is the carrier League Pass
 * (see PurchaseChannel.fromCodes). No label or icon drawable is named anywhere in the code, so
 * both are null.
 */
enum class LeaguePassPlan(
    val passType: PassType,
    val billingCycle: BillingCycle,
    val displayName: String
) {
    LeaguePassAnnual(PassType.LeaguePass, BillingCycle.Annual, "League Pass Annual"),
    LeaguePassMonthly(PassType.LeaguePass, BillingCycle.Monthly, "League Pass Monthly"),
    LeaguePassSeason(PassType.LeaguePass, BillingCycle.Season, "League Pass Season"),
    LeaguePassBusiness(PassType.LeaguePass, BillingCycle.Other, "League Pass"),
    LeaguePassForRMobile(PassType.LeaguePass, BillingCycle.Unknown, "League Pass"),
    TeamPassAnnual(PassType.TeamPass, BillingCycle.Annual, "Team Pass Annual"),
    TeamPassMonthly(PassType.TeamPass, BillingCycle.Monthly, "Team Pass Monthly"),
    TeamPassSeason(PassType.TeamPass, BillingCycle.Season, "Team Pass Season"),
    BasicPassAnnual(PassType.BasicPass, BillingCycle.Annual, "Basic Pass Annual"),
    BasicPassMonthly(PassType.BasicPass, BillingCycle.Monthly, "Basic Pass Monthly"),
    BasicPassSeason(PassType.BasicPass, BillingCycle.Season, "Basic Pass Season"),
    Free(PassType.Unknown, BillingCycle.Unknown, "");

    @get:DrawableRes
    val iconResId: Int?
        get() = null

    @DrawableRes
    fun getLabelDrawableRes(): Int? = null

    // Nothing in the code names what the plan screen's notice says; it is derived from the plan
    // alone: shown for Free (no subscription included), as it is when there is no plan at all,
    // and hidden for every paid plan.
    val isNoticeHidden: Boolean
        get() = this != Free

    companion object {
        private const val CARRIER_LEAGUE_PASS_PRODUCT_ID = 53

        /**
         * Unmatched combinations (no subscription included) give Free.
         */
        fun find(productId: Int, passType: PassType, billingCycle: BillingCycle): LeaguePassPlan {
            if (productId == CARRIER_LEAGUE_PASS_PRODUCT_ID) return LeaguePassForRMobile
            return values().firstOrNull {
                it != LeaguePassForRMobile && it.passType == passType && it.billingCycle == billingCycle
            } ?: Free
        }
    }
}
