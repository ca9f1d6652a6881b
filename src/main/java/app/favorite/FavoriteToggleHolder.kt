package app.favorite

import C6.e0_2
import androidx.lifecycle.MutableLiveData
import app.binding.launchSafely
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Single shared instance. Initial values are read from AppPreferences once, at construction, and
 * the setters below only post new values without writing them back.
 */
class FavoriteToggleHolder private constructor() {
    private val appPreferences = AppPreferences(NbaApplication.appContext)
    private val showLiveData =
        MutableLiveData<Boolean>(appPreferences.isShowNewComment)
    private val enabledLiveData =
        MutableLiveData<Boolean?>(appPreferences.isFavoriteEnabled)
    private val stateFlow = MutableStateFlow(appPreferences.isFlowEnabled)
    val enabledFlow: StateFlow<Boolean> = stateFlow

    val show: MutableLiveData<Boolean>
        get() = showLiveData

    fun setShow(isShow: Boolean) {
        // postValue may be called from any thread. If several posts land before the main thread
        // runs, observers see only the last one.
        showLiveData.postValue(isShow)
    }

    fun updateFlow(isShow: Boolean) {
        // Each call starts a new coroutine. A StateFlow drops an emit equal to its current value,
        // so repeated values don't notify collectors.
        CoroutineScope(e0_2.b())
            .launchSafely { stateFlow.emit(isShow) }
    }

    val enabled: MutableLiveData<Boolean?>
        get() = enabledLiveData

    fun setEnabled(enabled: Boolean) {
        enabledLiveData.postValue(enabled)
    }

    companion object {
        private var instance: FavoriteToggleHolder? = null

        @JvmStatic
        fun getInstance(): FavoriteToggleHolder {
            var holder = instance
            if (holder == null) {
                instance = FavoriteToggleHolder()
                holder = instance
            }
            return holder!!
        }
    }
}
