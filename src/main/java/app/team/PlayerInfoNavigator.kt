/*
 * Starts the player-info screen for the profile held in data by sending a StartActivity event with
 * that player's id through a weakly held UI callback.
 */
package app.team

import androidx.lifecycle.MediatorLiveData
import app.base.BaseActivity
import app.model.PlayerProfileResponse.PlayerProfile
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import java.lang.ref.WeakReference

class PlayerInfoNavigator(private val sharedViewModel: TeamScheduleViewModel, val data: MediatorLiveData<PlayerProfile>) {

    fun openPlayerInfo(basicAction: WeakReference<((event: BaseActivity.UiEvent) -> Unit)>?) {
        // Nothing happens if no profile has been set yet, or if the callback is null or has
        // already been collected.
        data.value?.let { playerProfile ->
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(
                    PlayerInfoActivity.createIntent(NbaApplication.appContext, playerProfile.playerId))
            )
        }
    }

}
