/*
 * Holds one thread and an optional server time for a favorite-screen row, and sends that thread's
 * favorite toggle through the inherited postFavorite call.
 */
package app.community.thread

import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.model.ThreadResponse.Thread
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference
import java.util.Calendar

data class CommunityFavoriteItemViewModel(
    val sharedViewModel: CommunityViewModel,
    val data: Thread,
    val serverTime: Calendar?
) : ContentFavorite {
    fun onFavoriteClick(favoriteButton: BounceCheckbox, item: Thread, basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>,
                        action:(() -> Unit)?) {
        // The checkbox state at click time is sent as the wanted favorite state, and the request
        // runs in the shared view model's viewModelScope, so it is cancelled when that view model
        // is cleared.
        postFavorite(
            sharedViewModel.viewModelScope,
            favoriteButton.isChecked,
            item.threadId,
            ContentType.Thread,
            basicAction
        ) {isSuccess ->
            // Undo the check state when the request failed
            if (!isSuccess) favoriteButton.isChecked = !favoriteButton.isChecked
            // Runs after any rollback, whether the request succeeded or failed.
            action?.invoke()
        }
    }
}
