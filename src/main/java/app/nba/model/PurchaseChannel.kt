/*
 * Maps a product id and a billing-system code to a purchase channel, with product ids 52 and 53
 * taking precedence over the billing code.
 */
package app.nba.model

enum class PurchaseChannel {
    None, Ios, Android, Web, NbaSpecialCarrier, Business, BPForRM, LPForRM;

    companion object {
        // 購入チャネルを取得する関数
        fun fromCodes(productId: Int, billingSystem: Int): PurchaseChannel {
            // The billing code is read as an ordinal, so 2 gives Android, and -1 or 8 gives None.
            return when (productId) {
                52 -> PurchaseChannel.BPForRM
                53 -> PurchaseChannel.LPForRM
                else -> values().getOrNull(billingSystem) ?: None
            }
        }
    }

    val isBusiness: Boolean
        get() = this == Business
}
