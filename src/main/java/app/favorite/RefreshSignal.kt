/*
 * Broadcasts a refresh request to observers; postValue lets any thread send it.
 */
package app.favorite

import androidx.lifecycle.MutableLiveData

/**
 * 刷新信号工具类
 */
object RefreshSignal {
    /**
     * 刷新标识
     */
    val refreshSignal = MutableLiveData<Boolean?>()
    fun signalRefresh() {
        refreshSignal.postValue(true)
    }
}
