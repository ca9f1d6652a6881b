/*
 * Fills each standing's timeLabel in place with that team's games-behind value, measured against
 * the first entry in the list.
 */
package app.nba.model

import app.model.TeamStandingsResponse.TeamStanding
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

// Games behind is half of the combined win and loss differences to the top team.
private fun computeGamesBehind(topTeamData: TeamStanding, teamData: TeamStanding): String {
    val gamesBehind = (topTeamData.wins - teamData.wins) +
            (teamData.losses - topTeamData.losses)
    // An even sum prints as a whole number. An odd sum goes through the games_behind format with a
    // half value: top 50–30 and team 45–34 give 5 + 4 = 9, which is formatted from 4.5.
    return if (gamesBehind % 2 == 0)
        (gamesBehind / 2).toString()
    else
        NbaApplication.appContext.getString(R.string.games_behind,
                gamesBehind.toFloat() / 2)
}

/**
 * Index 0 is taken as the leader and gets "0". An empty list leaves nothing to update.
 */
fun updateGamesBehind(rankingList: List<TeamStanding>) {
    rankingList.forEachIndexed { index, teamStanding ->
        teamStanding.timeLabel = if (index == 0)
            "0"
        else
            computeGamesBehind(rankingList[0], teamStanding)
    }
}
