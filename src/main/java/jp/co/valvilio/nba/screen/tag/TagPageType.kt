/*
 * Maps a pager position to its page type; any out-of-range position, like 5, yields OTHER.
 */
package jp.co.valvilio.nba.screen.tag

enum class TagPageType {

    NEWS,
    VIDEO,
    OTHER;

    companion object {

        fun fromPosition(position: Int): TagPageType {
            return TagPageType.values().getOrNull(position) ?: OTHER
        }
    }
}
