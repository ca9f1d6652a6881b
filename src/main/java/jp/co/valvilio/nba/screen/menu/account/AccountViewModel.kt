/*
 * Drives the account edit screen: loadAccount fetches the user and config on the IO dispatcher,
 * publishes the icon and nickname hint, and passes the profile to the shared AccountViewModel2,
 * while updateNickname sends the edited nickname and icon back to the server. Edits arrive through
 * onNicknameChanged and selectIcon, which set nicknameValid and iconChanged, and changed merges
 * the two. uiState reports loading, idle, or an error carrying a retry lambda that reruns the
 * failed call. The private nickName is written by loadAccount and onNicknameChanged and read by
 * updateNickname.
 */
package jp.co.valvilio.nba.screen.menu.account

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.ConfigService
import app.api.UserApi
import app.base.BaseActivity
import app.binding.addMinute
import app.binding.formatDateMedium
import app.binding.formatMonth
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.isWhitespace
import app.binding.launchSafely
import app.binding.parseDate
import app.block.BlockViewModel
import app.model.ProfileIcon
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.NicknameDuplicationException
import jp.co.valvilio.nba.exception.NicknameNoChangedException
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountViewModel(private val sharedViewModel: AccountViewModel2) : BlockViewModel() {

    /**
     * Error keeps the failure together with the action that repeats it.
     */
    sealed class UiState {
        object LoadingState : UiState()
        object IdleState : UiState()
        data class Error(val error: Throwable, val retryAction: () -> Unit) : UiState()
    }

    val uiState = MutableLiveData<UiState>(UiState.IdleState)

    /**
     * Posted true only after a successful load; nothing here sets it back to false.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    val icon: MutableLiveData<ProfileIcon> = MutableLiveData()
    val changed = MediatorLiveData<Boolean>()
    val hint = MutableLiveData(getStringFromResource(R.string.account_nickname_hint_month))

    // true when the entered nickname is non-blank and differs from the current one;
    // only then is a next change date sent along with the profile update
    val nicknameValid = MutableLiveData<Boolean>()
    val iconChanged = MutableLiveData<Boolean>()
    /**
     * Holds the nickname updateNickname sends: the server's value after a load, then each non-null
     * edit.
     */
    private var nickName: String = ""

    init {
        val observer = Observer<Boolean> {
            // Reads the current value of both sources, so the OR is right whichever one fired; an
            // unset source counts as false, e.g. nicknameValid true with iconChanged unset gives
            // true.
            changed.postValue(nicknameValid.value ?: false || iconChanged.value ?: false)
        }
        changed.addSource(nicknameValid, observer)
        changed.addSource(iconChanged, observer)
    }

    fun loadAccount() {
        // Posted before the coroutine starts so the screen shows loading at once.
        uiState.postValue(UiState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // The session is refreshed before both requests that follow.
                    LoginHelper.refreshSessionIfNeeded()
                    val userResponse = UserApi().fetchUser()
                    val userConfig = ConfigService().fetchConfig()
                    uiState.postValue(UiState.IdleState)
                    nickName = userResponse.data.nickname
                    icon.postValue(ProfileIcon(userResponse.data.iconId, userResponse.data.iconImageUrl))
                    sharedViewModel.updateAccountProfile(userResponse.data)

                    // While the change date lies in the future, the hint shows that date
                    userResponse.data.nicknameChangeableDate.let { nickNameChangeDate ->
                        nickNameChangeDate.parseDate()?.let { changeDate ->
                            if (changeDate.after(userConfig.data.toCalendar().time)) {
                                // When the change date is later than the config time, the hint
                                // shows that date plus one minute via formatMonth; if parseDate
                                // returns null the hint keeps its current value.
                                hint.postValue(changeDate.addMinute(1).formatMonth())
                            } else {
                                hint.postValue(getStringFromResource(R.string.account_nickname_hint_month))
                            }
                        }
                    }

                    // Account data is now available
                    loading.postValue(true)
                } catch (exception: Exception) {
                    // Any failure, including the session refresh, becomes an Error whose retry
                    // calls loadAccount again.
                    uiState.postValue(UiState.Error(exception) { loadAccount() })
                }
            }
        }
    }

    fun selectIcon(icon: ProfileIcon) {
        // The baseline is the shared state's iconId, or 0 when no account state exists yet.
        val currentIconId = sharedViewModel.accountUiState.value?.iconId ?: 0
        this.icon.postValue(ProfileIcon(icon.iconId, icon.iconImageUrl))
        // Picking the original icon again resets iconChanged to false.
        iconChanged.postValue(icon.iconId != currentIconId)
    }

    fun onNicknameChanged(nickName: String?) {
        // Compared against the shared state's nickname, or an empty string before any load.
        val nicknameOrigin = sharedViewModel.accountUiState.value?.nickname ?: ""
        nickName?.let { newNickName ->
            this.nickName = newNickName
            // With origin "Taro": "Taro" gives false, "  " gives false, "Jiro" gives true. A null
            // input is ignored and leaves nickName and nicknameValid as they were.
            nicknameValid.postValue(newNickName.isNotEmpty() && !newNickName.isWhitespace() && newNickName != nicknameOrigin)
        }
    }

    /**
     * Dialogs go through the weak reference, so they are skipped once the handler has been
     * cleared.
     */
    fun updateNickname(eventHandlerRef: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?, onSuccess: (() -> Unit)?) {
        uiState.postValue(UiState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    // A next change date is sent only when nicknameValid is true; an icon-only
                    // update sends null here.
                    val nextChangeDate = if (nicknameValid.value != true) null else ConfigService().fetchConfig().data.toCalendar().time.formatDateMedium()
                    // The icon id is null when no icon has been loaded or selected.
                    val userResponse = UserApi().updateProfile(nickName, nextChangeDate, icon.value?.iconId)
                    uiState.postValue(UiState.IdleState)
                    // onSuccess runs only if the shared state already holds a value; otherwise the
                    // response is not applied and the callback is not invoked.
                    sharedViewModel.accountUiState.value?.let {
                        sharedViewModel.accountUiState.postValue(it.applyUserProfile(userResponse.data))
                        onSuccess?.invoke()
                    }
                } catch (exception: Exception) {
                    // Idle is posted first so the dialogs below appear over an idle screen.
                    uiState.postValue(UiState.IdleState)

                    // Only ApiErrorException is mapped to a specific type; a null mapping or any
                    // other exception falls back to the original.
                    val exceptionMapToSpecific = (exception as? ApiErrorException)?.mapToSpecific() ?: exception
                    when (exceptionMapToSpecific) {
                        is NicknameNoChangedException -> {
                            // Specific errors are shown to the user as dialogs
                            // Nickname can not be changed yet
                            eventHandlerRef?.get()?.invoke(
                                BaseActivity.UiEvent.AlertDialog(
                                    message = getFormattedString(R.string.account_nickname_no_changed_message, exceptionMapToSpecific.getNextChangeDate()),
                                    positiveBtnMsgId = R.string.common_ok
                                )
                            )
                        }

                        is NicknameDuplicationException -> {
                            // Nickname Duplicated
                            eventHandlerRef?.get()?.invoke(
                                BaseActivity.UiEvent.AlertDialog(
                                    message = getStringFromResource(R.string.account_nickname_duplication_message),
                                    positiveBtnMsgId = R.string.common_ok
                                )
                            )
                        }
                        else -> {
                            // The Error carries the unmapped exception, and its retry reruns with
                            // the same handler reference and callback.
                            uiState.postValue(UiState.Error(exception) { updateNickname(eventHandlerRef, onSuccess) })
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores modelClass and always builds an AccountViewModel around the given shared view model,
     * so the cast holds only when that class is requested.
     */
    class ViewModelFactory(private val sharedViewModel: AccountViewModel2) : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AccountViewModel(sharedViewModel) as T
        }
    }
}
