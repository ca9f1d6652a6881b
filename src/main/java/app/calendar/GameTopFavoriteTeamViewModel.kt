/*
 * Wraps one team's details and opens the team info screen for its teamId through a weakly held
 * UI-event callback. Nothing happens when that callback is missing or already collected.
 */
package app.calendar

import app.base.BaseActivity
import app.model.TeamDetailResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import java.lang.ref.WeakReference

data class GameTopFavoriteTeamViewModel(val data: TeamDetailResponse.TeamDetail) {

    fun openTeamInfo(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) =
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(TeamInfoActivity.createIntent(NbaApplication.nbaApplication, data.teamId))
        )
}
