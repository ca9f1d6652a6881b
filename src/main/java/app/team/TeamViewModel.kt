/*
 * Screen state for one team: it loads team detail on creation and exposes a loading, success or
 * error state plus the loaded detail as live data. Loading runs LoginThenLoadAction on the IO
 * dispatcher, which writes back into this view model's live data. Favorite toggles go through
 * postFavorite with a BounceCheckboxCallback that reverts the checkbox on failure. Instances come
 * from the nested factory because the constructor is private.
 */
package app.team

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.model.TeamDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox

class TeamViewModel private constructor(val teamId: Int) : BlockViewModel(), ContentFavorite {
    val stateLiveData: MutableLiveData<State> = MutableLiveData()
    val threadListLiveData: MutableLiveData<TeamDetailResponse.TeamDetail> = MutableLiveData()

    init {
        loadTeamDetail()
    }

    fun loadTeamDetail() {
        // Posted before the launch so observers see loading until the action posts success or
        // error.
        stateLiveData.postValue(State.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) { LoginThenLoadAction(this@TeamViewModel).run() }
        }
    }

    fun openThreadDetail(view: Button) {
        val context = view.context ?: return
        // With no loaded detail yet, thread id 0 is passed.
        context.startActivity(ThreadDetailActivity.createIntent(context, threadListLiveData.value?.threadId ?: 0))
    }

    fun onCheckboxToggled(view: BounceCheckbox, callback: WeakReference<((BaseActivity.UiEvent) -> Unit)>?, onFinished: (() -> Unit)?, ) {
        // Without a callback the toggle is ignored, so the checkbox keeps its new state and
        // onFinished never runs.
        if (callback == null) return
        // The checkbox's current checked state is sent as the desired favorite value.
        postFavorite(viewModelScope, view.isChecked,
                teamId, ContentFavorite.ContentType.Team, callback, callback = BounceCheckboxCallback(view, onFinished))
    }

    class TeamViewModelFactory(private val teamId: Int) : ViewModelProvider.Factory {
        override fun <t : ViewModel> create(modelClass: Class<t>): t {
            return TeamViewModel(teamId) as t
        }
    }

    sealed class State {
        object LoadingState : State()
        data class Error(val error: Throwable) : State()
        object SuccessState : State()
    }
}
