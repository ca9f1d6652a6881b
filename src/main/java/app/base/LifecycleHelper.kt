package app.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Tells [callback] each time the app comes back to the foreground (the process lifecycle's
 * ON_START), between [start] and [stop].
 */
class LifecycleHelper(private val callback: Callback) : DefaultLifecycleObserver {

    interface Callback {
        fun onLifecycleEvent()
    }

    private var started = false

    fun start() {
        if (started) return
        started = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun stop() {
        if (!started) return
        started = false
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        callback.onLifecycleEvent()
    }
}
