/*
 * Search categories, passed between screens by ordinal.
 */
package jp.co.valvilio.nba.screen.search

enum class SearchType {
    NONE,
    VIDEO,
    NEWS,
    TAG;

    companion object {
        fun fromOrdinal(type: Int): SearchType {
            // Ordinals outside 0 to 3 throw.
            return values()[type]
        }
    }
}
