package app.item

import app.base.BaseActivity
import app.model.TeamDetailResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.menu.team.TeamViewModel
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import java.lang.ref.WeakReference

/**
 * One team of the team list (menu > teams): the team's details (its favourite flag set from the
 * user's favourites) for the row's binding; a tap opens the team's page.
 */
data class ItemViewModel(
    val sharedViewModel: TeamViewModel,
    val teamDetail: TeamDetailResponse.TeamDetail
) {
    /**
     * Does nothing when the reference is null or already cleared.
     */
    fun onClick(basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>?) {
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                TeamInfoActivity.createIntent(NbaApplication.appContext, teamDetail.teamId)
            )
        )
    }
}
