/*
 * Maps integer purchase status values to named states.
 */
package app.nba.model

enum class PurchaseStatus(val statusValue: Int) {
    Unknown(-1),
    UnLogin(0),
    UnPurchase(1),
    Purchase(2),
    AllPass(3),
    ;

    val isAllPass: Boolean
        get() = this == AllPass

    companion object {
        /**
         * Unmatched values, such as 7, fall back to Unknown (-1).
         */
        fun fromValue(value: Int): PurchaseStatus = values().find { it.statusValue == value } ?: Unknown
    }
}
