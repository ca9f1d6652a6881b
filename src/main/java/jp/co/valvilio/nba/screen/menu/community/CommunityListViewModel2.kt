/*
 * Holds the community list screen's state. That state is a paged stream of posted items cached in
 * viewModelScope, a load flag, the selected tab, a page number and a shared item list, along with
 * the action that starts a new post. UI events go out through a weak callback that the caller
 * supplies, so the view model holds no strong reference to the screen. The nested factory builds
 * each instance and passes the parent view model, result launcher and refresh action through
 * unchanged.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.block.BlockViewModel as BaseViewModel
import app.favorite.AppUtil
import app.binding.getStringFromResource
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import app.base.BaseActivity.UiEvent as ActionEvent
import java.lang.ref.WeakReference

class CommunityListViewModel2(val parentViewModel: CommunityViewModel3, var launcher: ActivityResultLauncher<Intent>, var refreshAction: () -> Unit) : BaseViewModel() {

    enum class LoadState2 {
        None,
        Loading
    }
    val loadState = MutableLiveData<LoadState2>()

    /**
     * Loads pages of 30 items with no placeholders, and cachedIn keeps the loaded pages across
     * re-collection until viewModelScope is cleared.
     */
    val pagingData: LiveData<PagingData<CommunityPostedItemViewModel>> = Pager(
        config = PagingConfig(pageSize = 30,enablePlaceholders = false),
        pagingSourceFactory = { CommunityPostingPagingSource(this ,10) }
    ).liveData.cachedIn(viewModelScope)

    // Observed forever so the mediator stays active
    val items: MediatorLiveData<List<CommunityPostedItemViewModel>> = MediatorLiveData<List<CommunityPostedItemViewModel>>().apply {
        observeForever {
        }
    }

    /**
     * postValue sets the Comment tab asynchronously, so tabType.value can still be null right
     * after construction.
     */
    val tabType = MutableLiveData<TabType>().apply { postValue(TabType.Comment) }

    val pageNumber = MutableLiveData(0)

    /**
     * Each event goes through get(), so if the screen's callback has already been collected,
     * nothing is shown or started. The login button reads the reference again when it is pressed,
     * not when the dialog is built.
     */
    fun requestNewPost(basicAction: WeakReference<(ActionEvent) -> Unit>) {
        if (AppUtil.isLoggedIn()) {
            basicAction.get()?.invoke(ActionEvent.StartActivityForResult(ThreadCreateActivity.createIntent(NbaApplication.application), launcher))
        } else {
            basicAction.get()?.invoke(ActionEvent.AlertDialog(
                message = R.string.login_confirmation_message.getStringFromResource(),
                positiveBtnMsgId = R.string.login,
                positiveAction = { basicAction.get()?.invoke(ActionEvent.LoginCheck) },
                negativeBtnMsgId = R.string.cancel,
                negativeAction = { }
            ))
        }
    }
    enum class TabType {
        Comment,
        Thread
    }

    class ViewModelFactory(private val parentViewModel: CommunityViewModel3, private val launcher: ActivityResultLauncher<Intent>, private val refreshAction: () -> Unit) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this type whatever modelClass is requested, and the cast is unchecked.
            return CommunityListViewModel2(parentViewModel, launcher, refreshAction) as T
        }
    }

    companion object {
    }
}
