/*
 * Maps the API's broadcast status number (1 before, 2 live, 3 VOD) to an enum with state checks.
 */
package app.nba.model

// MEMO: 試合放送ステータス
enum class BroadcastState(val apiKey: Int) {
    Before(1),
    Live(2),
    VOD(3);

    companion object {
        /**
         * Any other key, such as 0 or 4, is treated as VOD rather than failing.
         */
        fun fromApiKey(apiKey: Int): BroadcastState {
            return values().find { value -> value.apiKey == apiKey } ?: VOD
        }
    }

    fun isBefore(): Boolean {
        return this == Before
    }

    fun isLive(): Boolean {
        return this == Live
    }

    fun isVod(): Boolean {
        return this == VOD
    }
}
