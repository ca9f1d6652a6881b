package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity.UiEvent
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.favorite.AppUtil
import app.model.TeamListResponse
import app.model.ThreadResponse
import app.nba.model.ItemStatus
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference

/** Item of the paged community list. */
sealed class CommunityItem : ContentFavorite {
    data class HeaderItem(
        val sharedViewModel: CommunityViewModel2,
        val title: String) : CommunityItem()

    data class TeamsItem(
        val sharedViewModel: CommunityViewModel2,
        val teams: TeamListResponse) : CommunityItem()

    data class ThreadItem(
        val sharedViewModel: CommunityViewModel2,
        val communityThread: MutableLiveData<ThreadResponse.Thread>,
        val launcher: ActivityResultLauncher<Intent>) : CommunityItem() {

        /**
         * A thread whose LiveData has no value never shows the favorite button.
         */
        fun shouldShowFavorite(isChecked: Boolean): Boolean {
            // Shown for visible threads while logged out, and for other users' threads that are
            // visible or already favorited.
            val thread = communityThread.value
            return thread != null && (
                (!AppUtil.isLoggedIn()
                    && thread.dispStatus == ItemStatus.SHOW.ordinal)
                    || (!thread.isOwnThread
                    && (isChecked || thread.dispStatus == ItemStatus.SHOW.ordinal)))
        }

        /** Posts the favorite state of [item], reverting [favoriteButton] if the result is
        unsuccessful. */
        fun bindFavoriteButton(
            favoriteButton: BounceCheckbox,
            item: ThreadResponse.Thread,
            basicAction: WeakReference<(UiEvent) -> Unit>,
            callback: (() -> Unit)?
        ) {
            postFavorite(
                coroutineScope = sharedViewModel.viewModelScope,
                isFavorite = favoriteButton.isChecked,
                contentId = item.threadId,
                contentType = ContentType.Thread,
                basicAction = basicAction) {
                // A failed post flips the checkbox back so it matches the stored state. The
                // callback runs whether or not the post succeeded.
                if (!it) favoriteButton.isChecked = !favoriteButton.isChecked
                callback?.invoke()
            }
        }

        /** Opens the thread detail screen through [basicAction] when the thread is visible and
         * returns the current thread. */
        fun openThread(basicAction: WeakReference<(UiEvent) -> Unit>) : ThreadResponse.Thread? {
            val value = communityThread.value
            // Only threads with a positive id and SHOW status open the detail screen, and its
            // result returns through the view model's launcher. basicAction is held weakly, so
            // nothing opens once its target is gone.
            if (value != null && value.threadId > 0 && ItemStatus.fromApiKey(value.dispStatus)
                == ItemStatus.SHOW
            ) basicAction.get()?.invoke(UiEvent.StartActivityForResult(
                ThreadDetailActivity.createIntent(NbaApplication.appContext, value.threadId), sharedViewModel.launcher))
            // The thread is returned even when nothing was opened, and is null when the LiveData
            // is empty.
            return value
        }
    }

    enum class CommunityItemType {
        Teams, Header, Thread
    }
}
