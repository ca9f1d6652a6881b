/*
 * Maps integer billing cycle codes to named cycles.
 */
package app.nba.model

enum class BillingCycle(val billingCycle: Int) {
    Annual(1),
    Monthly(2),
    Season(3),
    Other(4),
    Unknown(0);

    companion object {
        /**
         * Unmatched codes, such as 5 or -1, resolve to Unknown (0).
         */
        fun fromBillingCycle(billingCycle: Int) = values().find { it.billingCycle == billingCycle } ?: Unknown
    }
}
