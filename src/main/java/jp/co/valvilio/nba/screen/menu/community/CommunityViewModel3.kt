/*
 * Backs a community screen: it loads a list of integer ids and turns user actions into UI events.
 * The launcher and a weakly held UI callback come in through the nested factory. loadData runs
 * only when a session exists, refreshes it on the IO dispatcher, and then swaps the ids into
 * items. Creating a thread requires login; otherwise an error dialog is shown whose retry button
 * asks the UI for a login check.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.binding.replaceAllElements
import app.block.BlockViewModel
import app.favorite.AppUtil
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class CommunityViewModel3(
    var launcher: ActivityResultLauncher<Intent>,
    var basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
) : BlockViewModel() {

    /**
     * Filled only by loadData, which replaces the whole contents rather than appending, so
     * repeated loads do not duplicate ids.
     */
    val items: MutableList<Int> = ArrayList()

    fun loadData() {
        // Without a session nothing is fetched and items keeps its previous contents.
        if (!LoginHelper.hasSession) return
        viewModelScope.launchSafely {
            // Refresh the session, then reload the favorite team ids off the main thread
            withContext(Dispatchers.IO) {
                LoginHelper.refreshSessionIfNeeded()
                val favTeams = UserApi().fetchBlockedUserIds()
                items.replaceAllElements(favTeams.data.idList)
            }
        }
    }

    private fun showRetryDialog() {
        // get() yields null once the UI callback has been collected; the dialog is then silently
        // skipped.
        basicAction.get()?.invoke(
            BaseActivity.UiEvent.AlertDialog(
                message = getStringFromResource(R.string.response_error_general_message),
                positiveBtnMsgId = R.string.textDialogTryAgainButton,
                positiveAction = {
                    basicAction.get()?.invoke(BaseActivity.UiEvent.LoginCheck)
                },
                negativeBtnMsgId = R.string.textDialogCancelButton,
                negativeAction = {},
            ),
        )
    }

    fun onCreateThreadClick() {
        // The new screen's result comes back through launcher, which the UI side owns.
        if (AppUtil.isLoggedIn()) {
            basicAction.get()?.invoke(
                BaseActivity.UiEvent.StartActivityForResult(
                    ThreadCreateActivity.createIntent(
                        NbaApplication.appContext,
                    ),
                    launcher,
                ),
            )
        } else {
            showRetryDialog()
        }
    }

    /**
     * Returns null instead of Unit when the callback is gone.
     */
    fun onDismiss() = basicAction.get()?.invoke(BaseActivity.UiEvent.BackPressed)

    class CommunityViewModelFactory(
        private val launcher: ActivityResultLauncher<Intent>,
        private val basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever modelClass is requested, a CommunityViewModel3 is returned, so the cast is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            return CommunityViewModel3(
                launcher,
                basicAction,
            ) as T
        }
    }
}
