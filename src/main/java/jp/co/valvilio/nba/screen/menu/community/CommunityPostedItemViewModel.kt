/*
 * Wraps one thread as a community list row, so the row can toggle the thread's favorite state and
 * open its detail screen. Screen events go out through a weakly held callback, so this model holds
 * no strong reference to the activity.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.model.ThreadResponse
import app.nba.model.ItemStatus
import java.lang.ref.WeakReference
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.view.BounceCheckbox

data class CommunityPostedItemViewModel(
    val sharedViewModel: CommunityListViewModel2,
    val data: MutableLiveData<ThreadResponse.Thread>,
    val serverTime: Calendar?
) : ContentFavorite {
    fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        item: ThreadResponse.Thread,
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>
    ) {
        // Sends the checkbox's current checked state as the requested favorite state for this
        // thread id.
        postFavorite(
            sharedViewModel.viewModelScope,
            favoriteButton.isChecked,
            item.threadId,
            ContentFavorite.ContentType.Thread,
            basicAction,
            callback = { isSuccess ->
                if (!isSuccess) {
                    // On failure the checkbox is flipped back, so it again shows the state before
                    // the tap.
                    favoriteButton.isChecked = !favoriteButton.isChecked
                }
            }
        )
    }

    fun openThreadDetail(
        launcher: ActivityResultLauncher<Intent>,
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>
    ) {
        // The paging source posts the value asynchronously, so it can still be null here, and then
        // nothing opens.
        val data = data.value ?: return
        // Only a positive id whose display status maps to SHOW opens detail; for example, id 0 or
        // a hidden thread is ignored.
        if (data.threadId > 0 && ItemStatus.fromApiKey(data.dispStatus) == ItemStatus.SHOW) {
            val intent = ThreadDetailActivity.createIntent(NbaApplication.appContext, data.threadId)
            // If the weak reference was cleared, get() returns null and no activity starts.
            basicAction.get()?.invoke(
                BaseActivity.UiEvent.StartActivityForResult(
                    intent,
                    launcher
                )
            )
        }
    }
}
