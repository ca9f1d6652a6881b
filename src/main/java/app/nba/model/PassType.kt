/*
 * Maps a plan id from 1 to 7 to a pass kind; Unknown holds 0 and also catches any other id.
 */
package app.nba.model

enum class PassType(val planId: Int) {
    LeaguePass(1),
    TeamPass(2),
    BasicPass(3),
    MiniPass(4),
    SingleGame(5),
    NbaSpecial(6),
    SingleGameTicket(7),
    Unknown(0);

    companion object {
        fun fromPlanId(planId: Int): PassType {
            return values().find { it.planId == planId } ?: Unknown
        }
    }
}
