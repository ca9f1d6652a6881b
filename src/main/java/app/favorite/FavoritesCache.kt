package app.favorite

import app.model.FavoriteItem
import app.model.PlayerProfileResponse
import jp.co.valvilio.nba.NbaApplication

object FavoritesCache {

    private fun clearPlayers() {
        NbaApplication.nbaApplication.entries.clear()
    }

    private fun clearTeams() {
        NbaApplication.nbaApplication.pendingEntries.clear()
    }

    fun clearAll() {
        clearPlayers()
        clearTeams()
    }

    fun removePlayer(playerId: Int) {
        val application = NbaApplication.nbaApplication
        val iterator = application.entries.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (playerId == entry.player) {
                application.entries.removeAt(index)
                break
            }
            ++index
        }
    }

    fun removeTeam(teamId: Int) {
        val application = NbaApplication.nbaApplication
        application.pendingEntries.forEachIndexed { index, entry ->
            if (teamId == entry.team) {
                application.pendingEntries.removeAt(index)
                return
            }
        }
    }

    fun addPlayer(playerId: Int, teamId: Int) {
        NbaApplication.nbaApplication.entries.add(FavoriteEntry(playerId, teamId))
    }

    fun replacePlayers(playerList: List<PlayerProfileResponse.PlayerProfile>) {
        clearPlayers()
        NbaApplication.nbaApplication.entries.addAll(
            playerList.map { FavoriteEntry(it.playerId, it.teamId) }
        )
    }

    fun addTeam(teamId: Int) {
        NbaApplication.nbaApplication.pendingEntries.add(FavoriteEntry(0, teamId))
    }

    fun replaceTeams(teamList: List<FavoriteItem>) {
        clearTeams()
        NbaApplication.nbaApplication.pendingEntries.addAll(
            teamList.map { FavoriteEntry(0, it.contentId) }
        )
    }

    data class FavoriteEntry(
        val player: Int,
        val team: Int,
    ) {
        override fun toString(): String = "ID(player=$player, team=$team)"
    }
}
