/*
 * Drives a screen that reports a forum comment with a chosen reason id and free text. The UI binds
 * to query and selectedId, and canSubmit follows selectedId. submit sends both to ForumApi and
 * publishes Loading, then Success or Error, through uiState. A failure shows up as an alert dialog
 * event inside the Error state.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.ForumApi
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.block.BlockViewModel
import app.base.BaseActivity.UiEvent
import app.nba.model.ReportReason
import com.google.android.material.textfield.TextInputEditText
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunityInputViewModel private constructor(
    private val targetId: Int
) : BlockViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val errorAction: UiEvent) : UiState()
    }

    val inputText = MutableLiveData<String>()

    val query = MutableLiveData<String>()

    val queryText: String
        get() = query.value.orEmpty()

    val selectedId = MutableLiveData<Int>()

    val uiState = MutableLiveData<UiState>()

    /**
     * True only while the selected reason differs from ReportReason.DEFAULT.reasonId, so the
     * default choice keeps submission disabled.
     */
    val canSubmit = MediatorLiveData<Boolean>()

    init {
        canSubmit.addSource(selectedId) {
            canSubmit.postValue(it != ReportReason.DEFAULT.reasonId)
        }
        // postValue is delivered later on the main thread, so selectedId.value can still be null
        // just after construction.
        selectedId.postValue(0)
        uiState.postValue(UiState.Idle)
    }

    fun submit(editView: TextInputEditText) {
        // If no reason value is set yet, submit returns and uiState stays unchanged.
        val selectedId = selectedId.value ?: return
        val query = query.value.orEmpty()
        val imm =
            NbaApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editView.windowToken, 0)
        uiState.postValue(UiState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // The session is refreshed before the report call, and an exception from
                    // either call lands in the catch below.
                    LoginHelper.refreshSessionIfNeeded()
                    ForumApi().reportComment(targetId, selectedId, query)
                    uiState.postValue(UiState.Success)
                } catch (m: Exception) {
                    uiState.postValue(
                        UiState.Error(
                            UiEvent.AlertDialog("", getStringFromResource(R.string.report_error))
                        )
                    )
                }
            }
        }
    }

    class ViewModelFactory(private val targetId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The constructor is private, so this factory is the only way to build the view model
            // with its target id.
            return CommunityInputViewModel(targetId)
                    as T
        }
    }

}
