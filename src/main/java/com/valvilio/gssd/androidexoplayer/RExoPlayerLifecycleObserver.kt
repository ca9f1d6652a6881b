package com.valvilio.gssd.androidexoplayer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi

/**
 * Passes each lifecycle event of the owner it is added to, with the player it was built for, to the
 * callback given to RExoPlayerViewModel. Without a callback it does nothing.
 */
@UnstableApi
class RExoPlayerLifecycleObserver(
    private val player: RExoPlayer?,
    private val callback: ((ObserverEvent, RExoPlayer?, LifecycleOwner) -> Unit)?,
) : DefaultLifecycleObserver {

    enum class ObserverEvent {
        OnCreate,
        OnStart,
        OnResume,
        OnPause,
        OnStop,
        OnDestroy,
    }

    override fun onCreate(owner: LifecycleOwner) = notify(ObserverEvent.OnCreate, owner)

    override fun onStart(owner: LifecycleOwner) = notify(ObserverEvent.OnStart, owner)

    override fun onResume(owner: LifecycleOwner) = notify(ObserverEvent.OnResume, owner)

    override fun onPause(owner: LifecycleOwner) = notify(ObserverEvent.OnPause, owner)

    override fun onStop(owner: LifecycleOwner) = notify(ObserverEvent.OnStop, owner)

    override fun onDestroy(owner: LifecycleOwner) = notify(ObserverEvent.OnDestroy, owner)

    private fun notify(event: ObserverEvent, owner: LifecycleOwner) {
        callback?.invoke(event, player, owner)
    }
}
