/*
 * Refreshes the session if needed and fetches team info for the view model's team id. It then
 * posts the data and a success state; any exception posts an Error state instead.
 */
package app.team

import app.api.TeamApi
import jp.co.valvilio.nba.util.LoginHelper

class LoginThenLoadAction(private val state: TeamViewModel) {

    suspend fun run() {
        try {
            LoginHelper.refreshSessionIfNeeded()
            val teamStatsResponse = TeamApi().getTeamInfo(state.teamId)
            state.threadListLiveData.postValue(teamStatsResponse.data)
            state.stateLiveData.postValue(TeamViewModel.State.SuccessState)
        } catch (e: Exception) {
            state.stateLiveData.postValue(TeamViewModel.State.Error(e))
        }
    }
}
