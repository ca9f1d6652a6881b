/*
 * A single holder of three toggles seeded from AppPreferences values on first use, two as LiveData
 * set with postValue and one as a StateFlow set directly.
 */
package app.favorite

import androidx.lifecycle.MutableLiveData
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FavoriteToggleHolder private constructor() {
    private val appPreferences = AppPreferences(NbaApplication.appContext)
    private val showLiveData =
        MutableLiveData<Boolean>(appPreferences.isSpoiler)
    private val enabledLiveData =
        MutableLiveData<Boolean?>(appPreferences.isWifiAlert)
    private val stateFlow = MutableStateFlow(appPreferences.isShowNewComment)
    /**
     * Read-only view of the same state, for collectors.
     */
    val enabledFlow: StateFlow<Boolean> = stateFlow

    val show: MutableLiveData<Boolean>
        get() = showLiveData

    fun setShow(isShow: Boolean) {
        // postValue delivers on the main thread later, so an immediate read may still show the old
        // value, and of several posts made before delivery only the last is kept.
        showLiveData.postValue(isShow)
    }

    fun updateFlow(isShow: Boolean) {
        // Each call sets the value at once. A StateFlow drops a value equal to its current value,
        // so repeated values don't notify collectors.
        stateFlow.value = isShow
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
