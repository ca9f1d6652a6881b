/*
 * Maps the API's game period number from 0 to 7 to an enum, and any other value becomes None.
 */
package app.nba.model

enum class GamePeriod(private val apiValue: Int) {
    None(0),
    Before(1),
    NowQuarter(2),
    EndQuarter(3),
    Interval(4),
    HalfTime(5),
    OverTime(6),
    EndGame(7);

    companion object {
        fun fromApiValue(apiValue: Int): GamePeriod {
            return values().find { value -> value.apiValue == apiValue } ?: None
        }
    }
}
