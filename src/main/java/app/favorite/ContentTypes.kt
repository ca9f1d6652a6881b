/*
 * Keeps content-type strings as private constants and exposes only player and team through
 * getters. VIDEO and VIDEO_KEY hold the same value.
 */
package app.favorite

class ContentTypes {
    companion object {
        val player: String
            get() {
                return PLAYER
            }
        val team: String
            get() {
                return TEAM
            }

        private const val ALL = "all"
        private const val VIDEO = "video"
        private const val PLAYER = "player"
        private const val TEAM = "team"
        private const val GAME = "game"
        private const val THREAD = "thread"
        private const val OTHER = "other"
        private const val VIDEO_KEY = "video"
    }
}
