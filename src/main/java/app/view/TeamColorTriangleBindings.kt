package app.view

import androidx.core.content.res.ResourcesCompat
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.view.TeamColorTriangleView

/**
 * Binding adapter of the team colour corner (TeamColorTriangleView) in the play-by-play rows (TeamGameBinding): it gets
 * the id of the team of the event and whether that team plays at home. The tree holds no colour table for team ids, so
 * every team gets the placeholder team colour; the arguments stay for when one is added.
 */
object TeamColorTriangleBindings {
    @JvmStatic
    fun setTeamColor(view: TeamColorTriangleView, teamId: Int, isHome: Boolean) {
        view.teamColor = ResourcesCompat.getColor(view.resources, R.color.colorTeamCerclePlaceholderOrange, null)
        // The view does not redraw by itself when its colour changes.
        view.invalidate()
    }
}
