package app.binding

import app.nba.model.PassType

/**
 * A plan type is the pass type id of the user's plan (PassType.planId); 0 or an unknown id means
 * no paid plan. A missing plan type counts as free.
 */
fun isPaidPlan(planType: Int?): Boolean =
    planType != null && PassType.fromPlanId(planType) != PassType.Unknown

fun isFreePlan(planType: Int?): Boolean = !isPaidPlan(planType)
