/*
 * Maps an item's numeric API status, which may be null, to an enum.
 */
package app.nba.model

enum class ItemStatus(val apiKey: Int) {
    NONE(0),
    SHOW(1),
    DELETED_BY_USER(2),
    DELETED_BY_INSPECTION(3),
    DELETED_AUTOMATICALLY(4);

    companion object {
        @JvmStatic
        fun fromApiKey(apiKey: Int?): ItemStatus {
            // A null or unknown key matches no entry and yields NONE.
            return values().find { it.apiKey == apiKey } ?: NONE
        }
    }

    /**
     * NONE and SHOW count as not deleted, and the three removal reasons count as deleted.
     */
    fun isDeleted(): Boolean {
        return (this == DELETED_BY_USER || this == DELETED_BY_INSPECTION || this == DELETED_AUTOMATICALLY)
    }
}
