/*
 * Wraps one thread-list row's live result and sends that row's favorite toggles, using the list
 * view model's scope and UI event handler.
 */
package app.community.thread

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.model.ThreadResponse.Thread
import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel
import jp.co.valvilio.nba.screen.view.BounceCheckbox

data class ThreadListItemViewModel(
    val viewModel: CommunityListViewModel,
    val data: MediatorLiveData<ThreadListResult>
) : ContentFavorite {

    /**
     * The thread id comes from the item argument, not from data, and the event handler comes from
     * the list view model instead of a caller-passed reference.
     */
    fun toggleFavorite(favoriteButton: BounceCheckbox, item: Thread, action: (() -> Unit)?) {
        postFavorite(
            viewModel.viewModelScope,
            favoriteButton.isChecked,
            item.threadId,
            ContentType.Thread,
            viewModel.basicAction,
        ) { isSuccess ->
            // Undo the check state when the request failed
            if (!isSuccess) favoriteButton.isChecked = !favoriteButton.isChecked
            // Runs on success and on failure, after any rollback.
            action?.invoke()
        }
    }

}
