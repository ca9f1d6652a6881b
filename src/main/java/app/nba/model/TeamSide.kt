/*
 * Maps the API's team side number to official home (0), home (1) or away (2).
 */
package app.nba.model

enum class TeamSide(val apiKey: Int) {
    Official(0), // 公式ホーム
    Home(1), // ホーム
    Away(2); // アウェー

    companion object {
        fun fromApiKey(apiKey: Int): TeamSide {
            // Unknown keys fall back to Official, not to Home.
            return values().find { value -> value.apiKey == apiKey } ?: Official
        }
    }

    fun isOfficial(): Boolean {
        return this == Official
    }

    fun isHome(): Boolean {
        return this == Home
    }

    fun isAway(): Boolean {
        return this == Away
    }
}
